/*
 * Feeds a ViewPager from a fixed list of fragments given by the caller: a page's position is its
 * index in that list, and the page count is the list's size.
 */
package lordevan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages, in the order given.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter
{
    @Override
    public Fragment getItem(int position)
    {
        return this.fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return this.fragments.size();
    }

    /**
     * The list is stored as given; it must hold one fragment for each position below getCount.
     */
    public MainPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments)
    {
        super(fragmentManager);
        this.fragments = fragments;
    }

    private final List<? extends Fragment> fragments;
}
