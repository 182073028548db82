/*
 * Immutable value holding a category's id, display name and the resource ids of its icon and three
 * string arrays. The constructor sets these once and the getters only read them. Serializable lets
 * a whole Category travel as an intent extra.
 */
package lordevan;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * A lesson category: its name, its icon and the string arrays of its phrases. It travels between
 * screens as an intent extra.
 */
public final class Category implements Serializable
{
    public final int getId()
    {
        return this.id;
    }

    public final String getName()
    {
        return this.name;
    }

    public final int getImageResId()
    {
        return this.imageResId;
    }

    public final int getWordsArrayId()
    {
        return this.wordsArrayId;
    }

    public final int getTranslationsArrayId()
    {
        return this.translationsArrayId;
    }

    public final int getExtraWordsArrayId()
    {
        return this.extraWordsArrayId;
    }

    public Category(int id, String name, int imageResId, int wordsArrayId, int translationsArrayId, int extraWordsArrayId)
    {
        // A null name throws here, before any field is assigned.
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
        this.imageResId = imageResId;
        this.wordsArrayId = wordsArrayId;
        this.translationsArrayId = translationsArrayId;
        this.extraWordsArrayId = extraWordsArrayId;
    }

    /**
     * Every field is an int or a String, both serializable, so Category needs no custom
     * serialization code.
     */
    private final int id;
    private final String name;
    private final int imageResId;
    private final int wordsArrayId;
    private final int translationsArrayId;
    private final int extraWordsArrayId;
}
