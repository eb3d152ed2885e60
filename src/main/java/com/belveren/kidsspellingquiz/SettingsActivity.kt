package com.belveren.kidsspellingquiz

import android.os.Bundle
import android.preference.PreferenceActivity

/**
 * The game's settings, written to the default shared preferences that MainTTSApplication reads.
 */
@Suppress("DEPRECATION")
class SettingsActivity : PreferenceActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PreferenceActivity writes these preferences to the default shared preferences by itself.
        addPreferencesFromResource(R.xml.preferences)
    }
}
