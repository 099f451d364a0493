/*
 * Draws a category chip as a checkable RelativeLayout. Every constructor inflates the chip layout
 * into the view itself, then sets padding, margins and a background, and caches the text view. The
 * categoryName setter and setChecked push state into that view. Each setChecked call refreshes the
 * drawable state, so onCreateDrawableState adds state_checked for the background while mChecked is
 * true.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import it.quanolio.shopping.R

class RewardCategoryView : RelativeLayout, Checkable {

    /**
     * Writing the name updates the text at once if inflation has found the text view; bindView
     * copies the name again after inflation.
     */
    var categoryName: String? = null
        set(value) {
            field = value
            mCategoryTextView?.text = value
        }
    private var mCategoryTextView: TextView? = null
    private var mChecked = false
    /**
     * Single-entry state set that is merged into the drawable state when the chip is checked.
     */
    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)

    protected override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so mergeDrawableStates has room for state_checked; without it
        // the merge would have no space to write into.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupView()
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setupView()
    }

    private fun inflateView() {
        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // chip.
        LayoutInflater.from(context).inflate(R.layout.category_radio_button, this, true)
        // Until the chip is attached to a parent, rootView is the chip itself, so the padding is
        // applied to the chip.
        rootView.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_padding_horizontal),
                context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_padding_vertical),
                context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_padding_horizontal),
                context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_padding_vertical))
        // Margins are horizontal only; for example, a margin dimension of 4dp puts 4dp on the left
        // and right and none above or below.
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_margin_horizontal), 0, context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_margin_horizontal), 0)
        layoutParams = params

        // This is null if the inflated layout has no category_text view; the safe calls then skip
        // every text update.
        mCategoryTextView = findViewById(R.id.category_text)
    }

    private fun setupView() {
        inflateView()
        bindView()
        // The background is set after inflation and binding; how it looks when checked depends on
        // the state that onCreateDrawableState supplies.
        setBackgroundResource(R.drawable.quanolio_radio_button_background)
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun setChecked(checked: Boolean) {
        // Only a real change flips mChecked, so calling setChecked(true) twice changes the state
        // once; the drawable state is still refreshed on every call.
        if (mChecked != checked) {
            mChecked = checked
            if (mChecked) {
                setCheckedState()
            } else {
                setUnchecked()
            }
        }
        refreshDrawableState()
    }

    override fun toggle() {
        // Goes through setChecked, so toggling from false sets mChecked to true and refreshes the
        // drawable state.
        isChecked = !mChecked
        refreshDrawableState()
    }

    private fun bindView() {
        mCategoryTextView?.text = categoryName
    }

    private fun setCheckedState() {}

    private fun setUnchecked() {}

}
