/*
 * Robolectric tests that drive the real screens: they open lesson 0 with the Screens helpers, tap
 * stars and menu items, then check the favorites and search screens. Before asserting, each test
 * uses waitFor to let slower work finish, such as the database writes and filtering the app does
 * off the UI thread.
 */
package com.lordevan.learnlanguage;

import static com.lordevan.learnlanguage.Screens.next;
import static com.lordevan.learnlanguage.Screens.openLesson;
import static com.lordevan.learnlanguage.Screens.row;
import static com.lordevan.learnlanguage.Screens.starred;
import static com.lordevan.learnlanguage.Screens.text;
import static com.lordevan.learnlanguage.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lordevan.learnlanguage.categorydetail.CategoryDetailActivity;
import com.lordevan.learnlanguage.favoritedatabase.LearnLanguageDatabase;
import com.lordevan.learnlanguage.listfavorite.ListFavoriteActivity;
import com.lordevan.learnlanguage.search.SearchActivity;
import com.lordevan.learnspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the Android framework on the JVM, so the activities and SQLite run without a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAndSearchTest {

    @Test
    public void favoritesShowsItsTextWhenNothingIsStarred() {
        CategoryDetailActivity lesson = openLesson(0);
        assertTrue(shadowOf(lesson).clickMenuItem(R.id.menu_favorites));
        ListFavoriteActivity favorites = next(lesson, ListFavoriteActivity.class);
        View empty = favorites.findViewById(R.id.tvNoFavorite);
        // The test waits for the empty-state text instead of checking it once, since it may appear
        // only after the favorites are read.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertFalse(shadowOf(favorites).getOptionsMenu().findItem(R.id.menu_favorites).isVisible());
    }

    @Test
    public void favoritesListsExactlyTheStarredPhrases() {
        CategoryDetailActivity lesson = openLesson(0);
        RecyclerView phrases = lesson.findViewById(R.id.recyclerViewCategoryDetail);
        // Taps and expected counts go in step: star row 0 (1 saved), row 1 (2), row 2 (3), then
        // tap row 1 again to clear it (2), which leaves rows 0 and 2.
        int[] taps = {0, 1, 2, 1};
        int[] saved = {1, 2, 3, 2};
        for (int i = 0; i < taps.length; i++) {
            row(phrases, taps[i]).findViewById(R.id.btnFavorite).performClick();
            int count = saved[i];
            // count is copied into a local so the lambda can capture it; each wait lets the
            // background write finish before the next tap.
            waitFor(() -> LearnLanguageDatabase.Companion.getInstance(lesson).favoriteDao().getAll().size() == count);
        }

        shadowOf(lesson).clickMenuItem(R.id.menu_favorites);
        ListFavoriteActivity favorites = next(lesson, ListFavoriteActivity.class);
        RecyclerView list = favorites.findViewById(R.id.recyclerViewListFavorite);
        // The two remaining favorites are expected to be the phrases of lesson rows 0 and 2, in
        // lesson order.
        assertEquals("Hola", text(row(list, 0), R.id.tvNative));
        assertEquals("Buenas tardes", text(row(list, 1), R.id.tvNative));
        assertEquals(2, list.getAdapter().getItemCount());
        // A favorite row is expected to show its star on, since only starred rows are stored.
        assertTrue(starred(row(list, 1)));
        assertEquals(View.GONE, favorites.findViewById(R.id.tvNoFavorite).getVisibility());
    }

    @Test
    public void searchListsEveryPhraseWithItsStarAndNarrowsAsYouType() {
        CategoryDetailActivity lesson = openLesson(0);
        // Only row 1 is starred, and the test waits for that single saved row before opening
        // search.
        row(lesson.<RecyclerView>findViewById(R.id.recyclerViewCategoryDetail), 1).findViewById(R.id.btnFavorite).performClick();
        waitFor(() -> LearnLanguageDatabase.Companion.getInstance(lesson).favoriteDao().getAll().size() == 1);

        shadowOf(lesson).clickMenuItem(R.id.menu_search);
        SearchActivity search = next(lesson, SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerViewListSearch);
        // Search is expected to list lesson 0's phrases first in lesson order, so row 1 is the
        // phrase just starred and row 0 is not.
        assertTrue(starred(row(list, 1)));
        assertFalse(starred(row(list, 0)));
        assertEquals(View.GONE, search.findViewById(R.id.progressbarSearch).getVisibility());
        // Expects 27 categories of 12 phrases each.
        assertEquals(27 * 12, list.getAdapter().getItemCount());
        assertFalse(shadowOf(search).getOptionsMenu().findItem(R.id.menu_search).isVisible());

        EditText field = search.findViewById(R.id.edtSearch);
        // The upper-case query checks the case-insensitive match; four phrases are expected to
        // contain "gracias".
        field.setText("GRACIAS");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Muy bien, gracias", text(row(list, 0), R.id.tvNative));
        field.setText("morning");
        // "morning" matches only the English text, so this checks that the foreign text is
        // searched too.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Good morning", text(row(list, 0), R.id.tvForeign));
        field.setText("");
        // Clearing the field restores every row, since filtering always starts from the full list.
        waitFor(() -> list.getAdapter().getItemCount() == 27 * 12);
    }
}
