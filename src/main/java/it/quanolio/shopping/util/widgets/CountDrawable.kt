/*
 * setCount stores the text and decides whether anything is drawn. draw paints a filled circle with
 * the count centred on it in the top right of the bounds. Alpha and color filter go to both
 * paints. When a context is given, colors and text size come from resources; otherwise the
 * fallback constants apply.
 */
package it.quanolio.shopping.util.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

import it.quanolio.shopping.R

/** A badge drawn in the top right corner of a menu icon, showing a count. Nothing is drawn for an empty count or 0. */
class CountDrawable(context: Context?) : Drawable() {

    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context?.let { ContextCompat.getColor(it, R.color.speciality_red) } ?: DEFAULT_BADGE_COLOR
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context?.let { ContextCompat.getColor(it, R.color.white) } ?: DEFAULT_TEXT_COLOR
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
        // Without a context, the size falls back to 10 raw pixels, not 10 scaled sp.
        textSize = context?.let {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, it.resources.displayMetrics)
        } ?: TEXT_SIZE_SP
    }

    private val textBounds = Rect()
    private var count = ""
    private var willDraw = false

    fun setCount(count: String?) {
        this.count = count.orEmpty()
        // Only null, blank and exactly "0" hide the badge: "00" or "0 " would still be drawn.
        willDraw = this.count.isNotBlank() && this.count != "0"
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (!willDraw) return

        val bounds = bounds
        val width = bounds.right - bounds.left.toFloat()
        val height = bounds.bottom - bounds.top.toFloat()
        // the badge sits in the top right quarter of the icon
        val radius = (Math.max(width, height) / 2f) / 2f
        val centerX = bounds.right - radius
        val centerY = bounds.top + radius
        canvas.drawCircle(centerX, centerY, radius, badgePaint)

        // The measured glyph height places the baseline half a glyph below the centre, so the
        // digits sit roughly in the middle of the circle.
        textPaint.getTextBounds(count, 0, count.length, textBounds)
        val textHeight = textBounds.bottom - textBounds.top.toFloat()
        val textY = centerY + textHeight / 2f
        canvas.drawText(count, centerX, textY, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        badgePaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        badgePaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private const val TEXT_SIZE_SP = 10f
        private const val DEFAULT_BADGE_COLOR = 0xFFE53935.toInt()
        private const val DEFAULT_TEXT_COLOR = 0xFFFFFFFF.toInt()
    }
}
