package lordevan;

/**
 * Intent extra keys shared by the screens.
 */
public final class ExtraKeys
{
    public static final String getCategoryKey()
    {
        return CATEGORY_KEY;
    }

    private ExtraKeys()
    {
    }

    /**
     * Sender and receiver of the Category extra must both use this key.
     */
    private static final String CATEGORY_KEY = "category";
}
