/*
 * Shows the category picker for a game: it reads the game type from the intent and puts a fragment
 * built for choosing a lesson to quiz into the frame container, passing the game type on to that
 * fragment.
 */
package com.lordevan.learnlanguage.games

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.lordevan.learnlanguage.BaseActivity
import com.lordevan.learnspanish.R
import lordevan.CategoryType
import lordevan.FragmentFactory
import lordevan.GameType

class SelectCategoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_category)

        // This is the same "game_type" key that MultiQuizActivity reads.
        val gameType = intent.extras.getSerializable("game_type") as GameType

        var fragmentManager: FragmentManager = supportFragmentManager
        var fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()

        // replace swaps out whatever fragment is already in frameContainer rather than stacking a
        // new one on top.
        fragmentTransaction.replace(R.id.frameContainer, FragmentFactory.newInstance(CategoryType.CATEGORY_SELECT_LESSION_TO_QUIZ, gameType))
        fragmentTransaction.commit()
    }

    override fun isBackEnabled(): Boolean {
        return true
    }
}
