/*
 * Shows an info screen whose exit icon closes the activity. It attaches the application's ads
 * helper and hides the navigation bar in immersive sticky mode on creation and on each resume.
 */
package com.belveren.kidsspellingquiz

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

class MainActivityInfo : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)

        val ivExit = findViewById<ImageView>(R.id.iv_exit)

        ivExit.setOnClickListener {
            finish()
        }

        hideSystemUi()

        (application as MainTTSApplication).adsHelper?.attach(this)
    }

    fun hideSystemUi() {
        // Only the navigation bar is hidden; without the fullscreen flag the status bar stays
        // visible.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
    }
}
