package quiz.app.helpers

import com.belveren.kidsspellingquiz.MainActivity

/**
 * Builds the next level once the celebration after a correct word is over.
 */
class NextLevelRunnable(private val activity: MainActivity) : Runnable {
    /**
     * Holds the activity until it runs, so a pending post keeps the screen alive.
     */
    override fun run() = activity.setupLevel()
}
