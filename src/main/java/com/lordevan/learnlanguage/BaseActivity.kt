package com.lordevan.learnlanguage

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.lordevan.learnspanish.R
import lordevan.ActivityNavigator

/**
 * Base of every screen: the up arrow, the favorites and search menu, the phrase sound and the
 * slide transition on closing.
 */
abstract class BaseActivity : AppCompatActivity() {
    var favoriteMenuItem: MenuItem? = null
        private set
    var searchMenuItem: MenuItem? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only screens that enable back get the up arrow; its tap arrives as android.R.id.home in
        // onOptionsItemSelected.
        if (isBackEnabled()) {
            setupActionBar()
        }
    }

    /**
     * True gives the screen the up arrow, which goes back.
     */
    open fun isBackEnabled(): Boolean = false

    /**
     * True gives the screen the favorites and search menu.
     */
    open fun isOptionEnabled(): Boolean = true

    open fun findViewCached(id: Int): View? = findViewById(id)

    fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Stops the phrase sound that is playing.
     */
    fun stopPlayback() {
        LearnLanguageApplication.instance.stopSound()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // With options off the menu stays empty and favoriteMenuItem and searchMenuItem stay null,
        // so callers must allow for null.
        if (isOptionEnabled()) {
            menuInflater.inflate(R.menu.menu_main, menu)
            favoriteMenuItem = menu.findItem(R.id.menu_favorites)
            searchMenuItem = menu.findItem(R.id.menu_search)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen through finish, so it gets the same slide as the back
            // key.
            android.R.id.home -> finish()
            R.id.menu_favorites -> ActivityNavigator.instance.openFavorites(this)
            R.id.menu_search -> ActivityNavigator.instance.openSearch(this)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun finish() {
        super.finish()
        // Set right after super.finish so the slide applies to this close, on every path that
        // calls finish.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
    }
}
