package splash

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Hands the update info of a finished check to its callback.
 */
class UpdateInfoListener(private val callback: UpdateInfoCallback, private val mode: Int) :
    OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Verbose log only; the info goes to the callback unchanged.
        Log.v("UpdateInfoListener", "mode $mode, availability " + info.updateAvailability())
        callback.onUpdateInfo(info)
    }
}
