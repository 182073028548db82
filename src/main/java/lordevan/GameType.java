package lordevan;

/**
 * The games. "Native" is the Spanish phrase (the _native arrays), "foreign" its English
 * translation; NONE is the type of the lists that open no game.
 */
public enum GameType
{
    /**
     * Kept first and out of games(), so the games tab never offers it.
     */
    NONE,
    LISTENING_QUIZ1_ANSWER_IS_NATIVE,
    LISTENING_QUIZ2_ANSWER_IS_FOREIGN,
    MULTI_QUIZ1_QUESTION_NATIVE_ANSWER_IS_FOREIGN,
    MULTI_QUIZ2_QUESTION_FOREIGN_ANSWER_IS_NATIVE,
    MULTI_QUIZ3_QUESTION_SPELL_ANSWER_IS_NATIVE,
    MULTI_QUIZ4_QUESTION_SPELL_ANSWER_IS_FOREIGN
}
