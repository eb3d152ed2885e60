package billing

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.belveren.kidsspellingquiz.MainActivityMenu
import kotlin.jvm.internal.Ref

/**
 * The rate button: four or five stars open the store page to leave the review; any answer closes
 * the dialog and stores OPENCOUNT 99999, so it never shows again.
 */
class RateExitListener(
    private val rating: Ref.IntRef,
    private val dialog: Dialog,
    private val activity: MainActivityMenu
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Four or five stars; a rating still at 0, with no star tapped, opens nothing.
        if (rating.element >= 4) {
            val reviewUrl = "https://play.google.com/store/apps/details?id=com.belveren.kidsspellingquiz"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(reviewUrl)))
        }
        // Written for every rating, so any answer on this button ends the prompts.
        activity.appObject.preferencesEditor.putInt("OPENCOUNT", 99999).apply()
        dialog.dismiss()
    }
}
