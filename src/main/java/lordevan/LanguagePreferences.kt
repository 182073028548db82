package lordevan

import android.content.Context
import android.preference.PreferenceManager

/**
 * The index of the chosen language in the sorted language list, kept in the app's preferences;
 * 0 before any choice.
 */
class LanguagePreferences private constructor() {

    /**
     * An index into the sorted language list, so changing that list shifts what a stored index
     * means.
     */
    fun getSelectedLanguageIndex(context: Context): Int =
            PreferenceManager.getDefaultSharedPreferences(context).getInt(SELECTED_LANGUAGE_INDEX, 0)

    fun setSelectedLanguageIndex(context: Context, index: Int) {
        // apply writes in the background; a read right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SELECTED_LANGUAGE_INDEX, index).apply()
    }

    companion object {
        private const val SELECTED_LANGUAGE_INDEX = "selected_language_index"

        val instance = LanguagePreferences()
    }
}
