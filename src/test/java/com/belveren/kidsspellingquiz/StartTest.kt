/*
 * Checks start-up from the launcher intent: the splash either starts the menu activity and
 * finishes, or, when the update manager offers an immediate update, opens that flow and stays
 * open.
 */
package com.belveren.kidsspellingquiz

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splash.SplashThread
import splash.UpdateInfoCallback
import splash.UpdateInfoListener

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun launch(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails early if the manifest's launcher entry is not the splash activity, so each test
        // starts from the same activity the launcher would open.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun assertMovedOnToMenu(splash: SplashActivity) {
        assertEquals(MainActivityMenu::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun onlineTheUpdateCheckFindsNoPlayStoreAndTheSplashMovesOnToTheMenu() {
        val splash = launch()
        idle()
        assertMovedOnToMenu(splash)
    }

    @Test
    fun offlineTheSplashThreadMovesOnToTheMenuAfterTheSplashTime() {
        goOffline()
        val started = System.currentTimeMillis()
        val splash = launch()
        // Polls every 50 ms and runs due looper tasks until the splash finishes or 10 seconds
        // pass; the assertion below then checks that at least SPLASH_TIME went by.
        while (!splash.isFinishing && System.currentTimeMillis() - started < 10_000) {
            Thread.sleep(50)
            idle()
        }
        assertTrue(System.currentTimeMillis() - started >= SplashThread.SPLASH_TIME)
        assertMovedOnToMenu(splash)
    }

    @Test
    fun anAvailableUpdateStartsTheImmediateUpdateFlowInsteadOfTheMenu() {
        // Only create() is run here, unlike in launch(), so the activity is not started or resumed
        // before the fake update manager is put in place.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        val fake = FakeAppUpdateManager(app)
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        splash.appUpdateManager = fake
        // Calls the listener directly with the fake's update info instead of waiting on a real
        // update check.
        UpdateInfoListener(UpdateInfoCallback(splash, 1), 1).onSuccess(fake.appUpdateInfo.result)
        assertTrue(fake.isImmediateFlowVisible)
        assertFalse(splash.isFinishing)
    }
}
