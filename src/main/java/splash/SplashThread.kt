package splash

import android.content.Intent
import com.belveren.kidsspellingquiz.MainActivityMenu
import com.belveren.kidsspellingquiz.SplashActivity

/**
 * Shows the splash for a while when updates are not checked, then moves on to the menu.
 */
class SplashThread(private val activity: SplashActivity) : Thread() {
    override fun run() {
        // Sleeps off the main thread, so the splash stays drawn meanwhile.
        sleep(SPLASH_TIME)
        // Starting an activity and finishing belong on the main thread.
        activity.runOnUiThread { activity.moveOnToMenu() }
    }

    companion object {
        const val SPLASH_TIME = 1500L
    }
}

/**
 * Opens the menu and closes the splash, the end of every splash path.
 */
fun SplashActivity.moveOnToMenu() {
    startActivity(Intent(this, MainActivityMenu::class.java))
    // Finished, so back from the menu does not return to the splash.
    finish()
}
