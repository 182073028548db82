package lordevan;

import android.content.Context;

import java.util.List;

/**
 * The phrase rows of a lesson, built as the search and favorites rows are.
 */
public final class CategoryWordAdapter extends PhraseAdapter
{
    public CategoryWordAdapter(List<CategoryWord> words, Context context)
    {
        // The rows bind, star and filter as PhraseAdapter does.
        super(words, context);
    }
}
