package billing

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.belveren.kidsspellingquiz.MainTTSApplication
import java.lang.ref.WeakReference

/**
 * The app's interstitial ad: loaded for the attached activity while ads are on, shown over it once
 * per load, closed by a tap. No ad network can be had here: what it shows is a plain stand-in.
 */
class AdsHelper(private val app: MainTTSApplication) {
    /**
     * Weak references, so a stored activity is never kept alive by this helper.
     */
    private var attached: WeakReference<Activity>? = null
    private var loadedFor: WeakReference<Activity>? = null

    fun attach(activity: Activity) {
        attached = WeakReference(activity)
    }

    fun loadAds() {
        // With ads off nothing is loaded, so a later show finds no match.
        if (app.premiumEnabled) loadedFor = attached
    }

    fun loadAd(activity: Activity) {
        attach(activity)
        loadAds()
    }

    fun showInterstitial(activity: Activity) {
        // Identity check: an ad loaded for one activity never shows over another.
        if (loadedFor?.get() !== activity) return
        // Cleared before showing, so each load shows at most once.
        loadedFor = null
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(TextView(activity).apply {
            text = "Ad\n\n(tap to close)"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setOnClickListener { dialog.dismiss() }
        })
        dialog.show()
    }
}
