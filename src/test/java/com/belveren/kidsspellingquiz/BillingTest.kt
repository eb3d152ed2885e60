/*
 * Drives the menu's billing in Robolectric through billingClient.a, passing a g_2 built by result
 * and a one-purchase list built by purchase. It then checks app.premiumEnabled, the stored
 * PremiumKey and the remove-ads button. A purchase that holds turns premiumEnabled false and the
 * ads off, and the other cases are read from the same flag.
 */
package com.belveren.kidsspellingquiz

import android.view.View
import com.android.billingclient.api.Purchase
import i.c.a.a.g_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private fun result(code: Int) = g_2().apply { a = code }

    private fun purchase(json: String) = listOf(Purchase(json, ""))

    @Test
    fun withNoBillingServiceTheMenuKeepsAdsAndRemoveAdsIsNotSupported() {
        // Before any result arrives, ads stay on, PremiumKey is stored true and remove-ads only
        // answers with the not-supported toast.
        val menu = Robolectric.buildActivity(MainActivityMenu::class.java).setup().get()
        assertTrue(app.premiumEnabled)
        assertTrue(prefs.getBoolean("PremiumKey", false))
        assertEquals(View.VISIBLE, menu.btnRemoveAds.visibility)
        menu.btnRemoveAds.performClick()
        assertEquals("Looks like Google Billing is not supported on your device.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPurchaseThatHoldsRemovesTheAds() {
        val controller = Robolectric.buildActivity(MainActivityMenu::class.java).setup()
        val menu = controller.get()
        menu.billingClient!!.a(result(0), purchase("""{"purchaseState":1,"purchaseToken":"token"}"""))
        val thanks = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Thank you for upgrading to Premium Version!", shadowOf(thanks).message)
        assertFalse(app.premiumEnabled)
        assertFalse(prefs.getBoolean("PremiumKey", true))
        assertEquals(View.INVISIBLE, menu.btnRemoveAds.visibility)
        controller.destroy()

        // With PremiumKey stored false, the next menu creates no billingClient and takes the
        // button out of the layout, GONE instead of INVISIBLE.
        val next = Robolectric.buildActivity(MainActivityMenu::class.java).setup().get()
        assertNull(next.billingClient)
        assertEquals(View.GONE, next.btnRemoveAds.visibility)
    }

    @Test
    fun ownedItemRemovesAdsWhilePendingUnacknowledgedAndErrorsKeepThem() {
        val billing = Robolectric.buildActivity(MainActivityMenu::class.java).setup().get().billingClient!!
        // Result 7 with no purchases turns the ads off. It is sent again before each later case so
        // that case starts from ads off, and purchaseState 4, result 1 and an unacknowledged
        // purchase each bring the ads back.
        billing.a(result(7), null)
        assertFalse(app.premiumEnabled)
        billing.a(result(0), purchase("""{"purchaseState":4}"""))
        assertTrue(app.premiumEnabled)
        billing.a(result(7), null)
        billing.a(result(1), null)
        assertTrue(app.premiumEnabled)
        billing.a(result(7), null)
        billing.a(result(0), purchase("""{"purchaseState":1,"acknowledged":false,"purchaseToken":"token"}"""))
        assertTrue(app.premiumEnabled)
    }
}
