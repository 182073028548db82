package com.lordevan.learnlanguage

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import com.lordevan.learnspanish.R
import lordevan.LanguageItem
import java.util.Locale

/**
 * The app: phrase data and sounds, the app's language, and the contact, rate, share and more-apps
 * actions of the settings tab.
 */
class LearnLanguageApplication : Application() {
    /**
     * The phrase clip that plays now, if any.
     */
    var mediaPlayer: MediaPlayer? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // Set before any activity starts; reading instance earlier throws, since it is lateinit.
        instance = this
    }

    fun getStringArray(arrayId: Int, context: Context): Array<String> = context.resources.getStringArray(arrayId)

    /**
     * One clip name per phrase of the array: the array's resource name and the phrase's index,
     * as res/raw names the clips.
     */
    fun getSoundList(arrayId: Int, count: Int): ArrayList<String> {
        // For example, R.array.greetings_native with count 3 gives greetings_native_0,
        // greetings_native_1 and greetings_native_2.
        val arrayName = resources.getResourceEntryName(arrayId)
        val sounds = ArrayList<String>()
        for (i in 0 until count) {
            sounds.add(arrayName + "_" + i)
        }
        return sounds
    }

    /**
     * Plays the raw clip of that name, stopping the one that still plays.
     */
    fun playSound(context: Context, soundName: String) {
        // Stopping first releases the old player, so at most one clip plays and no player is left
        // unreleased.
        stopSound()
        mediaPlayer = MediaPlayer.create(context, context.resources.getIdentifier(soundName, "raw", context.packageName))
        // Safe-call, since MediaPlayer.create returns null when it cannot build a player.
        mediaPlayer?.start()
    }

    fun stopSound() {
        mediaPlayer?.release()
        // Clearing the field makes a second stopSound a no-op.
        mediaPlayer = null
    }

    /**
     * The languages the app has its texts in.
     */
    fun getLanguages(): ArrayList<LanguageItem> = arrayListOf(LanguageItem("English", "en"), LanguageItem("Español", "es"))

    /**
     * Switches the app's locale, so that the screens built after this show that language.
     */
    fun changeLanguage(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        // The default locale and both resource sets are switched. Screens already shown keep their
        // old texts until they are built again.
        Locale.setDefault(locale)
        for (res in listOf(resources, context.resources)) {
            val configuration = Configuration(res.configuration)
            configuration.setLocale(locale)
            res.updateConfiguration(configuration, res.displayMetrics)
        }
    }

    fun contactUs(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.contact_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_subject))
        context.startActivity(intent)
    }

    fun rateApp(context: Context, packageName: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_DETAILS + packageName)))
    }

    fun shareApp(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The share text ends with a space and the store web page of the package.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text) + " " + STORE_WEB_PAGE + packageName)
        context.startActivity(intent)
    }

    fun showMoreApps(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_MAKER_PAGE)))
    }

    companion object {
        private const val STORE_DETAILS = "market://details?id="
        private const val STORE_WEB_PAGE = "https://play.google.com/store/apps/details?id="
        private const val STORE_MAKER_PAGE = "market://search?q=pub:Lordevan"

        lateinit var instance: LearnLanguageApplication
            private set
    }
}
