/*
 * An abstract app bar whose subclasses supply a `backgroundHolder` view that it styles and
 * measures. A window-insets listener stores the status bar's top inset in `topInsets`.
 * `setCollapsibleOnScroll` switches the holder's scroll flags. `setExpandStateListener` turns
 * scroll offsets into EXPANDED or COLLAPSED callbacks by comparing the offset plus `topInsets`
 * with the holder's height. `resetTopBar` detaches that listener, clears the background and turns
 * collapsing off.
 */
package it.quanolio.shopping.util.widgets.topbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class TopBar : AppBarLayout {

    enum class STATE {
        EXPANDED, COLLAPSED
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // The stored inset is refreshed on every dispatch, and the insets are returned unchanged
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val windowInset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            topInsets = windowInset.top
            insets
        }

    }

    private var stateListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Holds the status bar height in pixels, and stays 0 until the first insets dispatch.
     */
    private var topInsets = 0
    /**
     * Starts as EXPANDED, so no EXPANDED callback fires until a COLLAPSED one has been reported.
     */
    private var state = STATE.EXPANDED

    protected abstract var backgroundHolder: ConstraintLayout

    open fun resetTopBar() {
        removeOnOffsetChangedListener(stateListener)
        stateListener = null
        setTopBarBackground(null)
        setCollapsibleOnScroll(false)
    }

    fun setTopBarBackground(drawable: Drawable?) {
        backgroundHolder.background = drawable
    }

    fun setCollapsibleOnScroll(collapsible: Boolean) {
        if (collapsible) {
           (backgroundHolder.layoutParams as AppBarLayout.LayoutParams).apply {
               scrollFlags =
                   AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                           AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                           AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
           }
        } else {
            (backgroundHolder.layoutParams as AppBarLayout.LayoutParams).apply {
                scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            }
        }
    }

    fun setExpandStateListener(listener: ((STATE) -> Unit)?) {
        // The previous listener is removed first, so at most one state listener stays attached.
        removeOnOffsetChangedListener(stateListener)
        stateListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (isShown) {
                // With a holder height of 200 and an inset of 60, an offset of -140 gives 200,
                // which is at least 200, so the state is COLLAPSED; an offset of -139 gives 199,
                // which is EXPANDED.
                if (abs(verticalOffset) + topInsets >= backgroundHolder.height && state != STATE.COLLAPSED) {
                    state = STATE.COLLAPSED
                    listener?.invoke(STATE.COLLAPSED)
                    // Returning here skips the expanded check on this callback.
                    return@OnOffsetChangedListener
                }
                if (abs(verticalOffset) + topInsets < backgroundHolder.height && state != STATE.EXPANDED) {
                    state = STATE.EXPANDED
                    listener?.invoke(STATE.EXPANDED)
                }
            }
        }.also { addOnOffsetChangedListener(it) }
    }
}
