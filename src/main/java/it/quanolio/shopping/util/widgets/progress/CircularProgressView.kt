/*
 * Draws a circular progress ring on a canvas: a full grey-coloured background ring, then an arc
 * whose sweep tracks progress. The arc is stroked with a paint whose shader tiles a bitmap
 * rendered from a drawable resource. onSizeChanged fixes the diameter and recomputes the arc
 * bounds, setProgress converts progress into an angle, and each setter calls invalidate so onDraw
 * repaints with the new state.
 */
package it.quanolio.shopping.util.widgets.progress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.util.dpToPx

class CircularProgressView : View {

    private val pbRect = RectF()
    private val progressPaint: Paint
    private val backgroundPaint: Paint

    /**
     * Set from the shorter side in onSizeChanged, so the ring sits in the top-left square of the
     * view.
     */
    private var diameter: Float = 0f
    /**
     * Sweep in degrees of the progress arc, 0 to 360 for progress within max.
     */
    private var angle: Float = 0f

    private companion object {
        @Deprecated("")
        private const val MAX_ANGLE = 360f

        @Deprecated("")
        private const val START_ANGLE = 90f

        @Deprecated("")
        private const val DEFAULT_PROGRESS_WIDTH_DP = 17
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = dpToPx(context, DEFAULT_PROGRESS_WIDTH_DP)
            style = Paint.Style.STROKE
            // The drawable must exist and report positive intrinsic width and height, since the
            // bitmap is sized from them.
            val bitmap = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.progress_paint)!!)
            // The bitmap is tiled with REPEAT in both directions, so the stroke shows the
            // drawable's pattern rather than a flat colour.
            shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            strokeCap = Paint.Cap.ROUND
        }
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.light)
            strokeWidth = dpToPx(context, DEFAULT_PROGRESS_WIDTH_DP)
            style = Paint.Style.STROKE
        }
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Insets the arc bounds by half the stroke so the stroke stays inside the view; with diameter
     * 200 and stroke 40 the rect runs from 20 to 180.
     */
    private fun updateRect() {
        val halfLineThickness = backgroundPaint.strokeWidth / 2
        pbRect[halfLineThickness, halfLineThickness, diameter - halfLineThickness] =
            diameter - halfLineThickness
    }

    override fun onDraw(canvas: Canvas) {
        // The full background ring is drawn first so the progress arc paints over it.
        drawCircle(MAX_ANGLE, canvas, backgroundPaint)
        drawCircle(angle, canvas, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        diameter = Math.min(w, h).toFloat()
        updateRect()
    }

    private fun calculateAngle(progress: Int, max: Int): Float {
        // For progress 25 and max 100 this gives 3.6 × 25 = 90 degrees; a max of 0 gives an
        // infinite float rather than an exception.
        return MAX_ANGLE / max * progress
    }

    fun setProgress(progress: Int, max: Int) {
        angle = calculateAngle(progress, max)
        invalidate()
    }

    fun setProgressBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setProgressWidth(progressWidth: Float) {
        progressPaint.strokeWidth = progressWidth
        backgroundPaint.strokeWidth = progressWidth
        // The inset depends on stroke width, so the bounds must be recomputed here.
        updateRect()
        invalidate()
    }

    fun setRounded(rounded: Boolean) {
        progressPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
        invalidate()
    }

    private fun drawCircle(sweep: Float, canvas: Canvas, paint: Paint) {
        // Android measures angles clockwise from three o'clock, so a start of 90 begins the arc at
        // the bottom; useCenter false draws only the stroked arc.
        canvas.drawArc(pbRect, START_ANGLE, sweep, false, paint)
    }
}
