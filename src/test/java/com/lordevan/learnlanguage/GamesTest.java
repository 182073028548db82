/*
 * Robolectric tests that play the quiz games the way a user does. Each game is opened through the
 * Screens helpers, from the main screen's games tab and then category 0. The setup reads the two
 * greeting arrays and gives every greeting clip media info, so the shadow media player can play
 * it. playRound answers ten questions and checks the counter, the score and the single result
 * dialog. playingPhrase finds which phrase is playing by matching the app's shared player against
 * the clip URIs built by clip.
 */
package com.lordevan.learnlanguage;

import static com.lordevan.learnlanguage.Screens.openGame;
import static com.lordevan.learnlanguage.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import com.lordevan.learnlanguage.games.ListeningQuizActivity;
import com.lordevan.learnlanguage.games.MultiQuizActivity;
import com.lordevan.learnspanish.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /**
     * The four answer buttons, in the order that playRound and the language test scan them for a
     * matching text.
     */
    private static final int[] ANSWERS = {R.id.btnAnswer1, R.id.btnAnswer2, R.id.btnAnswer3, R.id.btnAnswer4};
    /**
     * Index i in this list and in english is the same phrase, which is how the right answer is
     * found.
     */
    private List<String> spanish;
    private List<String> english;

    @Before
    public void registerGreetingClips() {
        // Read again before each test, from the application Robolectric sets up for that test.
        spanish = phrases(R.array.greetings_native);
        english = phrases(R.array.greetings_foreign);
        for (int i = 0; i < spanish.size(); i++) {
            // A 500 ms clip that prepares with no delay. Without this entry the shadow player
            // rejects the source when the quiz sets it. There is one entry for each native phrase,
            // so every index the quiz may play is covered.
            ShadowMediaPlayer.addMediaInfo(clip(i), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    @Test
    public void listeningRoundEndsInOneResultAndTryAgainStartsOver() {
        // Game row 0 is a listening quiz, whose right answer is the native text of the clip that
        // is playing.
        ListeningQuizActivity quiz = openGame(0, 0, ListeningQuizActivity.class);
        // With wrong = 1, the second answer is the one that misses. The score reads 0, 0, 10, 20
        // and so on, ending at 90.
        playRound(quiz, () -> spanish.get(playingPhrase()), 1);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button must start a new round in the same screen, so the counter and the
        // score go back to their first values.
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 / 10", text(quiz.getWindow().getDecorView(), R.id.tvQuestionCount));
        assertEquals("Score: 0", text(quiz.getWindow().getDecorView(), R.id.tvScore));
    }

    @Test
    public void multipleChoiceRoundsEndInOneResultWhetherTheLastAnswerIsWrongOrRight() {
        MultiQuizActivity quiz = openGame(2, 0, MultiQuizActivity.class);
        // Looks up the prompt shown now in the native list and returns the foreign phrase at the
        // same index. It is read again for each question.
        Supplier<String> rightAnswer = () -> english.get(spanish.indexOf(text(quiz.getWindow().getDecorView(), R.id.tvQuestion)));
        playRound(quiz, rightAnswer, 9);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        playRound(quiz, rightAnswer, 0);
        // The negative button of the result dialog must close the quiz.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void eachGameAsksAndAnswersInTheLanguagesOfItsName() {
        // game row, the prompt's array (0: the clip), the answers' array
        int[][] games = {
                {1, 0, R.array.greetings_foreign},
                {2, R.array.greetings_native, R.array.greetings_foreign},
                {3, R.array.greetings_foreign, R.array.greetings_native},
                {4, R.array.greetings_foreign, R.array.greetings_native},
                {5, R.array.greetings_foreign, R.array.greetings_foreign}};
        // A prompt array of 0 marks the listening game, where the prompt is the clip that is
        // playing, not a text.
        for (int[] game : games) {
            Class<? extends Activity> type = game[1] == 0 ? ListeningQuizActivity.class : MultiQuizActivity.class;
            Activity quiz = openGame(game[0], 0, type);
            // The phrase index comes from the clip, or from where the shown prompt sits in the
            // prompt's array.
            int phrase = game[1] == 0 ? playingPhrase() : phrases(game[1]).indexOf(text(quiz.getWindow().getDecorView(), R.id.tvQuestion));
            List<String> answers = phrases(game[2]);
            int right = 0;
            for (int id : ANSWERS) {
                String shown = ((Button) quiz.findViewById(id)).getText().toString();
                assertTrue(shown, answers.contains(shown));
                // Exactly one button may show the answer at the prompt's index. A repeated right
                // answer or a missing one fails the check below.
                right += shown.equals(answers.get(phrase)) ? 1 : 0;
            }
            assertEquals(1, right);
        }
    }

    /**
     * Answers ten questions, all right but the one numbered `wrong` (0-based), checking the score
     * and the count on the way and the result dialog at the end.
     */
    private static void playRound(Activity quiz, Supplier<String> rightAnswer, int wrong) {
        // This is a baseline, because the list of shown dialogs keeps growing across rounds within
        // one test.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int question = 0; question < 10; question++) {
            // No dialog may appear before the tenth answer is given.
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            assertEquals((question + 1) + " / 10", text(quiz.getWindow().getDecorView(), R.id.tvQuestionCount));
            // Every question before this one counts 10, except the missed one. With wrong = 1 and
            // question 3, that gives 10 × 2 = 20.
            int score = 10 * (question > wrong ? question - 1 : question);
            assertEquals("Score: " + score, text(quiz.getWindow().getDecorView(), R.id.tvScore));
            String right = rightAnswer.get();
            for (int id : ANSWERS) {
                Button button = quiz.findViewById(id);
                // This clicks the first button whose rightness matches what this question needs.
                // On the missed question it clicks the first button that is not the right answer.
                if (button.getText().toString().equals(right) == (question != wrong)) {
                    button.performClick();
                    break;
                }
            }
            // Moves the main looper's clock on two seconds, so that work the quiz posts with a
            // delay runs before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Exactly one new dialog: the result. The fixed message holds because each round misses
        // exactly one answer.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("10 / 10", text(quiz.getWindow().getDecorView(), R.id.tvQuestionCount));
        assertEquals("Score: 90\nCorrect: 9\nIncorrect: 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static List<String> phrases(int arrayId) {
        return Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(arrayId));
    }

    /**
     * Builds the same android.resource URI form that the app's player gets, so the two DataSource
     * values compare equal.
     */
    private static DataSource clip(int phrase) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("greetings_native_" + phrase, "raw", "com.lordevan.learnspanish");
        return DataSource.toDataSource("android.resource://com.lordevan.learnspanish/" + id);
    }

    /** The phrase whose clip the quiz plays now. */
    private static int playingPhrase() {
        DataSource playing = shadowOf(LearnLanguageApplication.Companion.getInstance().getMediaPlayer()).getDataSource();
        // Twelve greeting clips, numbered 0 to 11, the same count the lesson test expects for the
        // greetings category.
        for (int i = 0; i < 12; i++) {
            if (clip(i).equals(playing)) {
                return i;
            }
        }
        // Fails the test when the shared player holds no greeting clip.
        throw new AssertionError("no greeting clip plays");
    }
}
