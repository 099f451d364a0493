package it.quanolio.shopping.util.widgets

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

import it.quanolio.shopping.R

/**
 * A button confirmed by a swipe: the user drags its thumb from the start to the end. Once the thumb gets past
 * [SWIPE_DONE_RATIO] of the width, the thumb covers the whole button, the expanded text is shown and the
 * [SwipeActionListener] is told; a shorter swipe lets the thumb slide back. [collapse] brings it back to the start.
 */
class SwipeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface SwipeActionListener {
        fun onSwipeButtonSwipeAction()
    }

    private companion object {
        const val SWIPE_DONE_RATIO = 0.85f
        const val ANIMATION_DURATION = 200L
        const val TEXT_SIZE_SP = 16f
        const val THUMB_COLOR = 0x33FFFFFF
    }

    private val centerText = TextView(context).apply {
        gravity = Gravity.CENTER
        typeface = Typeface.DEFAULT_BOLD
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP)
        setTextColor(Color.WHITE)
    }

    private val thumb = ImageView(context).apply {
        setImageResource(R.drawable.arrow_right_icon_opacity_30_white)
        scaleType = ImageView.ScaleType.CENTER
        background = GradientDrawable().apply {
            setColor(THUMB_COLOR)
            cornerRadius = resources.displayMetrics.density * 8
        }
    }

    private var swipeActionListener: SwipeActionListener? = null
    private var collapsedText: CharSequence = ""
    private var expandedText: CharSequence = ""
    private var isExpanded = false
    private var isDragging = false
    private var touchOffsetX = 0f
    private var widthAnimator: ValueAnimator? = null

    /** The text shown while the button is collapsed. */
    var text: CharSequence
        get() = collapsedText
        set(value) {
            collapsedText = value
            if (!isExpanded) centerText.text = value
        }

    init {
        addView(centerText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(thumb, LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.START))
    }

    fun setText(text: String) {
        this.text = text
    }

    /** The text shown once the swipe is done and the thumb covers the button. */
    fun setExpandedText(text: String) {
        expandedText = text
        if (isExpanded) centerText.text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        centerText.setTextColor(color)
        thumb.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /** Sets the background of the whole button. */
    fun setBackgroundDrawableResource(drawable: Drawable?) {
        background = drawable
    }

    fun setSwipeActionListener(listener: SwipeActionListener) {
        swipeActionListener = listener
    }

    /** Lets the thumb cover the whole button, as after a finished swipe, without telling the listener. */
    fun expand() {
        isExpanded = true
        centerText.text = expandedText
        thumb.setImageDrawable(null)
        thumb.animate().translationX(0f).setDuration(ANIMATION_DURATION).start()
        animateThumbWidth(width)
    }

    /** Brings the thumb back to the start and shows the button's text again. */
    fun collapse() {
        isExpanded = false
        centerText.text = collapsedText
        thumb.setImageResource(R.drawable.arrow_right_icon_opacity_30_white)
        thumb.animate().translationX(0f).setDuration(ANIMATION_DURATION).start()
        animateThumbWidth(height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // the thumb is square while collapsed; it is resized once this layout pass is over
        post { setThumbWidth(if (isExpanded) width else height) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || isExpanded) return false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val thumbStart = thumb.translationX
                if (event.x < thumbStart || event.x > thumbStart + thumb.width) return false
                isDragging = true
                touchOffsetX = event.x - thumbStart
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) return false
                thumb.translationX = (event.x - touchOffsetX).coerceIn(0f, maxThumbTranslation())
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isDragging) return false
                isDragging = false
                parent?.requestDisallowInterceptTouchEvent(false)
                if (event.actionMasked == MotionEvent.ACTION_UP &&
                    thumb.translationX + thumb.width >= width * SWIPE_DONE_RATIO
                ) {
                    performClick()
                } else {
                    thumb.animate().translationX(0f).setDuration(ANIMATION_DURATION).start()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** A click is a finished swipe: the button expands and the listener is told. */
    override fun performClick(): Boolean {
        super.performClick()
        if (!isEnabled || isExpanded) return false
        expand()
        swipeActionListener?.onSwipeButtonSwipeAction()
        return true
    }

    private fun maxThumbTranslation(): Float = (width - thumb.width).coerceAtLeast(0).toFloat()

    private fun animateThumbWidth(targetWidth: Int) {
        widthAnimator?.cancel()
        if (thumb.width == 0 || targetWidth == 0) {
            setThumbWidth(targetWidth)
            return
        }
        widthAnimator = ValueAnimator.ofInt(thumb.width, targetWidth).apply {
            duration = ANIMATION_DURATION
            addUpdateListener { setThumbWidth(it.animatedValue as Int) }
            start()
        }
    }

    private fun setThumbWidth(thumbWidth: Int) {
        val params = thumb.layoutParams
        if (params.width != thumbWidth) {
            params.width = thumbWidth
            thumb.layoutParams = params
        }
    }
}
