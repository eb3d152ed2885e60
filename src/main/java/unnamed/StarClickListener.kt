package unnamed

import android.view.View
import android.widget.ImageView
import com.belveren.kidsspellingquiz.R
import kotlin.jvm.internal.Ref

/**
 * A star of the rate dialog: tapping star [index] (0 to 4) sets the shared rating to index + 1 and
 * shows that many stars chosen.
 */
class StarClickListener(
    private val index: Int,
    star1: ImageView,
    star2: ImageView,
    star3: ImageView,
    star4: ImageView,
    star5: ImageView,
    private val rating: Ref.IntRef
) : View.OnClickListener {
    private val stars = arrayOf(star1, star2, star3, star4, star5)

    override fun onClick(v: View) {
        // Index 3 gives rating 4 and lights stars 0 to 3, leaving star 4 off.
        rating.element = index + 1
        for (i in stars.indices) {
            // Every star is redrawn, so a lower tap turns off the stars above it.
            stars[i].setImageResource(if (i <= index) R.drawable.ic_star_on else R.drawable.ic_star_off)
        }
    }
}
