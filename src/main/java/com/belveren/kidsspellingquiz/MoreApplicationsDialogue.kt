package com.belveren.kidsspellingquiz

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Asks whether to leave the app, offering the publisher's other apps while online. Yes returns
 * 555, which finishes the menu; any other answer returns to it.
 */
class MoreApplicationsDialogue : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.more_apps_dialogue)
        val btnMoreApps = findViewById<View>(R.id.btnMoreApps)
        // A missing extra counts as offline, so the more-apps button stays hidden unless the
        // caller passes false.
        if (intent.getBooleanExtra("OFFLINE", true)) btnMoreApps.visibility = View.GONE
        btnMoreApps.setOnClickListener {
            val publisherUrl = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(publisherUrl)))
        }
        findViewById<View>(R.id.btnYes).setOnClickListener {
            // 555 is the code the menu finishes on; No or back leaves the default canceled result.
            setResult(555)
            finish()
        }
        findViewById<View>(R.id.btnNo).setOnClickListener { finish() }
    }
}
