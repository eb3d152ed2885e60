/*
 * Checks the achievement and info screens. badges stores a level under LEVELNEW, opens a new
 * achievement screen and reads the drawables of the 23 badge views from 50 to 1150 in steps of 50.
 * earned lists the drawables expected when just the given thresholds are earned, with every other
 * badge locked.
 */
package com.belveren.kidsspellingquiz

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AchievementInfoTest {
    private fun badges(level: Int): List<Int> {
        prefs.edit().putInt("LEVELNEW", level).commit()
        val screen = Robolectric.buildActivity(MainActivityAchievement::class.java).setup().get()
        return (50..1150 step 50).map {
            resOf(screen.findViewById<ImageView>(screen.resources.getIdentifier("iv_bedge_$it", "id", screen.packageName)).drawable)
        }
    }

    private fun earned(vararg thresholds: Int) = (50..1150 step 50).map {
        if (it in thresholds) app.resources.getIdentifier("ic_bedge_$it", "drawable", app.packageName) else R.drawable.ic_bedge_locked
    }

    @Test
    fun theAchievementScreenShowsTheEarnedBadgesAndExitCloses() {
        val screen = Robolectric.buildActivity(MainActivityAchievement::class.java).setup().get()
        screen.findViewById<View>(R.id.iv_exit).performClick()
        assertTrue(screen.isFinishing)
        // Level 260 passes the thresholds 50 to 250, so five badges show and the other 18 stay
        // locked.
        assertEquals(earned(50, 100, 150, 200, 250), badges(260))
    }

    @Test
    fun aBadgeIsEarnedJustPastItsThresholdNotAtIt() {
        // A badge needs a level above its threshold: 100 earns only the 50 badge, 101 adds 100,
        // and 1100 and 1101 split the same way near the top.
        assertEquals(earned(50), badges(100))
        assertEquals(earned(50, 100), badges(101))
        assertEquals(earned(*(50..1050 step 50).toList().toIntArray()), badges(1100))
        assertEquals(earned(*(50..1100 step 50).toList().toIntArray()), badges(1101))
    }

    @Test
    fun theInfoScreenShowsHowToPlayAndExitCloses() {
        val info = Robolectric.buildActivity(MainActivityInfo::class.java).setup().get()
        // The info text is taken as the second child of the exit button's parent.
        val texts = (info.findViewById<View>(R.id.iv_exit).parent as android.view.ViewGroup).getChildAt(1) as TextView
        assertTrue(texts.text.startsWith(info.getString(R.string.app_name)))
        info.findViewById<View>(R.id.iv_exit).performClick()
        assertTrue(info.isFinishing)
    }
}
