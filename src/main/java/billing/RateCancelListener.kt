package billing

import android.app.Dialog
import android.view.View
import com.belveren.kidsspellingquiz.MainActivityMenu

/**
 * Closes the rate dialog without rating. The menu's open count is left as it is, so [activity]
 * shows the dialog again on a later opening.
 */
class RateCancelListener(private val dialog: Dialog, val activity: MainActivityMenu) :
    View.OnClickListener {
    /**
     * Only dismisses; OPENCOUNT is not written here, unlike the rate button.
     */
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
