/*
 * Robolectric tests for the lesson screen, which is opened by tapping a category row on the main
 * screen. They check the rows of category 0, and that a star written to the favorites database
 * shows again on a fresh screen built from the same intent. They also check that each tap on a
 * sound button gives the application a new media player and releases the one before it.
 */
package com.lordevan.learnlanguage;

import static com.lordevan.learnlanguage.Screens.openLesson;
import static com.lordevan.learnlanguage.Screens.row;
import static com.lordevan.learnlanguage.Screens.starred;
import static com.lordevan.learnlanguage.Screens.text;
import static com.lordevan.learnlanguage.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import com.lordevan.learnlanguage.categorydetail.CategoryDetailActivity;
import com.lordevan.learnlanguage.favoritedatabase.LearnLanguageDatabase;
import com.lordevan.learnspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    @Test
    public void categoryTapOpensItsPhrases() {
        CategoryDetailActivity lesson = openLesson(0);
        RecyclerView phrases = lesson.findViewById(R.id.recyclerViewCategoryDetail);
        assertEquals("Greetings", lesson.getSupportActionBar().getTitle());
        // The greetings category has twelve phrases, and its first row shows the native and
        // foreign texts.
        assertEquals(12, phrases.getAdapter().getItemCount());
        assertEquals("Hola", text(row(phrases, 0), R.id.tvNative));
        assertEquals("Hello", text(row(phrases, 0), R.id.tvForeign));
        // The quiz field shows the foreign text, the same as tvForeign.
        assertEquals("Hello", text(row(phrases, 0), R.id.tvQuiz));
    }

    @Test
    public void starSurvivesReopeningTheLesson() {
        CategoryDetailActivity lesson = openLesson(3);
        RecyclerView phrases = lesson.findViewById(R.id.recyclerViewCategoryDetail);
        row(phrases, 2).findViewById(R.id.btnFavorite).performClick();
        // The star changes in the row at once, before the database write finishes.
        assertTrue(starred(row(phrases, 2)));
        // The insert runs off the UI thread. Polling the DAO until the one favorite lands keeps
        // the reopened screen from reading the database too early.
        waitFor(() -> LearnLanguageDatabase.Companion.getInstance(lesson).favoriteDao().getAll().size() == 1);

        // Building a new activity from the first screen's intent gives the same category, so its
        // stars can only come from the database.
        CategoryDetailActivity reopened = Robolectric.buildActivity(CategoryDetailActivity.class, lesson.getIntent()).setup().get();
        RecyclerView again = reopened.findViewById(R.id.recyclerViewCategoryDetail);
        assertTrue(starred(row(again, 2)));
        // Only the tapped row is starred.
        assertFalse(starred(row(again, 1)));
    }

    @Test
    public void soundButtonPlaysThePhraseClipAndStopsTheLastOne() {
        CategoryDetailActivity lesson = openLesson(0);
        RecyclerView phrases = lesson.findViewById(R.id.recyclerViewCategoryDetail);
        // Media info must be registered before the click, or the shadow player rejects the source.
        // Row n plays greetings_native_n.
        DataSource first = clip(R.raw.greetings_native_1);
        DataSource second = clip(R.raw.greetings_native_2);

        row(phrases, 1).findViewById(R.id.btnSound).performClick();
        // The application keeps the current player. It is read after each tap because each tap
        // replaces it.
        MediaPlayer playing = LearnLanguageApplication.Companion.getInstance().getMediaPlayer();
        assertTrue(playing.isPlaying());
        assertEquals(first, shadowOf(playing).getDataSource());

        row(phrases, 2).findViewById(R.id.btnSound).performClick();
        MediaPlayer next = LearnLanguageApplication.Companion.getInstance().getMediaPlayer();
        assertEquals(second, shadowOf(next).getDataSource());
        assertNotEquals(playing, next);
        // END is the shadow's state after release(), so the earlier clip no longer plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    private static DataSource clip(int rawId) {
        DataSource source = DataSource.toDataSource("android.resource://com.lordevan.learnspanish/" + rawId);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(500, 0));
        return source;
    }
}
