/*
 * Holds state shared across the whole process. onCreate first opens the default shared preferences
 * and a single editor, then runs initBilling and starts the text-to-speech engine. Activities
 * reach this instance through their application object for the preference accessors, premium and
 * sound settings, ads helper, network check and speak. ttsReady stays false until the engine
 * reports success with English available, and speak does nothing until then.
 */
package com.belveren.kidsspellingquiz

import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.util.Log

import androidx.multidex.MultiDexApplication

import billing.AdsHelper
import i.e.b.a.a.n

import java.util.HashMap
import java.util.Locale

class MainTTSApplication : MultiDexApplication() {
    var ttsReady: Boolean = false
    lateinit var ttsObj: TextToSpeech
    lateinit var sharedPreferences: SharedPreferences
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor
    /**
     * Starts true, but MainActivityMenu overwrites it from the stored premium key each time the
     * menu is created.
     */
    var premiumEnabled: Boolean = true
    var ttsSound: Boolean = true
    var keySound: Boolean = true
    var checkSound: Boolean = true
    var capitalLetters: Boolean = true
    var trueCount = 0
    var falseCount = 0
    /**
     * Null until initBilling runs in onCreate, so callers use ?. on it.
     */
    var adsHelper: AdsHelper? = null
    var firstNumber = 0
    var secondNumber = 0
    var thirdNumber = 0
    var fourthNumber = 0
    /**
     * Applied on every speak call, so a change takes effect from the next utterance; 1.0 is the
     * engine's normal rate.
     */
    var speechRate: Float = 1.0f
    var firstFlag = true
    var secondFlag = true
    var thirdFlag = true
    var fourthFlag = true
    var firstLetter: String = "a"
    var secondLetter: String = "B"
    var thirdLetter: String = "N"
    var fourthLetter: String = "r"
    var fifthLetter: String = "K"
    var sixthLetter: String = "E"
    var seventhLetter: String = "s"

    var eighthLetter: String = "a"
    var ninthLetter: String = "E"
    var tenthLetter: String = "g"
    var eleventhLetter: String = "t"
    var twelfthLetter: String = "i"
    var thirteenthLetter: String = "L"
    var fourteenthLetter: String = "E"
    var fifteenthLetter: String = "L"
    var sixteenthLetter: String = "A"

    /**
     * Both getters return lateinit fields set in onCreate and throw if read before it. The editor
     * is the same object each time, so changes staged by different callers build up on it until
     * one of them applies or commits.
     */
    val sharedPreferencesStore: SharedPreferences
        get() = sharedPreferences

    val preferencesEditor: SharedPreferences.Editor
        get() = sharedPreferencesEditor

    fun initBilling() {
        n.k(this)
        adsHelper = AdsHelper(this)
    }

    fun initTextToSpeech() {
        // The engine reports through the listener asynchronously, after ttsObj has been assigned,
        // so the listener can call setLanguage on it.
        ttsObj = TextToSpeech(this,
            TextToSpeech.OnInitListener { status ->
                Log.v("TTSService", "oninit")
                if (status == TextToSpeech.SUCCESS) {
                    val result = ttsObj.setLanguage(Locale.ENGLISH)
                    // Either failure code leaves ttsReady false; any other result, including
                    // English with or without a country variant, turns speaking on.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.v("TTSService", "Language is not available.")
                        ttsReady = false
                    } else {
                        ttsReady = true
                    }
                } else {
                    Log.v("TTSService", "Could not initialize TextToSpeech.")
                    ttsReady = false
                }
            })
    }

    fun isNetworkAvailable(): Boolean {
        val manager = this.baseContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no active network, the capabilities are null, apply is skipped and result stays
            // false. Only Wi-Fi, cellular and Ethernet transports count, and internet reachability
            // is not checked.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            capabilities?.apply {
                result = when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            }
        } else {
            // Before API 23, only Wi-Fi and mobile connection types count.
            val activeNetwork: NetworkInfo? = manager.activeNetworkInfo
            activeNetwork?.apply {
                result = when (type) {
                    ConnectivityManager.TYPE_WIFI -> true
                    ConnectivityManager.TYPE_MOBILE -> true
                    else -> false
                }
            }
        }
        return result
    }

    /**
     * Checking for an update needs the Play Store, so only a connected device checks.
     */
    fun canCheckForUpdates(): Boolean = isNetworkAvailable()

    fun speak(str: String) {
        if (ttsReady) {
            ttsObj.setSpeechRate(speechRate)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // QUEUE_FLUSH drops anything still being spoken, so quick calls in a row cut off
                // earlier strings.
                ttsObj.speak(str, TextToSpeech.QUEUE_FLUSH, null, "id")
            } else {
                // The older overload takes the utterance id in a parameter map instead of a string
                // argument.
                val params: HashMap<String, String> = HashMap()
                params["utteranceId"] = "MessageId"
                ttsObj.speak(str, TextToSpeech.QUEUE_FLUSH, params)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.baseContext)
        sharedPreferencesEditor = sharedPreferences.edit()
        initBilling()
        initTextToSpeech()
    }

    override fun onTerminate() {
        // Stops speech and then releases the engine; clearing ttsReady makes any later speak call
        // do nothing.
        ttsObj.stop()
        ttsObj.shutdown()
        ttsReady = false
        super.onTerminate()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
