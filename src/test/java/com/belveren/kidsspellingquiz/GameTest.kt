/*
 * Plays the spelling game in Robolectric through the helpers at the end of the file: startGame
 * opens MainActivity at a stored level, type taps letter keys, and tiles reads the drawables of
 * the typed-letter row. Level n asks for words[n]. Before each test speech is made ready, so
 * spoken lists every text the game has spoken and tones every tone played, in order.
 */
package com.belveren.kidsspellingquiz

import android.media.ToneGenerator
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToneGenerator
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class GameTest {
    private val words: Array<String> get() = app.resources.getStringArray(R.array.image_name)

    @Before
    fun speechReady() {
        // Registers English as available and reports a successful init to the app's text-to-speech
        // object, so the game's speech from the first level on is recorded.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        shadowOf(app.ttsObj).onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    private val spoken get() = shadowOf(app.ttsObj).spokenTextList

    private val tones get() = ShadowToneGenerator.getPlayedTones().map { it.type() }

    @Test
    fun aLevelBuildsItsTilesAndSpeaksItsWord() {
        val game = startGame(1)
        assertEquals(words[1].length, game.tiles().size)
        assertTrue(game.tiles().all { it == R.drawable.blank_key })
        assertEquals("Level: 1", game.text(R.id.tv_level))
        // Capital letters are on by default, so the word is spoken in upper case.
        assertEquals(words[1].uppercase(), spoken.last())
    }

    @Test
    fun aCorrectWordCountsSavesAndBuildsTheNextLevelAfterTheCelebration() {
        val game = startGame(1)
        game.type(words[1])
        assertEquals(words[1].map { keyTile(it) }, game.tiles())
        // Each tapped letter is spoken on its own, so the last entries of spoken are the word's
        // letters.
        assertEquals(words[1].map { it.toString() }, spoken.takeLast(words[1].length))
        assertEquals(1, app.trueCount)
        assertEquals("True: 1", game.text(R.id.tv_true))
        assertEquals(listOf(ToneGenerator.TONE_PROP_ACK), tones)
        // The next level is saved as soon as the word is right, while building it waits for the
        // celebration, passed here with idle(2000).
        assertEquals(2, prefs.getInt("LEVELNEW", 1))
        idle(2000)
        assertEquals("Level: 2", game.text(R.id.tv_level))
        assertEquals(words[2].uppercase(), spoken.last())
        assertTrue(game.tiles().all { it == R.drawable.blank_key })
    }

    @Test
    fun aWrongWordCountsFalseAndBackspaceAndResetClearTheTiles() {
        val game = startGame(1)
        game.type("Q".repeat(words[1].length))
        assertEquals(1, app.falseCount)
        assertEquals("False: 1", game.text(R.id.tv_false))
        assertEquals(listOf(ToneGenerator.TONE_PROP_NACK), tones)
        assertEquals(1, prefs.getInt("LEVELNEW", 1))
        game.click(R.id.iv_backspace)
        assertEquals(R.drawable.blank_key, game.tiles().last())
        assertEquals(R.drawable.key_q, game.tiles().first())
        game.click(R.id.iv_reset)
        assertTrue(game.tiles().all { it == R.drawable.blank_key })
        // After a wrong word and a reset, the same level still takes the right word.
        game.type(words[1])
        assertEquals(1, app.trueCount)
    }

    @Test
    fun hintShowsAndHidesTheWordAndCaseAndSpeakFollowTheChosenCase() {
        val game = startGame(1)
        game.click(R.id.iv_help)
        assertEquals(words[1].map { keyTile(it) }, game.tiles())
        game.click(R.id.iv_help)
        assertTrue(game.tiles().all { it == R.drawable.blank_key })

        // The case key saves CapitalLetters false. Key faces then show small letters, the case key
        // shows the caps icon, and both speech and new tiles follow the small case.
        game.click(R.id.iv_case)
        assertFalse(prefs.getBoolean("CapitalLetters", true))
        assertEquals(R.drawable.key_selector_small_a, resOf(game.findViewById<ImageView>(R.id.iv_key_a).drawable))
        assertEquals(R.drawable.key_effect_caps, resOf(game.findViewById<ImageView>(R.id.iv_case).drawable))
        game.click(R.id.iv_speakit)
        assertEquals(words[1].lowercase(), spoken.last())
        game.click(R.id.iv_key_a)
        assertEquals(R.drawable.key_small_a, game.tiles().first())
    }

    @Test
    fun aWordWithASpaceLeavesAGapAndAWordTypedAcrossBothCasesCounts() {
        // The first word with a space is played. The space gets a child in the tile row that is
        // not an ImageView, and type skips it.
        val level = words.indexOfFirst { it.contains(' ') }
        val word = words[level]
        val game = startGame(level)
        val row = game.findViewById<LinearLayout>(R.id.ll_typedkeys)
        assertEquals(word.length, row.childCount)
        assertFalse(row.getChildAt(word.indexOf(' ')) is ImageView)
        val letters = word.replace(" ", "")
        // Two letters go in before the case switch and the rest after it. The word still counts,
        // and the first tile keeps its capital face.
        game.type(letters.take(2))
        game.click(R.id.iv_case)
        game.type(letters.drop(2))
        assertEquals(keyTile(letters[0]), game.tiles().first())
        assertEquals(1, app.trueCount)
        assertEquals(level + 1, prefs.getInt("LEVELNEW", 1))
    }

    @Test
    fun afterTheLastLevelTheGameOffersToStartAgainFromLevelOne() {
        // Solving level 1130 ends the game: after the celebration a dialog offers to start again,
        // and its positive button stores level 1 and builds it. Opening at 1131 shows the dialog
        // at once.
        val game = startGame(1130)
        game.type(words[1130])
        idle(2000)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1, prefs.getInt("LEVELNEW", 0))
        assertEquals("Level: 1", game.text(R.id.tv_level))

        val leaving = startGame(1131)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(leaving.isFinishing)
    }

    @Test
    fun backOpensTheExitDialogWhoseNoStaysAndYesLeaves() {
        val game = startGame(1)
        game.click(R.id.iv_back)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.exit), dialog.findViewById<TextView>(R.id.tv_title).text)
        dialog.findViewById<Button>(R.id.btnNo).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(game.isFinishing)
        game.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnYes).performClick()
        assertTrue(game.isFinishing)
    }

    @Test
    fun speedSettingsOneToFiveSetTheSpeechRate() {
        // Only create runs for each setting, and the rate is read from app.speechRate, so 1 gives
        // 0.1 and 5 gives 2.0.
        val rates = (1..5).map {
            prefs.edit().putString("TTS_SPEED", it.toString()).commit()
            Robolectric.buildActivity(MainActivity::class.java).create()
            app.speechRate
        }
        assertEquals(listOf(0.1f, 0.5f, 1.0f, 1.5f, 2.0f), rates)
    }
}

/** Opens the game at [level] and waits until the level is built. */
fun startGame(level: Int): MainActivity {
    // Committed synchronously so the activity finds the level when it is created.
    prefs.edit().putInt("LEVELNEW", level).commit()
    val game = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle(300)
    return game
}

/** Taps the letter keys of [letters], spaces skipped. */
fun MainActivity.type(letters: String) = letters.filter { it != ' ' }.forEach {
    // Key ids are lower case, so the case of letters does not matter, and the face a tile shows
    // comes from the game's case key.
    click(resources.getIdentifier("iv_key_" + it.lowercaseChar(), "id", packageName))
}

fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The drawables of the typed-letter tiles, gaps left out. */
fun MainActivity.tiles() = findViewById<LinearLayout>(R.id.ll_typedkeys).let { row ->
    (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<ImageView>().map { resOf(it.drawable) }
}

/**
 * The key_ drawable of a letter, which is the face its tile shows while capital letters are on.
 */
fun keyTile(letter: Char) = app.resources.getIdentifier("key_" + letter.lowercaseChar(), "drawable", app.packageName)
