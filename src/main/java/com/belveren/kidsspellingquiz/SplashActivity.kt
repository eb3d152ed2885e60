/*
 * Splash screen that decides whether to ask Google Play for app update info before moving on. In
 * onCreate, if the application allows update checks, the update info task reports success to
 * UpdateInfoListener with mode 1 and failure to UpdateFlowHandler; otherwise SplashThread starts
 * directly. onResume requests the info again with DEFAULT_MODE.
 */
package com.belveren.kidsspellingquiz

import splash.SplashThread
import splash.UpdateFlowHandler
import splash.UpdateInfoCallback
import splash.UpdateInfoListener

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Suppresses the lint warning about declaring a custom splash screen activity.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    companion object{
        const val DEFAULT_MODE = 0
    }

    lateinit var appObject: MainTTSApplication
    lateinit var appUpdateManager: AppUpdateManager
    lateinit var resultLauncher: ActivityResultLauncher<IntentSenderRequest>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splashscreen)
        // Throws ClassCastException if the manifest's application class is not MainTTSApplication.
        appObject = applicationContext as MainTTSApplication
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext ?: this)
        // Activity result launchers must be registered before the activity starts, which is why
        // this happens in onCreate.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(), UpdateFlowHandler(this)
        )

        // Returns a task that checks whether an update is available.
        if(appObject.canCheckForUpdates()) {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            val mainThread = ContextCompat.getMainExecutor(this)
            appUpdateInfoTask.addOnSuccessListener(
                mainThread, UpdateInfoListener(UpdateInfoCallback(this, 1), 1)
            )
            appUpdateInfoTask.addOnFailureListener(
                mainThread, UpdateFlowHandler(this)
            )
        }
        else {
            // Without an update check, SplashThread starts immediately.
            SplashThread(this).start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, whether or not canCheckForUpdates allowed the check in onCreate.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(
            ContextCompat.getMainExecutor(this), UpdateInfoListener(UpdateInfoCallback(this, DEFAULT_MODE), DEFAULT_MODE)
        )
    }
}
