/*
 * Robolectric tests for the settings tab. They open the language dialog, pick the second language
 * and follow the restarted main screen. There they check the category names in that language, the
 * stored index and the item checked when the dialog opens again. A second test taps the contact,
 * rate, share and more-apps rows and checks each intent they start.
 */
package com.lordevan.learnlanguage;

import static com.lordevan.learnlanguage.Screens.next;
import static com.lordevan.learnlanguage.Screens.page;
import static com.lordevan.learnlanguage.Screens.row;
import static com.lordevan.learnlanguage.Screens.startMain;
import static com.lordevan.learnlanguage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.lordevan.learnlanguage.main.MainActivity;
import com.lordevan.learnspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import lordevan.LanguagePreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void pickingALanguageRestartsTheAppInItAndKeepsTheChoice() {
        MainActivity main = settingsTab();
        ListView languages = languageDialog(main).getListView();
        assertEquals("English", languages.getAdapter().getItem(0).toString());
        assertEquals("Español", languages.getAdapter().getItem(1).toString());
        // With nothing stored yet, the first language is the checked one.
        assertEquals(0, languages.getCheckedItemPosition());

        shadowOf(languages).performItemClick(1);
        // Lets the main looper run what the click posts before the screen is checked for
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Passing MainActivity makes next skip the slide and up-arrow checks, since a restart has
        // neither.
        MainActivity restarted = next(main, MainActivity.class);
        // The first category name is now in the chosen language.
        assertEquals("Saludos", text(row(page(restarted, 0), 0), R.id.tvCategoryName));
        assertEquals(1, LanguagePreferences.Companion.getInstance().getSelectedLanguageIndex(restarted));
        ((TabLayout) restarted.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // A new dialog on the restarted screen must reflect the stored choice.
        assertEquals(1, languageDialog(restarted).getListView().getCheckedItemPosition());
    }

    @Test
    public void contactRateShareAndMoreAppsSendTheirIntents() {
        MainActivity main = settingsTab();
        // Each tap reads the next started intent, so each check sees only the intent its own row
        // started.
        Intent mail = tap(main, R.id.tvContact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:lordevan@example.com", mail.getDataString());

        Intent rate = tap(main, R.id.tvRateApp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lordevan.learnspanish", rate.getDataString());

        Intent share = tap(main, R.id.tvShareApp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text is checked, the app id query.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.lordevan.learnspanish"));

        Intent more = tap(main, R.id.tvMoreApp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:Lordevan", more.getDataString());
    }

    /**
     * Selects the third tab and idles the main looper, so the settings rows exist before
     * findViewById looks for them.
     */
    private static MainActivity settingsTab() {
        MainActivity main = startMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static AlertDialog languageDialog(MainActivity main) {
        main.findViewById(R.id.tvChangeLanguage).performClick();
        // The dialog opened by the click is taken as the most recent one shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent tap(MainActivity main, int row) {
        View view = main.findViewById(row);
        view.performClick();
        // Reading the next started intent also takes it off the queue, so repeated calls each see
        // a new intent.
        return shadowOf(main).getNextStartedActivity();
    }
}
