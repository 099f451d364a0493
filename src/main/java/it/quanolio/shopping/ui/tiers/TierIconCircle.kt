/*
 * A bordered circular frame that inflates its own layout and shows a tier drawable in the
 * ImageView inside it. All three constructors do the same setup. The icon padding depends on the
 * view's measured width, so it is set in a posted block after layout, and only then is the icon
 * shown. Callers supply the image through setTierIcon.
 */
package it.quanolio.shopping.ui.tiers

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R

class TierIconCircle : FrameLayout {

    /**
     * Lazy, so the lookup runs on first use, after the constructor's inflate call has added the
     * child view.
     */
    val tierIcon: ImageView by lazy {
        findViewById(R.id.tierIcon)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.tier_icon_circle, this)
        background = ContextCompat.getDrawable(context, R.drawable.bordered_circle)
        // While the constructor runs, width is still zero. Once the posted block runs after
        // layout, a 96px-wide circle gives 24px padding on each side, which leaves the icon in the
        // middle half.
        post {
            tierIcon.setPadding(width / 4, width / 4, width / 4, width / 4)
            tierIcon.visibility = View.VISIBLE
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.tier_icon_circle, this)
        background = ContextCompat.getDrawable(context, R.drawable.bordered_circle)
        post {
            tierIcon.setPadding(width / 4, width / 4, width / 4, width / 4)
            tierIcon.visibility = View.VISIBLE
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.tier_icon_circle, this)
        background = ContextCompat.getDrawable(context, R.drawable.bordered_circle)
        post {
            tierIcon.setPadding(width / 4, width / 4, width / 4, width / 4)
            tierIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Passing null clears the image.
     */
    fun setTierIcon(drawable: Drawable?) {
        tierIcon.setImageDrawable(drawable)
    }
}
