package lordevan;

/**
 * A phrase row of a lesson. A category's id is its icon's id, so a lesson phrase is the same
 * phrase item as in search and favorites, and its star is saved under the same key.
 */
public final class CategoryWord extends PhraseItem
{
    /**
     * The same value as getIconId, which is the key that favorites use too.
     */
    public final int getCategoryId()
    {
        return this.getIconId();
    }

    public CategoryWord(int categoryId, String category, String word, String translation, String extraWord, String sound, boolean isFavorite)
    {
        super(categoryId, category, word, translation, extraWord, sound, isFavorite);
    }
}
