/*
 * Robolectric tests for the main screen and the up arrow. The start screen must show three tabs,
 * each with an icon, and a lessons page of 27 categories beginning with Greetings. It must have no
 * options menu, and its third page must be the settings fragment. A lesson screen must close
 * through the up arrow with the slide animations.
 */
package com.lordevan.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordevan.learnlanguage.categorydetail.CategoryDetailActivity;
import com.lordevan.learnlanguage.main.MainActivity;
import com.lordevan.learnspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordevan.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThreeTabsWithIconsAndTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
        }

        // The lessons list is taken as the pager's first child view.
        RecyclerView lessons = (RecyclerView) pager.getChildAt(0);
        assertEquals(27, lessons.getAdapter().getItemCount());
        assertEquals("Greetings", ((TextView) lessons.getChildAt(0).findViewById(R.id.tvCategoryName)).getText().toString());

        // The main screen adds no menu items.
        assertEquals(0, shadowOf(main).getOptionsMenu().size());

        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof SettingsFragment);
    }

    @Test
    public void upArrowClosesAScreenWithTheSlide() {
        CategoryDetailActivity lesson = Screens.openLesson(0);
        // clickMenuItem returns true only when the screen handles the home item.
        assertTrue(shadowOf(lesson).clickMenuItem(android.R.id.home));
        assertTrue(lesson.isFinishing());
        // Closing uses the same slide pair that Screens.next expects when a screen opens.
        assertEquals(R.anim.slide_up, shadowOf(lesson).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_down, shadowOf(lesson).getPendingTransitionExitAnimationResourceId());
    }
}
