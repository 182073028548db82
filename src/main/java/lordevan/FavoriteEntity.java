package lordevan;

/**
 * A saved favorite phrase, as the favorites table holds it: the phrase item and the id of its
 * category.
 */
public final class FavoriteEntity extends PhraseItem
{
    public final int getCategoryId()
    {
        return this.categoryId;
    }

    /**
     * Together with sound, categoryId is the row key; PhraseAdapter passes the icon id as both
     * ids.
     */
    public FavoriteEntity(int categoryId, int iconId, String category, String nativeText, String foreignText, String quizText, String sound, boolean isFavorite)
    {
        super(iconId, category, nativeText, foreignText, quizText, sound, isFavorite);
        this.categoryId = categoryId;
    }

    private final int categoryId;
}
