package lordevan;

/**
 * A language of the app's texts: its name, as the language dialog lists it, and its code.
 */
public final class LanguageItem
{
    public final String getName()
    {
        return this.name;
    }

    public final String getCode()
    {
        return this.code;
    }

    /**
     * The name is shown and sorted on; the code goes to Locale, as "es" does.
     */
    public LanguageItem(String name, String code)
    {
        this.name = name;
        this.code = code;
    }

    private final String name;
    private final String code;
}
