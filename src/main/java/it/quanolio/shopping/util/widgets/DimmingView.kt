/*
 * Provides a black overlay view that fades between transparent and a chosen opacity. Both
 * constructors start it at alpha 0, so it stays invisible until showDimming animates it in.
 * hideDimming reverses the fade and then applies the requested hidden visibility.
 */
package it.quanolio.shopping.util.widgets

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat


import it.quanolio.shopping.R

class DimmingView : View {

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors for code and for
     * layout inflation.
     */
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        alpha = 0.0f
        background = ContextCompat.getDrawable(context, R.color.black)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

        alpha = 0.0f
        background = ContextCompat.getDrawable(context, R.color.black)
    }

    /**
     * Visibility changes only when the fade ends, so the view keeps its layout space until alpha
     * reaches 0. Passing View.INVISIBLE keeps that space afterwards.
     */
    fun hideDimming(duration: Long = 300L, hiddenVisibility: Int = View.GONE) {
        animate()
            .alpha(0.0f)
            .setDuration(duration)
            .withEndAction { visibility = hiddenVisibility }
            .start()
    }

    /**
     * The alpha parameter shadows the View property and sets the target opacity. Visibility is set
     * when the animation starts, so the fade can be seen from its first frame.
     */
    fun showDimming(duration: Long = 300L, alpha: Float = 1f) {
        animate()
            .withStartAction { visibility = View.VISIBLE }
            .alpha(alpha)
            .setDuration(duration)
            .start()
    }
}
