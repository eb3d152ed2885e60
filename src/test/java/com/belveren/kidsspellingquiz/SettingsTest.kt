/*
 * Taps settings rows 2, 3 and 4 and picks row 4 in the dialog that follows, then starts a game and
 * checks that speech rate, key images, scoring and tone playback reflect those choices.
 */
package com.belveren.kidsspellingquiz

import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToneGenerator

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun settingsChangedOnTheScreenChangeTheGame() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = settings.listView
        fun tap(position: Int) = list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        tap(2)
        tap(3)
        tap(4)
        // Runs pending main-looper tasks so that the dialog opened by the taps exists before
        // getLatestAlertDialog reads it.
        idle()
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 4, 4)
        idle()

        val game = startGame(1)
        assertEquals(2.0f, app.speechRate)
        assertEquals(R.drawable.key_selector_small_a, resOf(game.findViewById<ImageView>(R.id.iv_key_a).drawable))
        // Typing entry 1 of image_name is expected to count as one correct answer.
        game.type(app.resources.getStringArray(R.array.image_name)[1])
        assertEquals(1, app.trueCount)
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty())
    }
}
