/*
 * Runs a ten-question listening quiz over one category: a word's sound plays and the player picks
 * its text from four buttons. onCreate loads the word, translation and sound lists,
 * shuffleQuestions picks ten distinct indexes, and showQuestion fills the buttons for the current
 * one. Clicks go to checkAnswer, which raises questionCount and score and moves on either at once
 * or after animateAnswer's blinking ends. At ten answers showResultDialog offers a retry through
 * resetState, or leaving. questionIndex, correctPosition, questionCount and score are the state
 * these methods share.
 */
package com.lordevan.learnlanguage.games

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import com.lordevan.learnlanguage.BaseActivity
import com.lordevan.learnlanguage.LearnLanguageApplication
import com.lordevan.learnspanish.R
import kotlinx.android.synthetic.main.activity_listening_quiz.*
import lordevan.Category
import lordevan.ExtraKeys
import lordevan.GameType
import java.util.Random

class ListeningQuizActivity: BaseActivity() {
    /**
     * Parallel to translations and listSound by index; the game type decides whether answer texts
     * come from here or from translations.
     */
    private lateinit var words: Array<String>
    private lateinit var translations: Array<String>
    private var listSound = ArrayList<String>()
    /**
     * Index into words, translations and listSound for the question on screen; playSound reads it,
     * so the replay button repeats this word.
     */
    private var questionIndex: Int = 0
    /**
     * Button slot from 0 to 3 that holds the right answer; checkAnswer compares it with the
     * pressed button's id.
     */
    private var correctPosition: Int = 0

    /**
     * Number of answers given so far, from 0 to 10, and also the position in questionIndexes of
     * the next question.
     */
    private var questionCount: Int = 0
    /**
     * Ten points per correct answer, which is why the result dialog divides by 10 to count correct
     * ones.
     */
    private var score: Int = 0
    private var questionIndexes = ArrayList<Int>()
    private lateinit var gameType: GameType
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        words = arrayOf("")
        translations = arrayOf("")

        setContentView(R.layout.activity_listening_quiz)
        val bundle = intent.extras
        val category = bundle!!.getSerializable(ExtraKeys.getCategoryKey()) as Category
        // Read with a literal key rather than ExtraKeys; the cast throws if the extra is missing
        // or not a GameType.
        gameType = bundle.getSerializable("game_type") as GameType

        val wordsArrayId = category.wordsArrayId
        val translationsArrayId = category.translationsArrayId

        words = LearnLanguageApplication.instance.getStringArray(wordsArrayId, this)
        translations = LearnLanguageApplication.instance.getStringArray(translationsArrayId, this)
        listSound = LearnLanguageApplication.instance.getSoundList(wordsArrayId, words.size)

        shuffleQuestions()
        showQuestion()
        setupListeners()
    }

    private fun shuffleQuestions() {
        val gen: Random = Random()

        // Draws until ten distinct indexes are held and simply redraws duplicates, so it ends only
        // if the range 0 to listSound.size - 2 holds at least ten values.
        while (questionIndexes.size < 10) {
            val nextInt = gen.nextInt(listSound.size - 1)

            if (!questionIndexes.contains(nextInt)) {
                questionIndexes.add(nextInt)
            }
        }
    }

    private fun showQuestion() {
        val gen: Random = Random()

        // Button that will hold the correct answer
        correctPosition = gen.nextInt(4)
        val max = listSound.size - 1
        val min = 0

        // questionCount is the number already answered; once it reaches 10 the result dialog is
        // shown instead of a new question.
        if (questionCount < 10) {
            questionIndex = questionIndexes[questionCount]
        } else {
            showResultDialog()
            return
        }
        var answer = words[questionIndex]

        if (GameType.LISTENING_QUIZ2_ANSWER_IS_FOREIGN == gameType) {
            answer = translations[questionIndex]
        }

        // Each distractor is drawn from min up to max - 1 and redrawn while it equals the question
        // or an earlier distractor, so the four buttons show four different indexes; with 20
        // sounds, max is 19 and draws fall in 0 to 18.
        var answer1 = gen.nextInt(max - min) + min

        while (answer1 == questionIndex) {
            answer1 = gen.nextInt(max - min) + min
        }

        var answer2 = gen.nextInt(max - min) + min

        while (answer2 == answer1 || answer2 == questionIndex) {
            answer2 = gen.nextInt(max - min) + min
        }

        var answer3 = gen.nextInt(max - min) + min

        while (answer3 == answer2 || answer3 == answer1 || answer3 == questionIndex) {
            answer3 = gen.nextInt(max - min) + min
        }

        var answerOne = words[answer1]
        var answerTwo = words[answer2]
        var answerThree = words[answer3]

        // Distractors come from the same array as the answer, so all four buttons are in one
        // language.
        if (GameType.LISTENING_QUIZ2_ANSWER_IS_FOREIGN == gameType) {
            answerOne = translations[answer1]
            answerTwo = translations[answer2]
            answerThree = translations[answer3]
        }

        // The correct answer goes to slot correctPosition and the distractors fill the rest; in
        // slot 3 the second and third distractors trade places, which changes only their order.
        when (correctPosition) {
            0 -> {
                btnAnswer1.text = answer
                btnAnswer2.text = answerOne
                btnAnswer3.text = answerTwo
                btnAnswer4.text = answerThree
            }
            1 -> {
                btnAnswer1.text = answerOne
                btnAnswer2.text = answer
                btnAnswer3.text = answerTwo
                btnAnswer4.text = answerThree
            }
            2 -> {
                btnAnswer1.text = answerOne
                btnAnswer2.text = answerTwo
                btnAnswer3.text = answer
                btnAnswer4.text = answerThree
            }
            3 -> {
                btnAnswer1.text = answerOne
                btnAnswer2.text = answerThree
                btnAnswer3.text = answerTwo
                btnAnswer4.text = answer
            }
        }
        // Shown one-based, so the first question reads 1 / 10.
        tvQuestionCount.text = "${questionCount + 1} / 10"
        tvScore.text = getString(R.string.score) + " " + score
        playSound()
    }

    /**
     * questionCount is raised before the check, so the value 10 here means the last answer has
     * just been given.
     */
    private fun checkAnswer(button: Button) {
        questionCount++
        if (button.id == R.id.btnAnswer4 && correctPosition == 3 ||
                button.id == R.id.btnAnswer3 && correctPosition == 2 ||
                button.id == R.id.btnAnswer2 && correctPosition == 1 ||
                button.id == R.id.btnAnswer1 && correctPosition == 0) {
            // On a correct answer the next question, or the result after the last one, is shown by
            // the animation listener once the flashing ends. A wrong answer moves on at once.
            animateAnswer(button)
            // The score rises right after the blinking starts, before its end listener runs, so
            // the result dialog opened there already counts this answer.
            score += 10
        } else {
            // After a wrong tenth answer the dialog opens at once, and the labels are set to 10 /
            // 10 and the final score because showQuestion is not called again.
            if (questionCount == 10) {
                showResultDialog()
                tvQuestionCount.text = "$questionCount / 10"
                tvScore.text = getString(R.string.score) + " " + score
            } else {
                showQuestion()
            }
        }
    }

    private fun setupListeners() {
        // One listener serves all five buttons and dispatches on the clicked view's id.
        val listener = View.OnClickListener {
            when (it?.id) {
                R.id.btnSound -> playSound()
                R.id.btnAnswer1 -> checkAnswer(btnAnswer1)
                R.id.btnAnswer2 -> checkAnswer(btnAnswer2)
                R.id.btnAnswer3 -> checkAnswer(btnAnswer3)
                R.id.btnAnswer4 -> checkAnswer(btnAnswer4)
            }
        }
        btnSound.setOnClickListener(listener)
        btnAnswer1.setOnClickListener(listener)
        btnAnswer2.setOnClickListener(listener)
        btnAnswer3.setOnClickListener(listener)
        btnAnswer4.setOnClickListener(listener)
    }

    private fun animateAnswer(button: Button) {
        // Fades from invisible to full over 100 ms and, with five reverse repeats, plays six
        // passes, so the button blinks in and out before onAnimationEnd fires.
        val animation1: Animation = AlphaAnimation(0.0f, 1.0f)
        animation1.duration = 100
        animation1.startOffset = 20
        animation1.repeatMode = Animation.REVERSE
        animation1.repeatCount = 5
        button.startAnimation(animation1)
        animation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // Same end-of-game branch as checkAnswer's wrong-answer path, run only once the
                // blinking is over.
                if (questionCount == 10) {
                    showResultDialog()
                    tvQuestionCount.text = "$questionCount / 10"
                    tvScore.text = getString(R.string.score) + " " + score
                } else {
                    showQuestion()
                }
            }

            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun isOptionEnabled(): Boolean {
        return true
    }

    private fun playSound() {
        LearnLanguageApplication.instance.playSound(this, listSound[questionIndex])
    }

    /**
     * questionIndexes must be cleared before shuffleQuestions, since the shuffle only adds until
     * the list holds ten and would otherwise keep the old set.
     */
    private fun resetState() {
        score = 0
        questionCount = 0
        questionIndexes.clear()

        shuffleQuestions()
    }

    private fun showResultDialog() {
        val dialogBuilder = AlertDialog.Builder(this)

        var scoreMessage = getString(R.string.score) + " " + score
        // With a score of 70 this shows 7 correct and 3 incorrect, since every right answer adds
        // exactly 10.
        val scoreCorrect = getString(R.string.correct) + " " + score / 10
        val scoreIncorrect = getString(R.string.incorrect) + " " + (10 - (score / 10))

        scoreMessage = "$scoreMessage<br>$scoreCorrect<br>$scoreIncorrect"

        // The <br> tags become line breaks and the styling applies only because the message goes
        // through Html.fromHtml.
        dialogBuilder.setMessage(Html.fromHtml("<font color='#BF360C'><big><b>$scoreMessage</b></big></font>"))

        dialogBuilder.setPositiveButton(getString(R.string.try_again)) { _, _ ->
            stopPlayback()
            // Retry clears the score, counter and chosen indexes, draws ten new ones and shows the
            // first question within the same activity.
            resetState()
            showQuestion()
        }
        dialogBuilder.setNegativeButton(getString(R.string.cancel)) { _, _ ->
            this.onBackPressed()
        }
        // Not cancelable, so back or a tap outside cannot dismiss it; the player must pick retry
        // or leave.
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.show()
    }
}
