/*
 * Sorts LanguageItem values by name with String.compareTo, so the order is case-sensitive and
 * ignores locale.
 */
package lordevan;

import java.util.Comparator;

/**
 * Orders languages by name.
 */
public final class LanguageItemComparator implements Comparator<LanguageItem>
{
    @Override
    public int compare(LanguageItem first, LanguageItem second)
    {
        return first.getName().compareTo(second.getName());
    }
}
