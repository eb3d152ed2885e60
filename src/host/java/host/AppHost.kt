package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app in Robolectric, its host here (this is the README's start command, not a test):
 * launches the manifest's launcher activity, lets it run until it moves on, prints the screen
 * reached and saves a screenshot of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
class AppHost {
    /**
     * main below runs this through JUnitCore, and the Robolectric runner supplies the app built
     * from the manifest.
     */
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The launch intent names its component, which launch needs; a manifest with no launcher
        // activity fails here.
        val splash = launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        // waitForNextScreen lets the splash's real-time delay pass, so this can take up to ten
        // seconds.
        val activity = launch(waitForNextScreen(splash))
        println("Screen reached: " + activity.javaClass.simpleName)
        val view = activity.window.decorView
        // NATIVE graphics mode makes the draw produce real pixels; after setup the decor view has
        // its laid-out size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        // The target directory must exist, or outputStream throws before anything is written.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }

    private fun launch(intent: Intent): Activity {
        // The class is loaded by name, so the intent must be explicit; asSubclass throws if it is
        // not an Activity.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() runs create, start, resume and visible, so the screen is laid out on return.
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /** Runs the main looper for up to ten seconds, until the activity starts another screen. */
    private fun waitForNextScreen(activity: Activity): Intent {
        // 100 rounds of 100 ms give about ten seconds.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) return next
            // A real sleep, because SplashThread waits on its own thread, outside the paused main
            // looper.
            Thread.sleep(100)
        }
        throw IllegalStateException(activity.javaClass.simpleName + " did not move on")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppHost::class.java)
            result.failures.forEach { println(it.trace) }
            // Exit code 0 when the run passed and 1 otherwise, so a script can check the start.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
