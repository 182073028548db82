package lordevan;

import kotlin.jvm.internal.Intrinsics;

/**
 * A row of the games tab: a game's name and icon, and the game it opens.
 */
public final class LessonEntry
{
    public final String getName()
    {
        return this.name;
    }

    public final int getImageResId()
    {
        return this.imageResId;
    }

    public final GameType getGameType()
    {
        return this.gameType;
    }

    /**
     * Both checks throw on null. games() never passes NONE, so every row opens a game.
     */
    public LessonEntry(String name, int imageResId, GameType gameType)
    {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(gameType, "gameType");
        this.name = name;
        this.imageResId = imageResId;
        this.gameType = gameType;
    }

    private final String name;
    private final int imageResId;
    private final GameType gameType;
}
