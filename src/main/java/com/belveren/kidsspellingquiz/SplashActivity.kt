package com.belveren.kidsspellingquiz

import C1.h
import C1.j_2

import D1.b_2
import D1.e
import D1.f_2

import splash.SplashThread
import splash.UpdateFlowHandler
import splash.UpdateInfoCallback
import splash.UpdateInfoListener

import Q.F_2

import android.annotation.SuppressLint
import android.os.Bundle

import d.d_2

import g.l_2

/**
 * Opts out of the lint check that flags a custom splash activity.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : l_2() {

    companion object{
        const val DEFAULT_MODE = 0
    }

    lateinit var appObject: MainTTSApplication
    lateinit var appUpdateManager: e
    lateinit var resultLauncher: d_2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splashscreen)
        appObject = applicationContext as MainTTSApplication
        // Lazily builds the shared update component once per process.
        val component = synchronized(b_2::class.java) {
            // Only the first caller builds the component; later calls, even from other threads,
            // reuse the same instance because the check and assignment happen under the class
            // lock.
            if (b_2.a == null) {
                b_2.a = D1.d_2(f_2(applicationContext ?: this, false))
            }
            b_2.a
        }
        appUpdateManager = component.g.a_4() as e
        resultLauncher = w(
            UpdateFlowHandler(this)
        , F_2(3))

        // Returns a task that checks whether an update is available.
        if(appObject.canCheckForUpdates()) {
            // Each listener is added with the main-thread executor, so both callbacks run on the
            // UI thread.
            val appUpdateInfoTask = appUpdateManager.a()
            val mainThread = h.a
            appUpdateInfoTask.b.i(
                j_2(mainThread, UpdateInfoListener(UpdateInfoCallback(this, 1), 1))
            )
            appUpdateInfoTask.i()
            appUpdateInfoTask.b.i(
                j_2(mainThread, UpdateFlowHandler(this))
            )
            appUpdateInfoTask.i()
        }
        else {
            // Without update checks the splash moves on through its own thread.
            val thread =
            SplashThread(this)
            thread.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on every resume, so an update state that changed while paused is seen again.
        val appUpdateInfoTask = appUpdateManager.a()
        appUpdateInfoTask.b.i(
            j_2(h.a, UpdateInfoListener(UpdateInfoCallback(this, 0), 0))
        )
        appUpdateInfoTask.i()
    }
}
