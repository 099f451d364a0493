package it.quanolio.shopping.util.widgets.voucher

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

/**
 * An edge broken by a row of small half circles, like the perforation of a ticket.
 *
 * @param isOutward true when the half circles stick out of the shape, false when they bite into it.
 */
class DashEdgeTreatment(private val isOutward: Boolean) : EdgeTreatment() {

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        val radius = DASH_RADIUS * interpolation
        val count = ((length + DASH_GAP) / (2 * DASH_RADIUS + DASH_GAP)).toInt()
        if (count <= 0 || radius <= 0f) {
            shapePath.lineTo(length, 0f)
            return
        }
        val usedLength = count * 2 * DASH_RADIUS + (count - 1) * DASH_GAP
        var x = (length - usedLength) / 2
        repeat(count) {
            val centerX = x + DASH_RADIUS
            shapePath.lineTo(centerX - radius, 0f)
            // half circle from the left end to the right end, through +y (inside the shape) or -y (outside)
            shapePath.addArc(
                centerX - radius, -radius, centerX + radius, radius,
                HALF_TURN, if (isOutward) HALF_TURN else -HALF_TURN
            )
            x += 2 * DASH_RADIUS + DASH_GAP
        }
        shapePath.lineTo(length, 0f)
    }

    companion object {
        private const val DASH_RADIUS = 4f
        private const val DASH_GAP = 6f
        private const val HALF_TURN = 180f
    }
}
