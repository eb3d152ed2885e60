package splash

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belveren.kidsspellingquiz.SplashActivity
import com.google.android.gms.tasks.OnFailureListener

/**
 * Ends the update check: the update flow's result, or a check that failed, moves the splash on to
 * the menu.
 */
class UpdateFlowHandler(private val activity: SplashActivity) :
    ActivityResultCallback<ActivityResult>, OnFailureListener {
    /**
     * Any result, a declined update included, moves on, so the splash never waits on the flow.
     */
    override fun onActivityResult(result: ActivityResult) = activity.moveOnToMenu()

    /**
     * A failed check must not leave the app stuck on the splash.
     */
    override fun onFailure(e: Exception) = activity.moveOnToMenu()
}
