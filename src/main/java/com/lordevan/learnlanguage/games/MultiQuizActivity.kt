/*
 * Runs a ten-question multiple-choice vocabulary quiz for the category passed in the intent.
 * onCreate loads three parallel word arrays and a sound list, picks ten distinct question indices
 * and shows the first question. Each answer tap goes through checkAnswer, which increments
 * questionCount and then advances at once on a wrong answer, or after a blinking animation on a
 * right one. After the tenth answer a non-cancelable dialog reports the result and offers a retry,
 * which resets and reshuffles, or a cancel, which leaves the screen. The game type only decides
 * which array supplies the prompt and which supplies the four options.
 */
package com.lordevan.learnlanguage.games

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.lordevan.learnlanguage.BaseActivity
import com.lordevan.learnlanguage.LearnLanguageApplication
import com.lordevan.learnspanish.R
import java.util.ArrayList
import java.util.Random
import lordevan.Category
import lordevan.ExtraKeys
import lordevan.GameType

class MultiQuizActivity : BaseActivity() {
    /**
     * The button slot (0 to 3) that holds the correct answer for the current question; checkAnswer
     * compares the tapped button against it.
     */
    private var answerPosition: Int = 0

    /**
     * Ten points per correct answer, so score / 10 is the number answered correctly.
     */
    private var score: Int = 0
    private var questionCount: Int = 0
    private lateinit var gameType: GameType

    /**
     * Index of the current question into the word arrays and soundFiles; playSound reads it as
     * well.
     */
    private var questionIndex: Int = 0
    private var soundFiles: ArrayList<String> = ArrayList()
    private var nativeWords: Array<String> = arrayOf("")
    private var foreignWords: Array<String> = arrayOf("")
    private var spellingWords: Array<String> = arrayOf("")
    /**
     * The ten distinct word indices for this round, taken in order by using questionCount as the
     * position.
     */
    private var questionOrder = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_multi_quiz)

        // The category supplies three array resource ids whose arrays are used in parallel, so one
        // index names the same word in each.
        val category = intent.extras.getSerializable(ExtraKeys.getCategoryKey()) as Category
        gameType = intent.extras.getSerializable("game_type") as GameType

        val wordsArrayId = category.wordsArrayId
        val translationsArrayId = category.translationsArrayId
        val extraWordsArrayId = category.extraWordsArrayId

        nativeWords = LearnLanguageApplication.instance.getStringArray(wordsArrayId, this)
        foreignWords = LearnLanguageApplication.instance.getStringArray(translationsArrayId, this)
        spellingWords = LearnLanguageApplication.instance.getStringArray(extraWordsArrayId, this)

        // One sound entry per native word, so soundFiles indices line up with the word arrays.
        soundFiles = LearnLanguageApplication.instance.getSoundList(wordsArrayId, nativeWords.size)

        // showQuestion reads questionOrder, so the shuffle has to run before the first question is
        // shown.
        shuffleQuestions()
        showQuestion()

        setupListeners()
    }

    /**
     * Draws indices from 0 up to soundFiles.size - 2 and retries on repeats until ten distinct
     * ones are collected; resetState clears the list first so each new round gets a fresh set.
     */
    private fun shuffleQuestions() {
        val random = Random()

        while (questionOrder.size < 10) {
            val randNum = random.nextInt(soundFiles.size - 1)
            if (!questionOrder.contains(randNum)) {
                questionOrder.add(randNum)
            }
        }
    }

    private fun showQuestion() {
        val random = Random()
        // A new correct-answer slot is drawn for every question, so the right answer moves between
        // buttons.
        answerPosition = random.nextInt(4)
        // Used as the exclusive bound for the wrong answers, so they come from indices 0 to size -
        // 2.
        val max = soundFiles.size - 1

        // questionCount is zero-based, so this ends the round once ten questions have been
        // answered.
        if (questionCount >= 10) {
            showResults()
            return
        }

        // For example, questionCount 3 takes the fourth shuffled index.
        questionIndex = questionOrder.get(questionCount)
        var text = nativeWords[questionIndex]
        // By default the prompt is the native word. Quiz 2 prompts with the foreign word, and
        // quizzes 3 and 4 prompt with the spelling.
        if (gameType === GameType.MULTI_QUIZ2_QUESTION_FOREIGN_ANSWER_IS_NATIVE) {
            text = foreignWords[questionIndex]
        } else if (gameType === GameType.MULTI_QUIZ3_QUESTION_SPELL_ANSWER_IS_NATIVE || gameType === GameType.MULTI_QUIZ4_QUESTION_SPELL_ANSWER_IS_FOREIGN) {
            text = spellingWords[questionIndex]
        }

        // pick three distinct wrong answers
        var answer1 = random.nextInt(max)
        // Each loop redraws until its pick differs from the correct index and from the earlier
        // picks, so the four options are four different words.
        while (answer1 == questionIndex) {
            answer1 = random.nextInt(max)
        }

        var answer2 = random.nextInt(max)
        while (answer2 == answer1 || answer2 == questionIndex) {
            answer2 = random.nextInt(max)
        }

        var answer3 = random.nextInt(max)
        while (answer3 == answer2 || answer3 == answer1 || answer3 == questionIndex) {
            answer3 = random.nextInt(max)
        }

        // text1 always holds the right answer. Answers are foreign words, except in quizzes 2 and
        // 3, where they are native.
        var text1 = foreignWords[questionIndex]
        var text2 = foreignWords[answer1]
        var text3 = foreignWords[answer2]
        var text4 = foreignWords[answer3]
        if (gameType === GameType.MULTI_QUIZ2_QUESTION_FOREIGN_ANSWER_IS_NATIVE || gameType === GameType.MULTI_QUIZ3_QUESTION_SPELL_ANSWER_IS_NATIVE) {
            text1 = nativeWords[questionIndex]
            text2 = nativeWords[answer1]
            text3 = nativeWords[answer2]
            text4 = nativeWords[answer3]
        }

        // text1 goes on the button at answerPosition and the distractors fill the rest; for
        // example, answerPosition 2 puts text2 and text3 on buttons 1 and 2, the answer on button
        // 3 and text4 on button 4.
        when (answerPosition) {
            0 -> {
                findViewById<Button>(R.id.btnAnswer1).text = text1
                findViewById<Button>(R.id.btnAnswer2).text = text2
                findViewById<Button>(R.id.btnAnswer3).text = text3
                findViewById<Button>(R.id.btnAnswer4).text = text4
            }
            1 -> {
                findViewById<Button>(R.id.btnAnswer1).text = text2
                findViewById<Button>(R.id.btnAnswer2).text = text1
                findViewById<Button>(R.id.btnAnswer3).text = text3
                findViewById<Button>(R.id.btnAnswer4).text = text4
            }
            2 -> {
                findViewById<Button>(R.id.btnAnswer1).text = text2
                findViewById<Button>(R.id.btnAnswer2).text = text3
                findViewById<Button>(R.id.btnAnswer3).text = text1
                findViewById<Button>(R.id.btnAnswer4).text = text4
            }
            3 -> {
                findViewById<Button>(R.id.btnAnswer1).text = text2
                findViewById<Button>(R.id.btnAnswer2).text = text4
                findViewById<Button>(R.id.btnAnswer3).text = text3
                findViewById<Button>(R.id.btnAnswer4).text = text1  // answer
            }
        }

        findViewById<TextView>(R.id.tvQuestion).text = text
        // The displayed count is one-based, so questionCount 0 shows "1 / 10".
        findViewById<TextView>(R.id.tvQuestionCount).text = (questionCount + 1).toString() + " / 10"
        findViewById<TextView>(R.id.tvScore).text = getString(R.string.score) + " " + score
    }

    private fun checkAnswer(button: Button) {
        // Counted before the check, so questionCount == 10 here means the last question was just
        // answered.
        questionCount++

        if ((button.id == R.id.btnAnswer4 && answerPosition == 3) || (button.id == R.id.btnAnswer3 && answerPosition == 2) || (button.id == R.id.btnAnswer2 && answerPosition == 1) || (button.id == R.id.btnAnswer1 && answerPosition == 0)) {
            // After a correct answer the next step waits for the animation listener in
            // animateButton, so the screen does not change while the button blinks.
            animateButton(button)
            score += 10
        } else {
            // On the tenth answer the results dialog opens and the header is set to the final
            // count and score instead of moving to another question.
            if (questionCount == 10) {
                showResults()

                findViewById<TextView>(R.id.tvQuestionCount).text =
                        questionCount.toString() + " / 10"
                findViewById<TextView>(R.id.tvScore).text =
                        getString(R.string.score) + " " + score
            } else {
                showQuestion()
            }
        }
    }

    private fun setupListeners() {
        // One listener serves all five buttons and dispatches by view id; any other id is ignored.
        val onClickListener = View.OnClickListener { view ->
            when (view?.id) {
                R.id.btnSound -> {
                    playSound()
                }
                R.id.btnAnswer1 -> checkAnswer(findViewById(R.id.btnAnswer1))

                R.id.btnAnswer2 -> checkAnswer(findViewById(R.id.btnAnswer2))

                R.id.btnAnswer3 -> checkAnswer(findViewById(R.id.btnAnswer3))

                R.id.btnAnswer4 -> checkAnswer(findViewById(R.id.btnAnswer4))

                else -> {
                }
            }
        }

        findViewById<ImageButton>(R.id.btnSound).setOnClickListener(onClickListener)
        findViewById<Button>(R.id.btnAnswer1).setOnClickListener(onClickListener)
        findViewById<Button>(R.id.btnAnswer2).setOnClickListener(onClickListener)
        findViewById<Button>(R.id.btnAnswer3).setOnClickListener(onClickListener)
        findViewById<Button>(R.id.btnAnswer4).setOnClickListener(onClickListener)
    }

    private fun animateButton(button: Button) {
        // Alpha goes from 0 to 1 over 100 ms after a 20 ms offset and reverses on each of 5
        // repeats, giving six fade passes of about 600 ms in total.
        val fadeOutFadeInAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 100L
            startOffset = 20L
            repeatMode = Animation.REVERSE
            repeatCount = 5
        }

        button.startAnimation(fadeOutFadeInAnimation)

        // When the blinking ends, the quiz advances the same way as after a wrong answer: results
        // after the tenth question, otherwise the next question.
        fadeOutFadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                if (questionCount == 10) {
                    showResults()

                    findViewById<TextView>(R.id.tvQuestionCount).text =
                            questionCount.toString() + " / 10"
                    findViewById<TextView>(R.id.tvScore).text =
                            getString(R.string.score) + " " + score
                } else {
                    showQuestion()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        });
    }

    /**
     * Starts a new round with zero score and count and a fresh ten-question order; the caller
     * still has to call showQuestion.
     */
    private fun resetState() {
        score = 0
        questionCount = 0
        questionOrder.clear()
        shuffleQuestions()
    }

    private fun showResults() {
        val builder = AlertDialog.Builder(this)

        // For example, a score of 70 reports 7 correct and 3 incorrect.
        val content = getString(R.string.score) + " " + score + "<br>" + getString(R.string.correct) + " " + score / 10 + "<br>" + getString(R.string.incorrect) + " " + (10 - score / 10)

        // The HTML only colours, enlarges and bolds the whole message.
        builder.setMessage(Html.fromHtml("<font color='#BF360C'><big><b>" + content + "</b></big></font>"))

        builder.setPositiveButton(getString(R.string.try_again), DialogInterface.OnClickListener { _, _ ->
            stopPlayback()
            resetState()
            showQuestion()
        });

        builder.setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { _, _ ->
            onBackPressed()
        })

        // Because the dialog is not cancelable, the player must pick retry or cancel; back presses
        // and outside taps do not dismiss it.
        builder.setCancelable(false);

        val dialog = builder.create();
        dialog.show();
    }

    private fun playSound() {
        // Plays the sound for the current question's word, found at the same index as the prompt.
        LearnLanguageApplication.instance.playSound(this, soundFiles[questionIndex])
    }

    override fun isBackEnabled(): Boolean {
        return true
    }
}
