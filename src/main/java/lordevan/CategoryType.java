package lordevan;

/**
 * What a category list is for: the lessons tab, the games tab, or picking the lesson of a game.
 */
public enum CategoryType
{
    /**
     * CATEGORY_GAME lists the games; the other two list the categories.
     */
    CATEGORY_LESSION,
    CATEGORY_GAME,
    CATEGORY_SELECT_LESSION_TO_QUIZ
}
