/*
 * Opens the menu in Robolectric and checks where its buttons lead, the leave-the-app question, and
 * the rate dialog driven by the OPENCOUNT preference. openMenu builds a fresh menu through setup,
 * and each call counts as one opening. nextStartedActivity takes a started intent out each time it
 * is read, so each check sees the intent of the click just made.
 */
package com.belveren.kidsspellingquiz

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * The app's own store page, which sharing, the rate button and a high rating all point to.
     */
    private val storePage = "https://play.google.com/store/apps/details?id=com.belveren.kidsspellingquiz"

    private fun openMenu() = Robolectric.buildActivity(MainActivityMenu::class.java).setup().get()

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun eachButtonOpensItsScreenOrPage() {
        val menu = openMenu()
        val screens = mapOf(
            R.id.btn_start to MainActivity::class.java, R.id.btn_settings to SettingsActivity::class.java,
            R.id.btn_badge to MainActivityAchievement::class.java, R.id.btn_info to MainActivityInfo::class.java
        )
        for ((button, screen) in screens) {
            menu.findViewById<View>(button).performClick()
            assertEquals(screen.name, shadowOf(menu).nextStartedActivity.component!!.className)
        }
        menu.findViewById<View>(R.id.btn_shareme).performClick()
        val chooser = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Sharing goes through a chooser wrapping the send intent, whose text is the app's name,
        // an arrow and the store page.
        assertEquals("Kids Spelling Quiz -> $storePage", share.getStringExtra(Intent.EXTRA_TEXT))
        menu.findViewById<View>(R.id.btn_rate).performClick()
        assertEquals(storePage, shadowOf(menu).nextStartedActivity.dataString)
        menu.findViewById<View>(R.id.btn_moreapps).performClick()
        assertTrue(shadowOf(menu).nextStartedActivity.dataString!!.startsWith("https://play.google.com/store/apps/dev"))
    }

    @Test
    fun exitAndBackAskFirstAndOnlyTheExitAnswerFinishesTheMenu() {
        val menu = openMenu()
        menu.findViewById<View>(R.id.btn_exit).performClick()
        // Exit starts MoreApplicationsDialogue for a result. Online, the menu passes OFFLINE
        // false, so the more-apps button shows.
        val asked = shadowOf(menu).nextStartedActivityForResult
        assertEquals(MoreApplicationsDialogue::class.java.name, asked.intent.component!!.className)
        val stay = Robolectric.buildActivity(MoreApplicationsDialogue::class.java, asked.intent).setup().get()
        assertEquals(View.VISIBLE, stay.findViewById<View>(R.id.btnMoreApps).visibility)
        stay.findViewById<View>(R.id.btnNo).performClick()
        assertTrue(stay.isFinishing)
        // No finishes the dialogue without setting a result, and handing that code back leaves the
        // menu open.
        shadowOf(menu).receiveResult(asked.intent, shadowOf(stay).resultCode, null)
        assertFalse(menu.isFinishing)

        // Offline, the menu passes OFFLINE true, so the more-apps button is gone. Yes sets 555,
        // and that code finishes the menu.
        goOffline()
        menu.onBackPressed()
        val askedAgain = shadowOf(menu).nextStartedActivityForResult
        assertTrue(askedAgain.intent.getBooleanExtra("OFFLINE", false))
        val leave = Robolectric.buildActivity(MoreApplicationsDialogue::class.java, askedAgain.intent).setup().get()
        assertEquals(View.GONE, leave.findViewById<View>(R.id.btnMoreApps).visibility)
        leave.findViewById<View>(R.id.btnYes).performClick()
        assertEquals(555, shadowOf(leave).resultCode)
        shadowOf(menu).receiveResult(askedAgain.intent, 555, null)
        assertTrue(menu.isFinishing)
    }

    @Test
    fun theRateDialogShowsFromTheFourthOpeningUntilTheUserRates() {
        // Each opening adds one to OPENCOUNT. The rate dialog stays away for the first three
        // openings and shows on the fourth.
        repeat(3) { openMenu() }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(3, prefs.getInt("OPENCOUNT", 0))

        openMenu()
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)
        // Cancel leaves the count as it is, so the next opening shows a new dialog.
        first.click(R.id.btnCancel)
        assertFalse(first.isShowing)

        val menu = openMenu()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotSame(first, dialog)
        // Tapping the fourth star sets rating 4 and lights stars one to four. With a rating of
        // four or more btnExit opens the store page, and any rating stores 99999.
        dialog.click(R.id.ivStar4)
        val stars = listOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5)
            .map { resOf(dialog.findViewById<ImageView>(it).drawable) }
        assertEquals(List(4) { R.drawable.ic_star_on } + R.drawable.ic_star_off, stars)
        dialog.click(R.id.btnExit)
        assertFalse(dialog.isShowing)
        assertEquals(storePage, shadowOf(menu).nextStartedActivity.dataString)
        assertEquals(99999, prefs.getInt("OPENCOUNT", 0))

        // At 99999 the next opening shows no new dialog and leaves the count unchanged.
        openMenu()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertEquals(99999, prefs.getInt("OPENCOUNT", 0))
    }

    @Test
    fun aLowRatingOpensNoStorePageAndOfflineNoDialogShows() {
        // Starting from 5 shows the dialog at once. Two stars open no page but still store 99999.
        prefs.edit().putInt("OPENCOUNT", 5).commit()
        val menu = openMenu()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.click(R.id.ivStar2)
        dialog.click(R.id.btnExit)
        assertNull(shadowOf(menu).nextStartedActivity)
        assertEquals(99999, prefs.getInt("OPENCOUNT", 0))

        ShadowDialog.reset()
        prefs.edit().putInt("OPENCOUNT", 5).commit()
        // Offline the dialog does not show, yet the opening is still counted, taking the count
        // from 5 to 6.
        goOffline()
        openMenu()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(6, prefs.getInt("OPENCOUNT", 0))
    }
}
