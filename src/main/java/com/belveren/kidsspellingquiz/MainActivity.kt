/*
 * Runs a picture spelling quiz: for the current level it shows an image, can speak the word, and
 * lets the player tap on-screen letter keys that fill a row of blank tiles from left to right.
 * onCreate restores settings and the saved level, wires every key to the shared onClick, and after
 * a short delay calls setupLevel, which builds one tile per non-space character and turns input
 * on. onClick places letters at typedIndex. When the last tile is filled, it compares the tiles'
 * tags against the word, ignoring case and spaces, and updates the true and false counts held by
 * the application object. A correct word disables input, plays particles and a sound, saves the
 * next level and posts NextLevelRunnable after two seconds.
 */
package com.belveren.kidsspellingquiz

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.plattysoft.leonids.ParticleSystem
import quiz.app.helpers.BannerAdManager
import quiz.app.helpers.NextLevelRunnable
import quiz.app.helpers.SoundPlayer

/**
 * Acts as the click listener for every key and button, so onClick dispatches on the view id
 * instead of each view having its own handler.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Letter keys A to Z. onClick does not use which field was tapped but reads the letter from
     * the tapped view's tag, and refreshKeyImages swaps their images when the case mode changes.
     */
    lateinit var ivKeyA: ImageView
    lateinit var ivKeyB: ImageView
    lateinit var ivKeyC: ImageView
    lateinit var ivKeyD: ImageView
    lateinit var ivKeyE: ImageView
    lateinit var ivKeyF: ImageView
    lateinit var ivKeyG: ImageView
    lateinit var ivKeyH: ImageView
    lateinit var ivKeyI: ImageView
    lateinit var ivKeyJ: ImageView
    lateinit var ivKeyK: ImageView
    lateinit var ivKeyL: ImageView
    lateinit var ivKeyM: ImageView
    lateinit var ivKeyN: ImageView
    lateinit var ivKeyO: ImageView
    lateinit var ivKeyP: ImageView
    lateinit var ivKeyQ: ImageView
    lateinit var ivKeyR: ImageView
    lateinit var ivKeyS: ImageView
    lateinit var ivKeyT: ImageView
    lateinit var ivKeyU: ImageView
    lateinit var ivKeyV: ImageView
    lateinit var ivKeyW: ImageView
    lateinit var ivKeyX: ImageView
    lateinit var ivKeyY: ImageView
    lateinit var ivKeyZ: ImageView
    lateinit var ivKeyDash: ImageView

    lateinit var ivSpeakIt: ImageView
    lateinit var ivHelp: ImageView
    lateinit var ivBack: ImageView
    /**
     * Toggles between capital and small letter mode in onClick.
     */
    lateinit var ivCase: ImageView
    lateinit var ivBackSpace: ImageView
    lateinit var ivReset: ImageView
    /**
     * Shows the picture for the current level, looked up by resource name in setupLevel.
     */
    lateinit var ivSpellImage: ImageView
    /**
     * One tile per non-space character of currentSpelling, in order. Each tile's tag holds the
     * letter typed into it or an empty string, and the tags are joined to form the word that gets
     * checked.
     */
    private lateinit var typedKeys: Array<ImageView?>
    /**
     * Row that holds the tiles plus an empty gap view for each space.
     */
    private lateinit var llTypedKeys: LinearLayout
    private lateinit var llAds: LinearLayout
    private lateinit var tvLevel: TextView
    private lateinit var tvTrue: TextView
    private lateinit var tvFalse: TextView
    /**
     * Stored speech-speed choice as a string, mapped to a speech rate in onCreate.
     */
    private var ttsSpeed = "3"

    /**
     * Side length in pixels of each tile, one seventeenth of typedRowWidth.
     */
    private var tileSize = 0
    /**
     * Measured width of llTypedKeys, read once after layout; it stays 0 until then.
     */
    private var typedRowWidth = 0

    /**
     * Indexed by level together with matchingSpellings, so the same level number must refer to the
     * same entry in both arrays: this one gives drawable names, the other gives the words.
     */
    private lateinit var imageDrawables: Array<String>
    private lateinit var soundPlayer: SoundPlayer
    private lateinit var appObject: MainTTSApplication
    /**
     * Created only when premiumEnabled is set and null otherwise, which is why the lifecycle
     * methods use safe calls on it.
     */
    private var adManager: BannerAdManager? = null
    private lateinit var matchingSpellings: Array<String>
    /**
     * Word for the current level, cased to match capitalLetters. setupLevel sets it and the case
     * toggle re-cases it.
     */
    private lateinit var currentSpelling: String
    /**
     * 1-based level number, used directly as the index into both resource arrays, so index 0 is
     * never read.
     */
    private var level = 1
    /**
     * Index of the next tile to fill. After a full but wrong word it sits one past the last tile,
     * which the guard in onClick treats as full.
     */
    private var typedIndex = 0
    private var hintShown = false
    /**
     * True when the word has a space, which shifts the length checks in onClick by one.
     */
    private var hasSpaces = false
    /**
     * Gate for onClick. It is false before the first setupLevel and after a correct answer, until
     * setupLevel runs again.
     */
    private var inputEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        appObject = application as MainTTSApplication
        // Restores the saved level, defaulting to 1 on first run; saveLevel writes the same key.
        level = appObject.sharedPreferencesStore.getInt("LEVELNEW", 1)
        matchingSpellings = resources.getStringArray(R.array.image_name)
        imageDrawables = resources.getStringArray(R.array.image_drawables)

        // All four toggles default to on when nothing is stored.
        appObject.ttsSound = appObject.sharedPreferencesStore.getBoolean("TTSSound",true)
        appObject.keySound = appObject.sharedPreferencesStore.getBoolean("KEYSound",true)
        appObject.checkSound = appObject.sharedPreferencesStore.getBoolean("CheckSound",true)
        appObject.capitalLetters = appObject.sharedPreferencesStore.getBoolean("CapitalLetters",true)
        ttsSpeed = appObject.sharedPreferencesStore.getString("TTS_SPEED", "3")!!
        // Maps choices 1 to 5 to rates from 0.1 to 2.0. Any other number matches no branch and
        // leaves speechRate as it was.
        when (ttsSpeed.toInt()) {
            1 -> {
                appObject.speechRate = 0.1f
            }
            2 -> {
                appObject.speechRate = 0.5f
            }
            3 -> {
                appObject.speechRate = 1.0f
            }
            4 -> {
                appObject.speechRate = 1.5f
            }
            5 -> {
                appObject.speechRate = 2.0f
            }
        }

        llAds = findViewById(R.id.ll_ads)
        ivKeyA = findViewById(R.id.iv_key_a)
        ivKeyB = findViewById(R.id.iv_key_b)
        ivKeyC = findViewById(R.id.iv_key_c)
        ivKeyD = findViewById(R.id.iv_key_d)
        ivKeyE = findViewById(R.id.iv_key_e)
        ivKeyF = findViewById(R.id.iv_key_f)
        ivKeyG = findViewById(R.id.iv_key_g)
        ivKeyH = findViewById(R.id.iv_key_h)
        ivKeyI = findViewById(R.id.iv_key_i)
        ivKeyJ = findViewById(R.id.iv_key_j)
        ivKeyK = findViewById(R.id.iv_key_k)
        ivKeyL = findViewById(R.id.iv_key_l)
        ivKeyM = findViewById(R.id.iv_key_m)
        ivKeyN = findViewById(R.id.iv_key_n)
        ivKeyO = findViewById(R.id.iv_key_o)
        ivKeyP = findViewById(R.id.iv_key_p)
        ivKeyQ = findViewById(R.id.iv_key_q)
        ivKeyR = findViewById(R.id.iv_key_r)
        ivKeyS = findViewById(R.id.iv_key_s)
        ivKeyT = findViewById(R.id.iv_key_t)
        ivKeyU = findViewById(R.id.iv_key_u)
        ivKeyV = findViewById(R.id.iv_key_v)
        ivKeyW = findViewById(R.id.iv_key_w)
        ivKeyX = findViewById(R.id.iv_key_x)
        ivKeyY = findViewById(R.id.iv_key_y)
        ivKeyZ = findViewById(R.id.iv_key_z)
        ivKeyDash = findViewById(R.id.iv_key_dash)
        ivReset = findViewById(R.id.iv_reset)
        ivSpeakIt = findViewById(R.id.iv_speakit)
        ivHelp = findViewById(R.id.iv_help)
        ivBackSpace = findViewById(R.id.iv_backspace)
        ivBack = findViewById(R.id.iv_back)
        ivCase = findViewById(R.id.iv_case)
        ivSpellImage = findViewById(R.id.iv_spellimage)
        llTypedKeys = findViewById(R.id.ll_typedkeys)
        tvLevel = findViewById(R.id.tv_level)
        tvTrue = findViewById(R.id.tv_true)
        tvFalse = findViewById(R.id.tv_false)

        ivReset.setOnClickListener(this)
        ivSpeakIt.setOnClickListener(this)
        ivHelp.setOnClickListener(this)
        ivBackSpace.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        ivCase.setOnClickListener(this)

        ivKeyA.setOnClickListener(this)
        ivKeyB.setOnClickListener(this)
        ivKeyC.setOnClickListener(this)
        ivKeyD.setOnClickListener(this)
        ivKeyE.setOnClickListener(this)
        ivKeyF.setOnClickListener(this)
        ivKeyG.setOnClickListener(this)
        ivKeyH.setOnClickListener(this)
        ivKeyI.setOnClickListener(this)
        ivKeyJ.setOnClickListener(this)
        ivKeyK.setOnClickListener(this)
        ivKeyL.setOnClickListener(this)
        ivKeyM.setOnClickListener(this)
        ivKeyN.setOnClickListener(this)
        ivKeyO.setOnClickListener(this)
        ivKeyP.setOnClickListener(this)
        ivKeyQ.setOnClickListener(this)
        ivKeyR.setOnClickListener(this)
        ivKeyS.setOnClickListener(this)
        ivKeyT.setOnClickListener(this)
        ivKeyU.setOnClickListener(this)
        ivKeyV.setOnClickListener(this)
        ivKeyW.setOnClickListener(this)
        ivKeyX.setOnClickListener(this)
        ivKeyY.setOnClickListener(this)
        ivKeyZ.setOnClickListener(this)
        ivKeyDash.setOnClickListener(this)

        // Interstitial loading is requested whenever adsHelper exists, while the banner is added
        // to llAds only when premiumEnabled is true.
        appObject.adsHelper?.loadAd(this)
        if (appObject.premiumEnabled) {
            adManager = BannerAdManager(this, false)
            llAds.addView(adManager!!.adView)
        }

        // Key images are set before the first level so the keyboard matches the stored case mode.
        soundPlayer = SoundPlayer(this)
        refreshKeyImages()
        updateScoreLabels()

        // The typed-keys row is measured only after layout, so the level is built a bit later
        Handler(Looper.getMainLooper()).postDelayed({
            // setupLevel sizes tiles from this width, so this assignment must come first.
            // inputEnabled is still false here, so taps during the wait are ignored.
            typedRowWidth = llTypedKeys.width
            setupLevel()
        }, 300)
    }

    /**
     * Resets per-level state, then either offers a restart when level is past 1130 or loads the
     * picture, speaks the word and rebuilds the tile row. Input is off while the row is rebuilt
     * and turned on only at the end, so typedKeys matches currentSpelling whenever onClick acts on
     * it.
     */
    fun setupLevel() {
        hintShown = false
        hasSpaces = false
        typedIndex = 0
        inputEnabled = false

        if (level > 1130) {
            // The dialog is not cancelable, so the player must choose. Input stays off until a
            // choice is made, because the early return skips enabling it.
            AlertDialog.Builder(this).apply {
                setCancelable(false)
                setTitle("Confirm")
                setMessage("You have completed all the levels, Do you want to start from 1st level?")
                setPositiveButton("Yes", DialogChoiceListener(0, this@MainActivity))
                setNegativeButton("No", DialogChoiceListener(1, this@MainActivity))
            }.create().show()
            return
        }

        // Resolves this level's drawable by its resource name; getIdentifier returns 0 when no
        // drawable has that name.
        val imageResId = resources.getIdentifier(
            imageDrawables[level], "drawable", baseContext.packageName
        )
        ivSpellImage.setImageResource(imageResId)
        // Uppercase or lowercase copy of the word according to the case mode, so typed letters and
        // hint images use the same case.
        currentSpelling = if (appObject.capitalLetters) matchingSpellings[level].uppercase() else matchingSpellings[level].lowercase()
        if (appObject.ttsSound) {
            appObject.speak(currentSpelling)
        }

        // Seventeen tiles fit across the row; for example, a 1020 px row gives 60 px tiles. Space
        // gaps use the same size.
        tileSize = typedRowWidth / 17
        // One slot fewer when there is a space; for example, 'ICE CREAM' has 9 characters and gets
        // 8 tiles.
        val keyLetterCount = if (currentSpelling.contains(" ")) currentSpelling.length - 1 else currentSpelling.length

        typedKeys = arrayOfNulls(keyLetterCount)
        val params = LinearLayout.LayoutParams(tileSize, tileSize)
        // Drops the previous level's tiles and gaps before the new ones are added.
        llTypedKeys.removeAllViews()

        var keyIndex = 0
        // keyIndex counts only letters, so tile k matches the k-th non-space character, while each
        // space becomes a plain empty view in the row.
        for (j in currentSpelling.indices) {
            if (currentSpelling[j] == ' ') {
                val spaceView = View(this)
                spaceView.layoutParams = params
                llTypedKeys.addView(spaceView)
                hasSpaces = true
            } else {
                typedKeys[keyIndex] = ImageView(this)
                typedKeys[keyIndex]!!.apply {
                    setImageResource(R.drawable.blank_key)
                    // An empty tag marks an unfilled tile.
                    tag = ""
                    layoutParams = params
                    llTypedKeys.addView(this)
                }
                keyIndex++
            }
        }

        inputEnabled = true
        tvLevel.text = "Level: ${level}"
    }

    /**
     * Swaps all 26 letter-key images and the case-toggle image between the capital and small sets
     * according to capitalLetters. The dash key's image is not changed here.
     */
    private fun refreshKeyImages() {
        if (appObject.capitalLetters) {
            ivCase.setImageResource(R.drawable.key_effect_small)
            ivKeyA.setImageResource(R.drawable.key_selector_caps_a)
            ivKeyB.setImageResource(R.drawable.key_selector_caps_b)
            ivKeyC.setImageResource(R.drawable.key_selector_caps_c)
            ivKeyD.setImageResource(R.drawable.key_selector_caps_d)
            ivKeyE.setImageResource(R.drawable.key_selector_caps_e)
            ivKeyF.setImageResource(R.drawable.key_selector_caps_f)
            ivKeyG.setImageResource(R.drawable.key_selector_caps_g)
            ivKeyH.setImageResource(R.drawable.key_selector_caps_h)
            ivKeyI.setImageResource(R.drawable.key_selector_caps_i)
            ivKeyJ.setImageResource(R.drawable.key_selector_caps_j)
            ivKeyK.setImageResource(R.drawable.key_selector_caps_k)
            ivKeyL.setImageResource(R.drawable.key_selector_caps_l)
            ivKeyM.setImageResource(R.drawable.key_selector_caps_m)
            ivKeyN.setImageResource(R.drawable.key_selector_caps_n)
            ivKeyO.setImageResource(R.drawable.key_selector_caps_o)
            ivKeyP.setImageResource(R.drawable.key_selector_caps_p)
            ivKeyQ.setImageResource(R.drawable.key_selector_caps_q)
            ivKeyR.setImageResource(R.drawable.key_selector_caps_r)
            ivKeyS.setImageResource(R.drawable.key_selector_caps_s)
            ivKeyT.setImageResource(R.drawable.key_selector_caps_t)
            ivKeyU.setImageResource(R.drawable.key_selector_caps_u)
            ivKeyV.setImageResource(R.drawable.key_selector_caps_v)
            ivKeyW.setImageResource(R.drawable.key_selector_caps_w)
            ivKeyX.setImageResource(R.drawable.key_selector_caps_x)
            ivKeyY.setImageResource(R.drawable.key_selector_caps_y)
            ivKeyZ.setImageResource(R.drawable.key_selector_caps_z)
        } else {
            ivCase.setImageResource(R.drawable.key_effect_caps)
            ivKeyA.setImageResource(R.drawable.key_selector_small_a)
            ivKeyB.setImageResource(R.drawable.key_selector_small_b)
            ivKeyC.setImageResource(R.drawable.key_selector_small_c)
            ivKeyD.setImageResource(R.drawable.key_selector_small_d)
            ivKeyE.setImageResource(R.drawable.key_selector_small_e)
            ivKeyF.setImageResource(R.drawable.key_selector_small_f)
            ivKeyG.setImageResource(R.drawable.key_selector_small_g)
            ivKeyH.setImageResource(R.drawable.key_selector_small_h)
            ivKeyI.setImageResource(R.drawable.key_selector_small_i)
            ivKeyJ.setImageResource(R.drawable.key_selector_small_j)
            ivKeyK.setImageResource(R.drawable.key_selector_small_k)
            ivKeyL.setImageResource(R.drawable.key_selector_small_l)
            ivKeyM.setImageResource(R.drawable.key_selector_small_m)
            ivKeyN.setImageResource(R.drawable.key_selector_small_n)
            ivKeyO.setImageResource(R.drawable.key_selector_small_o)
            ivKeyP.setImageResource(R.drawable.key_selector_small_p)
            ivKeyQ.setImageResource(R.drawable.key_selector_small_q)
            ivKeyR.setImageResource(R.drawable.key_selector_small_r)
            ivKeyS.setImageResource(R.drawable.key_selector_small_s)
            ivKeyT.setImageResource(R.drawable.key_selector_small_t)
            ivKeyU.setImageResource(R.drawable.key_selector_small_u)
            ivKeyV.setImageResource(R.drawable.key_selector_small_v)
            ivKeyW.setImageResource(R.drawable.key_selector_small_w)
            ivKeyX.setImageResource(R.drawable.key_selector_small_x)
            ivKeyY.setImageResource(R.drawable.key_selector_small_y)
            ivKeyZ.setImageResource(R.drawable.key_selector_small_z)
        }
    }

    /**
     * Picks the tile image for a typed or hinted character in the current case mode. In capital
     * mode only 'A' to 'Z' match, and in small mode only 'a' to 'z'; any other character,
     * including a letter of the other case, gets the dash image, so callers pass characters
     * already cased to the mode.
     */
    private fun getKeyDrawable(c: Char): Int {
        return if (appObject.capitalLetters) {
            when (c) {
                'A' -> R.drawable.key_a
                'B' -> R.drawable.key_b
                'C' -> R.drawable.key_c
                'D' -> R.drawable.key_d
                'E' -> R.drawable.key_e
                'F' -> R.drawable.key_f
                'G' -> R.drawable.key_g
                'H' -> R.drawable.key_h
                'I' -> R.drawable.key_i
                'J' -> R.drawable.key_j
                'K' -> R.drawable.key_k
                'L' -> R.drawable.key_l
                'M' -> R.drawable.key_m
                'N' -> R.drawable.key_n
                'O' -> R.drawable.key_o
                'P' -> R.drawable.key_p
                'Q' -> R.drawable.key_q
                'R' -> R.drawable.key_r
                'S' -> R.drawable.key_s
                'T' -> R.drawable.key_t
                'U' -> R.drawable.key_u
                'V' -> R.drawable.key_v
                'W' -> R.drawable.key_w
                'X' -> R.drawable.key_x
                'Y' -> R.drawable.key_y
                'Z' -> R.drawable.key_z
                else -> R.drawable.key_dash
            }
        } else {
            when (c) {
                'a' -> R.drawable.key_small_a
                'b' -> R.drawable.key_small_b
                'c' -> R.drawable.key_small_c
                'd' -> R.drawable.key_small_d
                'e' -> R.drawable.key_small_e
                'f' -> R.drawable.key_small_f
                'g' -> R.drawable.key_small_g
                'h' -> R.drawable.key_small_h
                'i' -> R.drawable.key_small_i
                'j' -> R.drawable.key_small_j
                'k' -> R.drawable.key_small_k
                'l' -> R.drawable.key_small_l
                'm' -> R.drawable.key_small_m
                'n' -> R.drawable.key_small_n
                'o' -> R.drawable.key_small_o
                'p' -> R.drawable.key_small_p
                'q' -> R.drawable.key_small_q
                'r' -> R.drawable.key_small_r
                's' -> R.drawable.key_small_s
                't' -> R.drawable.key_small_t
                'u' -> R.drawable.key_small_u
                'v' -> R.drawable.key_small_v
                'w' -> R.drawable.key_small_w
                'x' -> R.drawable.key_small_x
                'y' -> R.drawable.key_small_y
                'z' -> R.drawable.key_small_z
                else -> R.drawable.key_small_dash
            }
        }
    }

    /**
     * Counts are read from the application object; this class never writes them to preferences.
     */
    private fun updateScoreLabels() {
        tvTrue.text = "True: ${appObject.trueCount}"
        tvFalse.text = "False: ${appObject.falseCount}"
    }

    override fun onClick(v: View) {
        // While inputEnabled is false every tap is ignored, including back, help and reset.
        if (!inputEnabled) return

        when (v.id) {
            R.id.iv_back -> showExitDialog()
            R.id.iv_help -> toggleHints()
            R.id.iv_case -> {
                // Saves the new mode, redraws the keyboard and re-cases currentSpelling. Tiles
                // already filled keep their old images and tags, which still pass because the
                // answer check ignores case.
                appObject.capitalLetters = !appObject.capitalLetters
                appObject.preferencesEditor.putBoolean("CapitalLetters", appObject.capitalLetters)
                appObject.preferencesEditor.commit()
                refreshKeyImages()
                currentSpelling = if (appObject.capitalLetters) matchingSpellings[level].uppercase() else matchingSpellings[level].lowercase()
            }
            R.id.iv_speakit -> appObject.speak(currentSpelling)
            R.id.iv_key_a,R.id.iv_key_b, R.id.iv_key_c, R.id.iv_key_d, R.id.iv_key_e, R.id.iv_key_f,
            R.id.iv_key_g,R.id.iv_key_h, R.id.iv_key_i, R.id.iv_key_j, R.id.iv_key_k, R.id.iv_key_l,
            R.id.iv_key_m,R.id.iv_key_n, R.id.iv_key_o, R.id.iv_key_p, R.id.iv_key_q, R.id.iv_key_r,
            R.id.iv_key_s,R.id.iv_key_t, R.id.iv_key_u, R.id.iv_key_v, R.id.iv_key_w, R.id.iv_key_x,
            R.id.iv_key_y, R.id.iv_key_z -> {
                // The offset turns currentSpelling.length into tile counts. 'CAT' has 3 tiles, so
                // typedIndex 3 means full and index 2 completes the word. 'ICE CREAM' has 8 tiles,
                // so 8 means full and 7 completes it.
                val spellingLengthOffset = if (hasSpaces) 2 else 1
                // Stops typing once every tile is filled, for example after a wrong full word,
                // until reset, backspace or a hint.
                if (typedIndex >= currentSpelling.length - (spellingLengthOffset - 1)) return

                // The letter comes from the first character of the tapped view's tag, cased to the
                // current mode.
                val tag = v.tag.toString()
                val letter = if (appObject.capitalLetters) tag.uppercase()[0] else tag.lowercase()[0]

                // Hiding the hint blanks all tiles and sets typedIndex to 0, so this letter goes
                // into the first tile.
                if (hintShown) toggleHints()

                typedKeys[typedIndex]!!.setImageResource(getKeyDrawable(letter))
                typedKeys[typedIndex]!!.tag = letter

                if (appObject.keySound) {
                    appObject.speak(letter.toString())
                }

                // The last tile was just filled, so all tags are joined and compared with the word
                // after its spaces are removed.
                if (typedIndex >= currentSpelling.length - spellingLengthOffset) {
                    val typedWord = StringBuilder()
                    for (key in typedKeys) {
                        typedWord.append(key!!.tag.toString())
                    }
                    val typed = typedWord.toString()
                    val answer = currentSpelling.replace(" ", "")

                    if (typed.equals(answer, ignoreCase = true)) {
                        // Input stays off until setupLevel runs again, so taps during the
                        // two-second celebration do nothing.
                        inputEnabled = false
                        appObject.adsHelper?.showInterstitial(this)

                        // Three one-shot bursts of 100 particles each, in yellow, red and green,
                        // are emitted from the tile row, and each particle lives 2000 ms.
                        val emitterCount = 100
                        ParticleSystem(this, emitterCount, R.drawable.ic_partical_yellow, 2000L).apply {
                            setSpeedRange(0.2f, 0.1f)
                            oneShot(llTypedKeys, emitterCount)
                        }
                        ParticleSystem(this, emitterCount, R.drawable.ic_partical_red, 2000L).apply {
                            setSpeedRange(0.2f, 0.1f)
                            oneShot(llTypedKeys, emitterCount)
                        }
                        ParticleSystem(this, emitterCount, R.drawable.ic_partical_green, 2000L).apply {
                            setSpeedRange(0.2f, 0.1f)
                            oneShot(llTypedKeys, emitterCount)
                        }

                        // The 2000 ms delay matches the particles' lifetime.
                        Handler(Looper.getMainLooper()).postDelayed(NextLevelRunnable(this), 2000)

                        soundPlayer.playCorrectSound()

                        // Level is incremented and saved right away, so the new level is stored
                        // even if the activity ends before NextLevelRunnable runs.
                        appObject.trueCount++
                        level++
                        saveLevel()
                    } else {
                        // A wrong word leaves the tiles filled, and typedIndex moves past the last
                        // tile below, so further letters are ignored.
                        soundPlayer.playWrongSound()
                        appObject.falseCount++
                    }
                    updateScoreLabels()
                }
                // Runs after both outcomes, moving to the next tile or, after the last one, one
                // past it.
                typedIndex++
            }
            // Blanks every tile and clears its tag, walking the word so the tile index skips
            // spaces, then restarts typing at tile 0. hintShown is left as it was.
            R.id.iv_reset -> {
                var keyIndex = 0
                for (k in currentSpelling.indices) {
                    if (currentSpelling[k] != ' ') {
                        typedKeys[keyIndex]!!.setImageResource(R.drawable.blank_key)
                        typedKeys[keyIndex]!!.tag = ""
                        keyIndex++
                    }
                }
                typedIndex = 0
            }
            R.id.iv_backspace -> {
                // Steps back one tile and blanks it; at typedIndex 0 it clamps and clears nothing.
                // After a full wrong word typedIndex is one past the end, so the first press
                // clears the last tile.
                typedIndex--
                if (typedIndex < 0) {
                    typedIndex = 0
                } else {
                    typedKeys[typedIndex]!!.setImageResource(R.drawable.blank_key)
                    typedKeys[typedIndex]!!.tag = ""
                }
            }
        }
    }

    /**
     * Handles the exit dialog's buttons: 0 closes the dialog and finishes the activity, and 1
     * closes it and hides the system bars again. Any other value throws; showExitDialog passes
     * only 0 and 1.
     */
    class DialogButtonListener(
        private val which: Int,
        private val activity: MainActivity,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when (which) {
                0 -> {
                    dialog.dismiss()
                    activity.finish()
                }
                1 -> {
                    dialog.dismiss()
                    activity.hideSystemBars()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Answers the all-levels-done dialog: choice 0 starts again from level 1, saved, and choice 1
     * leaves the game.
     */
    class DialogChoiceListener(
        private val which: Int,
        private val activity: MainActivity
    ) : DialogInterface.OnClickListener {
        /**
         * The button argument is not read; the choice comes only from which, fixed when the
         * listener is created. Saving before setupLevel makes the restart persist.
         */
        override fun onClick(dialog: DialogInterface, button: Int) {
            when (which) {
                0 -> {
                    activity.level = 1
                    activity.saveLevel()
                    activity.setupLevel()
                }
                1 -> activity.finish()
            }
        }
    }

    /**
     * Flips the hint. Turning it on draws each letter of currentSpelling on its tile without
     * touching the tags; turning it off blanks every tile and clears its tag. Either way
     * typedIndex returns to 0, so typing restarts from the first tile.
     */
    private fun toggleHints() {
        hintShown = !hintShown
        typedIndex = 0
        if (hintShown) {
            var keyIndex = 0
            for (i in currentSpelling.indices) {
                if (currentSpelling[i] != ' ') {
                    typedKeys[keyIndex]!!.setImageResource(getKeyDrawable(currentSpelling[i]))
                    keyIndex++
                }
            }
        } else {
            var keyIndex = 0
            for (i in currentSpelling.indices) {
                if (currentSpelling[i] != ' ') {
                    typedKeys[keyIndex]!!.setImageResource(R.drawable.blank_key) // default key
                    typedKeys[keyIndex]!!.tag = ""
                    keyIndex++
                }
            }
        }
    }

    private fun saveLevel() {
        // Writes level under the key that onCreate reads; commit writes synchronously.
        appObject.preferencesEditor.putInt("LEVELNEW", level)
        appObject.preferencesEditor.commit()
    }

    override fun onBackPressed() {
        // The system back action opens the same confirm dialog as the on-screen back button
        // instead of closing the activity.
        showExitDialog()
    }

    override fun onDestroy() { super.onDestroy(); adManager?.destroy() }
    override fun onPause() { super.onPause(); adManager?.pause() }
    /**
     * Immersive mode is re-applied on every resume.
     */
    override fun onResume() { super.onResume(); hideSystemBars(); adManager?.resume() }

    /**
     * On Android 11 and later it hides the status and navigation bars through the insets
     * controller and lets a swipe show them briefly. Older versions use the deprecated
     * immersive-sticky flags for the same effect.
     */
    private fun hideSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let {
                it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    private fun showExitDialog() {
        // Full-width, non-cancelable dialog, so only its two buttons close it.
        val dialog = Dialog(this@MainActivity, R.style.FullScreenDialogBanner).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(R.layout.landscape_banner_main)
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(R.string.exit)
        val btnYes = dialog.findViewById<Button>(R.id.btnYes)
        val btnNo = dialog.findViewById<Button>(R.id.btnNo)
        btnYes.text = getString(R.string.yes)
        // Yes passes 0 to finish the activity, and No passes 1 to dismiss the dialog and hide the
        // bars again.
        btnYes.setOnClickListener(DialogButtonListener(0, this@MainActivity, dialog))
        btnNo.text = getString(R.string.no)
        btnNo.setOnClickListener(DialogButtonListener(1, this@MainActivity, dialog))
        dialog.show()
    }
}
