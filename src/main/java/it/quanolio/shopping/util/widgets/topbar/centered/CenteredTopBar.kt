/*
 * A concrete top bar that inflates a layout providing the background holder and a
 * `CenteredToolbar`, and wires both into the base class's collapse and state logic.
 * `CenteredToolbar` is a Toolbar that inflates its own content, made of a title TextView plus a
 * start slot and an end slot (FrameLayouts) for custom views. It sets its minimum height to the
 * theme's action bar size and zeroes the content insets so that content starts at the edges.
 * `resetTopBar` resets the base state first, then clears the toolbar's titles, custom views and
 * navigation click listener.
 */
package it.quanolio.shopping.util.widgets.topbar.centered

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.TopbarCustomViewData
import it.quanolio.shopping.util.widgets.topbar.TopBar

class CenteredTopBar : TopBar {

    constructor(context: Context) : super(context) {
        // Both constructors must assign the lateinit fields here, because `TopBar` methods read
        // `backgroundHolder` and would otherwise throw.
        LinearLayout.inflate(context, R.layout.centered_top_bar_layout, this)
        centeredToolbar = findViewById(R.id.centered_toolbar)
        backgroundHolder = findViewById(R.id.topbar_background_holder)
    }

    override lateinit var backgroundHolder: ConstraintLayout
    private lateinit var centeredToolbar: CenteredToolbar

    override fun resetTopBar() {
        super.resetTopBar()
        centeredToolbar.resetToolbar()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LinearLayout.inflate(context, R.layout.centered_top_bar_layout, this)
        centeredToolbar = findViewById(R.id.centered_toolbar)
        backgroundHolder = findViewById(R.id.topbar_background_holder)
    }

    fun getToolbar() = centeredToolbar

    class CenteredToolbar : Toolbar {
        private lateinit var titleTextView: TextView
        private lateinit var customStartLayout: FrameLayout
        private lateinit var customEndLayout: FrameLayout

        constructor(context: Context) : super(context) {
            inflate(context, R.layout.centered_toolbar_layout, this)
            titleTextView = findViewById(R.id.centered_toolbar_title)
            customStartLayout = findViewById(R.id.centered_toolbar_start_layout)
            customEndLayout = findViewById(R.id.centered_toolbar_end_layout)
            val tv = TypedValue()
            // The height is only applied when the theme resolves the attribute; the complex
            // dimension becomes pixels, so 56dp at density 2 gives 112px.
            if (context.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                minimumHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            }
            // With zero content insets, the inflated layout is not offset by the Toolbar's default
            // start and end padding.
            setContentInsetsAbsolute(0, 0)
        }

        private fun removeAddedViews() {
            titleTextView.text = ""
            // Any exception thrown while clearing the slots is discarded, so `resetToolbar` still
            // goes on to clear the navigation listener.
            runCatching {
                listOf(customStartLayout, customEndLayout).forEach {
                    it.removeAllViews()
                }
            }
        }

        fun resetToolbar() {
            // This clears the Toolbar's built-in title; `removeAddedViews` separately empties the
            // centered TextView.
            title = ""
            removeAddedViews()
            setNavigationOnClickListener(null)
        }

        fun setTitleColor(@ColorRes colorRes: Int) {
            titleTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        }


        fun setCenteredTitle(titleRes: Int) {
            titleTextView.text = context.getString(titleRes)
        }

        fun setCenteredTitle(text: CharSequence?) {
            titleTextView.text = text
        }

        private fun inflateExtraView(data: TopbarCustomViewData): View {
            val mInflater = LayoutInflater.from(context)
            // The toolbar is passed as root only to resolve layout params for the inflated view's
            // root; the view is not attached, so the caller decides which slot receives it.
            val view = mInflater.inflate(data.layoutRes, this, false)
            // A click listener is set only when the data supplies one, and each click invokes that
            // callback.
            if (data.clickListener != null) {
                view.setOnClickListener { data.clickListener.invoke() }
            }
            return view
        }

        fun setCustomEndView(extraViewData: TopbarCustomViewData) {
            // Clearing the slot first keeps at most one custom view in it, so each call replaces
            // the previous view.
            customEndLayout.removeAllViews()
            customEndLayout.addView(inflateExtraView(extraViewData))
        }

        fun setCustomEndView(extraView: View) {
            customEndLayout.removeAllViews()
            customEndLayout.addView(extraView)
        }

        fun setCustomStartView(extraViewData: TopbarCustomViewData) {
            customStartLayout.removeAllViews()
            customStartLayout.addView(inflateExtraView(extraViewData))
        }

        fun setCustomStartView(extraView: View) {
            customStartLayout.removeAllViews()
            customStartLayout.addView(extraView)
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            inflate(context, R.layout.centered_toolbar_layout, this)
            titleTextView = findViewById(R.id.centered_toolbar_title)
            customStartLayout = findViewById(R.id.centered_toolbar_start_layout)
            customEndLayout = findViewById(R.id.centered_toolbar_end_layout)
            val tv = TypedValue()
            if (context.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                minimumHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            }
            setContentInsetsAbsolute(0, 0)
            // Only the attrs constructor reads a XML title: index 0 of the styleable is taken as
            // text, and null is passed through when the attribute is unset. The typed array is
            // recycled after the read.
            context.obtainStyledAttributes(attrs, R.styleable.CenteredToolbar).also {
                setCenteredTitle(it.getText(0))
                it.recycle()
            }
        }
    }
}
