/*
 * Shows an achievement screen of 23 badge images. It reads a stored value under "LEVELNEW" from
 * the application's shared preferences. Each badge whose threshold that value passes gets its
 * drawable, so badges build up as the value grows. onCreate reads the value, wires the views, may
 * add a banner ad, and hides the system bars. If a banner exists, it follows the activity
 * lifecycle through pause, resume and destroy. The bars are hidden again on each resume.
 */
package com.belveren.kidsspellingquiz

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import quiz.app.helpers.BannerAdManager

class MainActivityAchievement : AppCompatActivity() {
    lateinit var ivBadge50: ImageView
    lateinit var ivBadge100: ImageView
    lateinit var ivBadge150: ImageView
    lateinit var ivBadge200: ImageView
    lateinit var ivBadge250: ImageView
    lateinit var ivBadge300: ImageView
    lateinit var ivBadge350: ImageView
    lateinit var ivBadge400: ImageView
    lateinit var ivBadge450: ImageView
    lateinit var ivBadge500: ImageView
    lateinit var ivBadge550: ImageView
    lateinit var ivBadge600: ImageView
    lateinit var ivBadge650: ImageView
    lateinit var ivBadge700: ImageView
    lateinit var ivBadge750: ImageView
    lateinit var ivBadge800: ImageView
    lateinit var ivBadge850: ImageView
    lateinit var ivBadge900: ImageView
    lateinit var ivBadge950: ImageView
    lateinit var ivBadge1000: ImageView
    lateinit var ivBadge1050: ImageView
    lateinit var ivBadge1100: ImageView
    lateinit var ivBadge1150: ImageView
    lateinit var ivExit: ImageView
    lateinit var appObject: MainTTSApplication
    /**
     * Stays null unless premiumEnabled was true in onCreate, which is why the lifecycle methods
     * use safe calls on it.
     */
    var adBanner: BannerAdManager? = null
    lateinit var llAds: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement)

        appObject = application as MainTTSApplication
        // Falls back to 1 when nothing is stored, which is below every threshold, so a first visit
        // sets no badge drawable.
        val score = appObject.sharedPreferencesStore.getInt("LEVELNEW", 1)

        llAds = findViewById(R.id.ll_ads)
        appObject.adsHelper?.attach(this)
        // The banner view is added to llAds only in this branch; otherwise llAds keeps whatever
        // the layout gives it.
        if (appObject.premiumEnabled) {
            adBanner = BannerAdManager(this, false)
            llAds.addView(adBanner!!.adView)
        }

        ivBadge50 = findViewById(R.id.iv_bedge_50)
        ivBadge100 = findViewById(R.id.iv_bedge_100)
        ivBadge150 = findViewById(R.id.iv_bedge_150)
        ivBadge200 = findViewById(R.id.iv_bedge_200)
        ivBadge250 = findViewById(R.id.iv_bedge_250)
        ivBadge300 = findViewById(R.id.iv_bedge_300)
        ivBadge350 = findViewById(R.id.iv_bedge_350)
        ivBadge400 = findViewById(R.id.iv_bedge_400)
        ivBadge450 = findViewById(R.id.iv_bedge_450)
        ivBadge500 = findViewById(R.id.iv_bedge_500)
        ivBadge550 = findViewById(R.id.iv_bedge_550)
        ivBadge600 = findViewById(R.id.iv_bedge_600)
        ivBadge650 = findViewById(R.id.iv_bedge_650)
        ivBadge700 = findViewById(R.id.iv_bedge_700)
        ivBadge750 = findViewById(R.id.iv_bedge_750)
        ivBadge800 = findViewById(R.id.iv_bedge_800)
        ivBadge850 = findViewById(R.id.iv_bedge_850)
        ivBadge900 = findViewById(R.id.iv_bedge_900)
        ivBadge950 = findViewById(R.id.iv_bedge_950)
        ivBadge1000 = findViewById(R.id.iv_bedge_1000)
        ivBadge1050 = findViewById(R.id.iv_bedge_1050)
        ivBadge1100 = findViewById(R.id.iv_bedge_1100)
        ivBadge1150 = findViewById(R.id.iv_bedge_1150)

        ivExit = findViewById(R.id.iv_exit)

        ivExit.setOnClickListener { this@MainActivityAchievement.finish() }

        // Each check is independent and strict, so every lower badge also shows. A score of 230
        // sets the 50, 100, 150 and 200 drawables, while exactly 250 still leaves the 250 badge
        // unset. Badges not reached keep the image the layout assigns.
        if (score > 50) {
            ivBadge50.setImageResource(R.drawable.ic_bedge_50)
        }
        if (score > 100) {
            ivBadge100.setImageResource(R.drawable.ic_bedge_100)
        }
        if (score > 150) {
            ivBadge150.setImageResource(R.drawable.ic_bedge_150)
        }
        if (score > 200) {
            ivBadge200.setImageResource(R.drawable.ic_bedge_200)
        }
        if (score > 250) {
            ivBadge250.setImageResource(R.drawable.ic_bedge_250)
        }
        if (score > 300) {
            ivBadge300.setImageResource(R.drawable.ic_bedge_300)
        }
        if (score > 350) {
            ivBadge350.setImageResource(R.drawable.ic_bedge_350)
        }
        if (score > 400) {
            ivBadge400.setImageResource(R.drawable.ic_bedge_400)
        }
        if (score > 450) {
            ivBadge450.setImageResource(R.drawable.ic_bedge_450)
        }
        if (score > 500) {
            ivBadge500.setImageResource(R.drawable.ic_bedge_500)
        }
        if (score > 550) {
            ivBadge550.setImageResource(R.drawable.ic_bedge_550)
        }
        if (score > 600) {
            ivBadge600.setImageResource(R.drawable.ic_bedge_600)
        }
        if (score > 650) {
            ivBadge650.setImageResource(R.drawable.ic_bedge_650)
        }
        if (score > 700) {
            ivBadge700.setImageResource(R.drawable.ic_bedge_700)
        }
        if (score > 750) {
            ivBadge750.setImageResource(R.drawable.ic_bedge_750)
        }
        if (score > 800) {
            ivBadge800.setImageResource(R.drawable.ic_bedge_800)
        }
        if (score > 850) {
            ivBadge850.setImageResource(R.drawable.ic_bedge_850)
        }
        if (score > 900) {
            ivBadge900.setImageResource(R.drawable.ic_bedge_900)
        }
        if (score > 950) {
            ivBadge950.setImageResource(R.drawable.ic_bedge_950)
        }
        if (score > 1000) {
            ivBadge1000.setImageResource(R.drawable.ic_bedge_1000)
        }
        if (score > 1050) {
            ivBadge1050.setImageResource(R.drawable.ic_bedge_1050)
        }
        // For an Int, >= 1101 matches the same values as > 1100, following the pattern of the
        // checks above.
        if (score >= 1101) {
            ivBadge1100.setImageResource(R.drawable.ic_bedge_1100)
        }
        // Unlike the other badges, this one is set only when the score equals 1133 exactly; any
        // other value, higher or lower, leaves it unset.
        if (score == 1133) {
            ivBadge1150.setImageResource(R.drawable.ic_bedge_1150)
        }

        // Called here and again in onResume, since the bars can reappear while the activity is in
        // the background.
        hideSystemUi()
    }

    /**
     * Hides the status and navigation bars with the API the running Android version offers.
     */
    fun hideSystemUi() {
        // From Android 11 (API 30) the WindowInsetsController path is used; older versions fall
        // back to the deprecated system UI visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let { controller ->
                controller.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                )
                // A swipe from the screen edge shows the bars for a moment, after which they hide
                // again.
                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // IMMERSIVE_STICKY gives older versions the same swipe-to-reveal behaviour as the
            // transient bars setting above.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner, if one was created, once the activity is torn down.
        adBanner?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the banner, if it exists, so it tracks the activity lifecycle.
        adBanner?.pause()
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        // Resumes the banner after the bars are hidden again, matching the pause in onPause.
        adBanner?.resume()
    }
}
