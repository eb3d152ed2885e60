package com.belveren.kidsspellingquiz

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The cast fails if the test manifest names another Application class.
 */
val app: MainTTSApplication get() = RuntimeEnvironment.getApplication() as MainTTSApplication

val prefs: SharedPreferences get() = app.sharedPreferencesStore

/** Runs the main looper's due tasks, and those due within [millis]. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun goOffline() {
    val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With a null active network, the shadow reports the device as offline.
    shadowOf(manager).setActiveNetworkInfo(null)
}

/** The drawable resource a view shows. */
fun resOf(drawable: Drawable?) = shadowOf(drawable).createdFromResId
