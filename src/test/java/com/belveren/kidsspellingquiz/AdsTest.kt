/*
 * Checks that the banner and the interstitial show while app.premiumEnabled is true and not once
 * it is set false. banners opens a level-1 game and an achievement screen and counts the views in
 * each one's ll_ads row. The interstitial is triggered by typing a level's word correctly.
 */
package com.belveren.kidsspellingquiz

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun banners(): List<Int> = listOf(startGame(1), Robolectric.buildActivity(MainActivityAchievement::class.java).setup().get())
        .map { it.findViewById<LinearLayout>(R.id.ll_ads).childCount }

    @Test
    fun aBannerShowsInTheGameAndAchievementsOnlyWhileAdsAreOn() {
        assertEquals(listOf(1, 1), banners())
        val game = startGame(1)
        assertEquals("Ad", (game.findViewById<LinearLayout>(R.id.ll_ads).getChildAt(0) as TextView).text)
        app.premiumEnabled = false
        assertEquals(listOf(0, 0), banners())
    }

    @Test
    fun theInterstitialShowsOverTheGameOnceAfterACorrectWordAndClosesOnATap() {
        val words = app.resources.getStringArray(R.array.image_name)
        val game = startGame(1)
        game.type(words[1])
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        val label = ArrayList<View>()
        ad.window!!.decorView.findViewsWithText(label, "Ad", View.FIND_VIEWS_WITH_TEXT)
        label.single().performClick()
        assertFalse(ad.isShowing)
        // idle lets the next level build before its word is typed. The same dialog still being the
        // latest shows that the second correct word brought no new interstitial.
        idle(2000)
        game.type(words[2])
        assertSame(ad, ShadowDialog.getLatestDialog())

        app.premiumEnabled = false
        // Clearing the recorded dialogs makes the null check below mean that no interstitial
        // showed with premiumEnabled false.
        ShadowDialog.reset()
        startGame(1).type(words[1])
        assertNull(ShadowDialog.getLatestDialog())
    }
}
