package lordevan;

/**
 * A saved favorite phrase, as the favorites table holds it.
 */
public final class FavoriteEntity
{
    public final int getCategoryId()
    {
        return this.categoryId;
    }

    public final int getIconId()
    {
        return this.iconId;
    }

    public final String getCategory()
    {
        return this.category;
    }

    public final String getNativeText()
    {
        return this.nativeText;
    }

    public final String getForeignText()
    {
        return this.foreignText;
    }

    public final String getQuizText()
    {
        return this.quizText;
    }

    public final String getSound()
    {
        return this.sound;
    }

    public final boolean isFavorite()
    {
        return this.isFavorite;
    }

    public FavoriteEntity(int categoryId, int iconId, String category, String nativeText, String foreignText, String quizText, String sound, boolean isFavorite)
    {
        this.categoryId = categoryId;
        this.iconId = iconId;
        this.category = category;
        this.nativeText = nativeText;
        this.foreignText = foreignText;
        this.quizText = quizText;
        this.sound = sound;
        this.isFavorite = isFavorite;
    }

    private final int categoryId;
    private final int iconId;
    private final String category;
    private final String nativeText;
    private final String foreignText;
    private final String quizText;
    private final String sound;
    private final boolean isFavorite;
}
