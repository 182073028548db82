/*
 * Builds the home screen as a ViewPager of three pages (lessons, games, settings) linked to a tab
 * bar with one icon per tab. onCreate inflates the layout, fills the pager, binds the tabs to it
 * and only then sets the icons. The tabs depend on that order because they are created from the
 * pager's pages.
 */
package com.lordevan.learnlanguage.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.lordevan.learnlanguage.BaseActivity;
import com.lordevan.learnspanish.R;

import java.util.ArrayList;
import java.util.HashMap;

import lordevan.CategoryType;
import lordevan.FragmentFactory;
import lordevan.GameType;
import lordevan.MainPagerAdapter;
import lordevan.SettingsFragment;

public final class MainActivity extends BaseActivity {
    /**
     * Id-to-view cache for findViewCached, created on first use; ids not found are stored as null
     * and looked up again.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupPager();
        ((TabLayout) findViewCached(R.id.tabs)).setupWithViewPager((ViewPager) findViewCached(R.id.viewpager));
        setupTabIcons();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Zero elevation removes the action bar's shadow above the tabs.
            actionBar.setElevation(0.0F);
        }

    }

    private final void setupPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page order here fixes tab order: index 0 is lessons, 1 is games and 2 is settings,
        // matching the icons set in setupTabIcons.
        Fragment lessonFragment = FragmentFactory.Companion.newInstance(CategoryType.CATEGORY_LESSION, GameType.NONE);
        fragments.add(lessonFragment);
        Fragment gameFragment = FragmentFactory.Companion.newInstance(CategoryType.CATEGORY_GAME, GameType.NONE);
        fragments.add(gameFragment);
        SettingsFragment settingsFragment = new SettingsFragment();
        fragments.add(settingsFragment);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        MainPagerAdapter adapter = new MainPagerAdapter(fragmentManager, fragments);
        ViewPager viewPager = (ViewPager) findViewCached(R.id.viewpager);
        viewPager.setAdapter(adapter);
    }

    private final void setupTabIcons() {
        // getTabAt returns null for an index past the last tab, so each icon is set only if its
        // tab exists.
        TabLayout.Tab tab = ((TabLayout) findViewCached(R.id.tabs)).getTabAt(0);
        if (tab != null) {
            tab.setIcon(R.drawable.ic_tab_book);
        }

        tab = ((TabLayout) findViewCached(R.id.tabs)).getTabAt(1);
        if (tab != null) {
            tab.setIcon(R.drawable.ic_tab_timer);
        }

        tab = ((TabLayout) findViewCached(R.id.tabs)).getTabAt(2);
        if (tab != null) {
            tab.setIcon(R.drawable.ic_tab_settings);
        }

    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public boolean isOptionEnabled() {
        return false;
    }
}
