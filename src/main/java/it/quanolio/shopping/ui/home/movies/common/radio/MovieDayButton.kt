/*
 * A checkable chip showing a day and a date, whose background and text colours change with its
 * checked state. Each constructor inflates date_radio_button into this view, finds the two
 * TextViews and applies the unchecked look. Constructors that receive attributes read the text and
 * colours first, so bindView can apply them. After that, the dayString and dateString setters put
 * new text straight into the views.
 */
package it.quanolio.shopping.ui.home.movies.common.radio

import android.content.Context
import android.graphics.Color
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

class MovieDayButton : RelativeLayout, Checkable {
    private var mDayTextView: TextView? = null
    private var mDateTextView: TextView? = null

    /**
     * This is the default unchecked colour, used unless the inactive-colour attribute overrides
     * it.
     */
    private var inactiveTextColor: Int = resources.getColor(R.color.state)
    private var activeTextColor = Color.WHITE

    /**
     * It starts false, which matches the unchecked background that setupView applies.
     */
    private var mChecked = false

    var dayString: String? = null
        set(value) {
            field = value
            // Before inflation the view is still null, so only the field is stored; bindView shows
            // the text later.
            mDayTextView?.text = value
        }
    var dateString: String? = null
        set(value) {
            field = value
            mDateTextView?.text = value
        }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        // parseAttributes has to run before setupView, so that bindView picks up the parsed
        // strings and colours.
        parseAttributes(attrs)
        setupView()
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    constructor(context: Context?, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        parseAttributes(attrs)
        setupView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        parseAttributes(attrs)
        setupView()
    }

    constructor(context: Context?) : super(context) {
        setupView()
    }

    private fun parseAttributes(set: AttributeSet) {
        // The indices follow the styleable's attribute order: 0 is the date, 1 the day, 2 the
        // inactive colour and 3 the active colour.
        val a = context.obtainStyledAttributes(set, R.styleable.MovieDayButton, 0, 0)

        try {
            dayString = a.getString(1)
            dateString = a.getString(0)
            activeTextColor = a.getColor(3, activeTextColor)
            inactiveTextColor = a.getColor(2, inactiveTextColor)
        } finally {
            // Recycling in finally releases the TypedArray even if one of the reads throws.
            a.recycle()
        }
    }

    private fun setCheckedState() {
        setBackgroundResource(R.drawable.day_radio_background_checked)
        mDayTextView?.setTextColor(activeTextColor)
        mDateTextView?.setTextColor(activeTextColor)
    }

    private fun setUnchecked() {
        setBackgroundResource(R.drawable.quanolio_radio_button_background)
        mDayTextView?.setTextColor(inactiveTextColor)
        mDateTextView?.setTextColor(inactiveTextColor)
    }

    private fun setupView() {
        inflateView()
        bindView()
        setBackgroundResource(R.drawable.quanolio_radio_button_background)
    }

    protected fun bindView() {
        mDateTextView?.setTextColor(inactiveTextColor)
        mDayTextView?.setTextColor(inactiveTextColor)

        mDateTextView?.text = dateString
        mDayTextView?.text = dayString
    }

    override fun setChecked(checked: Boolean) {
        // When the state is unchanged, no background is reset. For example, binding isChecked =
        // false on a button that is already unchecked does nothing.
        if (mChecked != checked) {
            mChecked = checked
            if (mChecked) setCheckedState() else setUnchecked()
        }
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun toggle() {
        // This goes through setChecked, so toggling also redraws the background and colours.
        isChecked = !mChecked
    }

    protected fun inflateView() {
        LayoutInflater.from(context).inflate(R.layout.date_radio_button, this, true)
        // During construction this view has no parent, so rootView is the button itself and the
        // chip padding is applied to it.
        rootView.setPadding(context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_padding_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_padding_vertical),
            context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_padding_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_padding_vertical))

        // Wrap-content params with the chip margins are set here; a parent that adds this view
        // with its own params replaces them.
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_margin_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_margin_vertical),
            context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_margin_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.quanolio_chips_margin_vertical))

        layoutParams = params
        // Both casts require the inflated layout to contain TextViews with ids day_text and
        // date_text; otherwise construction throws.
        mDayTextView = findViewById<View>(R.id.day_text) as TextView
        mDateTextView = findViewById<View>(R.id.date_text) as TextView
    }
}
