package splash

import com.belveren.kidsspellingquiz.SplashActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Acts on the update info. Mode 1 (start): an available update starts the immediate update flow,
 * otherwise the splash moves on. Mode 0 (resume): an update already in progress is resumed.
 */
class UpdateInfoCallback(private val activity: SplashActivity, private val mode: Int) {
    fun onUpdateInfo(info: AppUpdateInfo) {
        val availability = info.updateAvailability()
        // Resume mode: only an update already under way is picked up; otherwise this does nothing.
        if (mode == SplashActivity.DEFAULT_MODE) {
            if (availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) startUpdate(info)
        } else if (availability == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            startUpdate(info)
        } else {
            // No update to start, so the menu follows at once.
            activity.moveOnToMenu()
        }
    }

    private fun startUpdate(info: AppUpdateInfo) {
        // The flow's result comes back through activity.resultLauncher.
        activity.appUpdateManager.startUpdateFlowForResult(
            info, activity.resultLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
        )
    }
}
