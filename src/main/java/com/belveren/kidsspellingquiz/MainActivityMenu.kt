/*
 * Acts as the app's main menu. onCreate binds nine image buttons to this activity as their one
 * click listener and restores the premium flag from the shared preferences held by
 * MainTTSApplication. When that flag is true, it loads ads and opens a billing connection, whose
 * grant or revoke callbacks store the flag again and change the remove-ads button. onClick sends
 * each button to another screen, a share chooser, a store page or a purchase, and each creation
 * advances a stored open counter that decides when the rate dialog appears. Back and exit both
 * open MoreApplicationsDialogue, and only its 555 result finishes this activity.
 */
package com.belveren.kidsspellingquiz

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import billing.BillingHelper
import billing.PremiumCallback
import billing.RateCancelListener
import billing.RateExitListener

import kotlin.jvm.internal.Ref

import unnamed.StarClickListener

class MainActivityMenu : AppCompatActivity(), View.OnClickListener, PremiumCallback {
    lateinit var appObject: MainTTSApplication
    lateinit var btnRate: ImageView
    lateinit var btnSettings: ImageView
    lateinit var btnShareMe: ImageView
    lateinit var btnRemoveAds: ImageView
    lateinit var btnMoreApps: ImageView
    lateinit var btnExit: ImageView
    lateinit var btnBadge: ImageView
    lateinit var btnStart: ImageView
    lateinit var btnInfo: ImageView
    /**
     * Preference key for the premium flag; savePremiumState writes it and onCreate reads it with a
     * default of true, so a fresh install starts with premiumEnabled true.
     */
    val KEY_PREMIUM: String = "PremiumKey"
    /**
     * Created only in onCreate when premiumEnabled is true and null otherwise, so the purchase
     * click and onDestroy skip it through ?.
     */
    var billingClient: BillingHelper? = null

    /**
     * Removes ADS
     */
    override fun onPremiumRevoked() {
        appObject.premiumEnabled = false
        // Persists at once, so the next onCreate restores the same flag.
        savePremiumState()
        btnRemoveAds.visibility = View.INVISIBLE
    }

    /**
     * Shows the remove-ads button again
     */
    override fun onPremiumGranted() {
        // Like onPremiumRevoked, this updates the application's in-memory flag and the stored
        // value before the button changes.
        appObject.premiumEnabled = true
        savePremiumState()
        btnRemoveAds.visibility = View.VISIBLE
    }

    /**
     * Button navigation
     */
    override fun onClick(v: View) {
        // Left null until a branch assigns it; the branches that launch something themselves or do
        // nothing return early, so every path that reaches startActivity has set it and the !!
        // cannot throw.
        var intent: Intent?
        when (v.id) {
            R.id.btn_settings -> intent = Intent(this, SettingsActivity::class.java)
            R.id.btn_start -> intent = Intent(this, MainActivity::class.java)
            R.id.btn_badge -> intent = Intent(this, MainActivityAchievement::class.java)
            R.id.btn_shareme -> {
                intent = Intent(Intent.ACTION_SEND)
                intent.setType("text/plain")
                val shareBody = resources.getString(R.string.app_name) + " -> https://play.google.com/store/apps/details?id=com.belveren.kidsspellingquiz"
                val shareSub = resources.getString(R.string.app_name)
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                intent.putExtra(Intent.EXTRA_TEXT, shareBody)
                // Sharing starts a chooser with an empty title rather than the raw intent, then
                // returns so the generic startActivity below is skipped.
                startActivity(Intent.createChooser(intent, ""))
                return
            }
            R.id.btn_info -> intent = Intent(this, MainActivityInfo::class.java)
            R.id.btn_rate -> {
                intent = Intent(Intent.ACTION_VIEW)
                val reviewUrl = "https://play.google.com/store/apps/details?id=com.belveren.kidsspellingquiz"
                intent.setData(Uri.parse(reviewUrl))
            }
            R.id.btn_moreapps -> {
                intent = Intent(Intent.ACTION_VIEW)
                val publisherUrl = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"
                intent.setData(Uri.parse(publisherUrl))
            }
            R.id.btn_removeads -> {
                try {
                    // Failures thrown here are only printed and the menu stays open.
                    billingClient?.startPurchase()
                } catch (ex: Exception) {
                    println("Billing Library Purchase:" + ex.message)
                }
                return
            }
            R.id.btn_exit -> {
                // Exit does not finish here; finishing happens only in onActivityResult.
                openMoreApplications()
                return
            }
            else -> return
        }
        startActivity(intent!!)
    }

    /**
     * Creation
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)
        appObject = application as MainTTSApplication

        btnStart = findViewById(R.id.btn_start)
        btnRate = findViewById(R.id.btn_rate)
        btnSettings = findViewById(R.id.btn_settings)
        btnShareMe = findViewById(R.id.btn_shareme)
        btnRemoveAds = findViewById(R.id.btn_removeads)
        btnMoreApps = findViewById(R.id.btn_moreapps)
        btnBadge = findViewById(R.id.btn_badge)
        btnExit = findViewById(R.id.btn_exit)
        btnInfo = findViewById(R.id.btn_info)

        btnRate.setOnClickListener(this)
        btnSettings.setOnClickListener(this)
        btnShareMe.setOnClickListener(this)
        btnRemoveAds.setOnClickListener(this)
        btnMoreApps.setOnClickListener(this)
        btnStart.setOnClickListener(this)
        btnBadge.setOnClickListener(this)
        btnExit.setOnClickListener(this)
        btnInfo.setOnClickListener(this)
        // True, which is also the default when nothing is stored, loads ads and connects billing;
        // false removes the button from the layout with GONE, while onPremiumRevoked uses
        // INVISIBLE, which keeps its space.
        appObject.premiumEnabled = appObject.sharedPreferencesStore.getBoolean(KEY_PREMIUM, true)
        if (appObject.premiumEnabled) {
            appObject.adsHelper?.loadAds()
            //remove ads
            try {
                // this is passed twice, as the activity and as the PremiumCallback that
                // onPremiumGranted and onPremiumRevoked implement.
                billingClient = BillingHelper(this, this, "com.belveren.kidsspellingquiz.removeads")
                billingClient?.startConnection()
            } catch (ex: Exception) {
                println("Billing Library Init:" + ex.message)
            }
        } else {
            btnRemoveAds.visibility = View.GONE
        }
        //RATE LIBRARY
        try {
            // Wrapped so that an exception while building the dialog cannot abort onCreate.
            showRateDialogIfDue()
        } catch (ex: Exception) {
            println("Rate Library:" + ex.message)
        }
    }

    /**
     * Rate counter
     */
    fun showRateDialogIfDue() {
        // Counts menu creations; 99999 stops both the dialog and further counting. Example: stored
        // values 0, 1 and 2 show nothing, so the fourth creation reads 3, shows the dialog if a
        // network is available, and then stores 4.
        var iOpenCount = appObject.sharedPreferencesStore.getInt("OPENCOUNT", 0)
        if (appObject.isNetworkAvailable() && iOpenCount != 99999 && iOpenCount > 2) {
            // One mutable holder, starting at 0, is given to all five star listeners and to
            // RateExitListener, so any value a star listener stores there is what the rate
            // button's listener reads.
            val iRateStar = Ref.IntRef()
            iRateStar.element = 0
            val dialogRateUs = Dialog(this, R.style.FullScreenDialog)
            dialogRateUs.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Touches outside and the back key leave the dialog open; the two button listeners
            // below receive the dialog object.
            dialogRateUs.setCanceledOnTouchOutside(false)
            dialogRateUs.setCancelable(false)
            dialogRateUs.setContentView(R.layout.rate_us_dlg) // Design
            val window = dialogRateUs.window
            // Width and height both use 90% of the screen height; on a 2000-pixel-high screen the
            // window is 1800 by 1800 pixels.
            window?.setLayout((resources.displayMetrics.heightPixels * 0.9).toInt(), (resources.displayMetrics.heightPixels * 0.9).toInt())
            val ivStar5 = dialogRateUs.findViewById<ImageView>(R.id.ivStar5)
            val ivStar4 = dialogRateUs.findViewById<ImageView>(R.id.ivStar4)
            val ivStar3 = dialogRateUs.findViewById<ImageView>(R.id.ivStar3)
            val ivStar2 = dialogRateUs.findViewById<ImageView>(R.id.ivStar2)
            val ivStar1 = dialogRateUs.findViewById<ImageView>(R.id.ivStar1)
            // Indices 0 to 4 go to stars 1 to 5, and each listener gets all five views.
            ivStar1.setOnClickListener(StarClickListener(0, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, iRateStar))
            ivStar2.setOnClickListener(StarClickListener(1, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, iRateStar))
            ivStar3.setOnClickListener(StarClickListener(2, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, iRateStar))
            ivStar4.setOnClickListener(StarClickListener(3, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, iRateStar))
            ivStar5.setOnClickListener(StarClickListener(4, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, iRateStar))
            val btnRateDialogue = dialogRateUs.findViewById<Button>(R.id.btnExit)
            btnRateDialogue.setOnClickListener(RateExitListener(iRateStar, dialogRateUs, this))
            val btnCancelDialogue = dialogRateUs.findViewById<Button>(R.id.btnCancel)
            btnCancelDialogue.setOnClickListener(RateCancelListener(dialogRateUs, this))
            dialogRateUs.show()
        }
        // Runs on every call, whether or not the dialog was shown, and the stored value stops
        // changing once it is 99999.
        if (iOpenCount != 99999) iOpenCount += 1
        // apply writes in the background, while savePremiumState uses commit, which blocks until
        // the write is done.
        appObject.preferencesEditor.putInt("OPENCOUNT", iOpenCount).apply()
    }

    /**
     * Update storage
     */
    fun savePremiumState() {
        // preferencesEditor is one editor shared across the app, so commit also writes any other
        // change still staged on it.
        appObject.preferencesEditor.putBoolean(KEY_PREMIUM, appObject.premiumEnabled)
        appObject.preferencesEditor.commit()
    }

    /**
     * Hides the system bars
     */
    override fun onResume() {
        super.onResume()
        // Repeated on every resume because the system bars can come back while the activity is
        // away. API 30 and up use WindowInsetsController, older versions the immersive-sticky
        // flags, and in both a swipe shows the bars only for a moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * Opens more applications
     */
    fun openMoreApplications() {
        val moreAppsIntent = Intent(this, MoreApplicationsDialogue::class.java)
        // true when isNetworkAvailable finds no Wi-Fi, cellular or Ethernet connection.
        moreAppsIntent.putExtra("OFFLINE", !appObject.isNetworkAvailable())
        // Request code 555 is matched in onActivityResult.
        startActivityForResult(moreAppsIntent, 555)
    }

    /**
     * Finishes when the more applications dialogue returns 555
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Both codes must be 555; any other result, including a plain cancel, keeps the menu open.
        if ((requestCode == 555) && (resultCode == 555)) {
            finish()
        }
    }

    /**
     * Back button
     */
    override fun onBackPressed() {
        // Back never finishes directly; it opens the same dialogue as the exit button.
        openMoreApplications()
    }

    /**
     * Destruction
     */
    public override fun onDestroy() {
        super.onDestroy()
        try {
//Billing Library
            billingClient?.endConnection()
        } catch (ex: Exception) {
            println("Billing Library Destroy:" + ex.message)
        }
    }
}
