/*
 * Shows the words of one category, passed in the launching intent as a serialized Category, as a
 * scrolling list. onCreate reads the category's id, name and array ids and hands them to
 * loadWords. loadWords builds one CategoryWord per word. A background thread then marks the words
 * stored as favorites in the database, and the adapter is attached afterwards on the UI thread.
 */
package com.lordevan.learnlanguage.categorydetail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.lordevan.learnlanguage.BaseActivity
import com.lordevan.learnlanguage.LearnLanguageApplication
import com.lordevan.learnlanguage.favoritedatabase.LearnLanguageDatabase
import com.lordevan.learnspanish.R
import kotlinx.android.synthetic.main.activity_category_detail.*
import lordevan.Category
import lordevan.CategoryWord
import lordevan.CategoryWordAdapter
import lordevan.ExtraKeys

class CategoryDetailActivity: BaseActivity() {

    /**
     * Nullable, so the worker thread's safe calls skip the favorite lookup when no database
     * instance is held.
     */
    private var database: LearnLanguageDatabase?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_detail)

        database = LearnLanguageDatabase.getInstance(this)
        val bundle = intent.extras
        // The extras must hold a Category under this key: a missing bundle throws at the !! and a
        // missing or wrong-typed value throws at the cast.
        val category =  bundle!!.getSerializable(ExtraKeys.getCategoryKey()) as Category

        val id = category.id
        val categoryName = category.name
        val wordsArrayId = category.wordsArrayId
        val translationsArrayId = category.translationsArrayId
        val thirdWordsArrayId = category.extraWordsArrayId

        loadWords(id, categoryName, wordsArrayId, translationsArrayId, thirdWordsArrayId)
        supportActionBar?.title = categoryName
        setupActionBar()
    }

    override fun isOptionEnabled(): Boolean {
        return true
    }

    /**
     * The translation, extra and sound lists are read at each index of words, so each must have at
     * least as many entries as words or the loop throws.
     */
    fun loadWords(categoryId: Int, category: String, wordsArrayId: Int, translationArrayId: Int, extraArrayId: Int) {
        val words = LearnLanguageApplication.instance.getStringArray(wordsArrayId, this)
        val translations = LearnLanguageApplication.instance.getStringArray(translationArrayId, this)
        val thirdWords = LearnLanguageApplication.instance.getStringArray(extraArrayId, this)
        val listSound = LearnLanguageApplication.instance.getSoundList(wordsArrayId, words.size)
        val listWord: ArrayList<CategoryWord> = ArrayList()

        for (i in words.indices) {
            val word = CategoryWord(categoryId, category, words[i], translations[i], thirdWords[i], listSound[i], false)

            listWord.add(word)
        }

        Thread(Runnable {
            // Carry the saved favorite state over to the matching words
            val favorites = database?.favoriteDao()?.getAll()
            if (!favorites.isNullOrEmpty()) {
                for (item in favorites)
                    for (categoryWord in listWord)
                        // A word matches a favorite only when both category id and sound agree;
                        // with several matching favorites the last one in the list decides the
                        // flag.
                        if (item.categoryId == categoryWord.categoryId && item.sound == categoryWord.sound)
                            categoryWord.isFavorite = item.isFavorite
            }
            // Views may only be touched on the UI thread, so the adapter is set here after the
            // lookup; until then the list stays empty.
            runOnUiThread {
                val categoryWordAdapter = CategoryWordAdapter(listWord, this)
                val linearLayoutManager = LinearLayoutManager(this)
                recyclerViewCategoryDetail.layoutManager = linearLayoutManager
                recyclerViewCategoryDetail.adapter = categoryWordAdapter
            }
        }).start()
    }
}
