package com.lordevan.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordevan.learnlanguage.categorydetail.CategoryDetailActivity;
import com.lordevan.learnlanguage.games.SelectCategoryActivity;
import com.lordevan.learnlanguage.main.MainActivity;
import com.lordevan.learnspanish.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Walks the app from its start as a user does: taps rows, follows the screens they start.
 */
final class Screens {
    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The list on a page of the main screen's pager: 0 lessons, 1 games. */
    static RecyclerView page(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * The screen that `from` started, built and shown. Screens that the app opens slide in and
     * have the up arrow; a restarted main screen has neither.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity shadow = shadowOf(from);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        if (type != MainActivity.class) {
            assertEquals(R.anim.slide_up, shadow.getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.slide_down, shadow.getPendingTransitionExitAnimationResourceId());
            ActionBar bar = ((AppCompatActivity) screen).getSupportActionBar();
            assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        }
        return screen;
    }

    static CategoryDetailActivity openLesson(int category) {
        MainActivity main = startMain();
        row(page(main, 0), category).performClick();
        return next(main, CategoryDetailActivity.class);
    }

    /** Plays game `game` of the games tab on category `category`. */
    static <T extends Activity> T openGame(int game, int category, Class<T> quiz) {
        MainActivity main = startMain();
        row(page(main, 1), game).performClick();
        SelectCategoryActivity select = next(main, SelectCategoryActivity.class);
        RecyclerView categories = (RecyclerView) select.getSupportFragmentManager().findFragmentById(R.id.frameContainer).getView();
        row(categories, category).performClick();
        return next(select, quiz);
    }

    /** Row `position` of a list, once the list shows it. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean starred(View row) {
        ImageButton star = row.findViewById(R.id.btnFavorite);
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_on;
    }

    /** Runs the UI thread until `done` holds, while the app's worker threads finish. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
