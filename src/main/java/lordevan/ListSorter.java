package lordevan;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list in place.
 */
public final class ListSorter
{
    public static final <T> void sort(List<T> list, Comparator<? super T> comparator)
    {
        Collections.sort(list, comparator);
    }

    private ListSorter()
    {
    }
}
