package quiz.app.helpers

import android.app.Activity
import android.media.AudioManager
import android.media.ToneGenerator
import com.belveren.kidsspellingquiz.MainTTSApplication

/**
 * Plays a short tone for a right or a wrong word, while the word-check sound setting is on.
 */
class SoundPlayer(activity: Activity) {
    private val appObject = activity.application as MainTTSApplication
    /**
     * One generator per player, at full volume on the music stream.
     */
    private val toneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)

    fun playCorrectSound() = play(ToneGenerator.TONE_PROP_ACK)

    fun playWrongSound() = play(ToneGenerator.TONE_PROP_NACK)

    private fun play(tone: Int) {
        // The setting is read at each play, so turning it off takes effect at once; each tone
        // lasts 300 ms.
        if (appObject.checkSound) toneGenerator.startTone(tone, 300)
    }
}
