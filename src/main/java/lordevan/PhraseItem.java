/*
 * Plain holder for one phrase row: an icon, a category, texts and a sound name fixed by the
 * constructor, plus a star flag, the only part that can change. PhraseAdapter flips the flag in
 * place when the star is tapped.
 */
package lordevan;

/**
 * A phrase row of the search and favorites lists: its category's icon and name, the Spanish
 * phrase, its translation, its quiz text, its sound and its star.
 */
public class PhraseItem
{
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
        return this.favorite;
    }

    /**
     * Setting the flag only changes this object; the caller saves it, as
     * PhraseAdapter.saveFavorite does.
     */
    public final void setFavorite(boolean favorite)
    {
        this.favorite = favorite;
    }

    public PhraseItem(int iconId, String category, String nativeText, String foreignText, String quizText, String sound, boolean favorite)
    {
        this.iconId = iconId;
        this.category = category;
        this.nativeText = nativeText;
        this.foreignText = foreignText;
        this.quizText = quizText;
        this.sound = sound;
        this.favorite = favorite;
    }

    /**
     * iconId also serves as the category id in CategoryWord and in favorites saved by
     * PhraseAdapter.
     */
    private final int iconId;
    private final String category;
    private final String nativeText;
    private final String foreignText;
    private final String quizText;
    private final String sound;
    private boolean favorite;
}
