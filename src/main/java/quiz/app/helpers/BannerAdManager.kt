package quiz.app.helpers

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/**
 * The banner ad of a screen. No ad network can be had here: [adView] is a plain stand-in view
 * labelled as an ad, marked "Test Ad" when [testAds] is set.
 */
class BannerAdManager(activity: Activity, testAds: Boolean) {
    val adView = TextView(activity).apply {
        text = if (testAds) "Test Ad" else "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.LTGRAY)
        // 50 dp in pixels: at density 2.0 the banner is 100 px tall.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (50 * resources.displayMetrics.density).toInt())
    }

    /** A stand-in banner has no refresh to stop. */
    fun pause() {}

    /** A stand-in banner has no refresh to restart. */
    fun resume() {}

    /**
     * Does nothing when the banner has no parent.
     */
    fun destroy() {
        (adView.parent as? ViewGroup)?.removeView(adView)
    }
}
