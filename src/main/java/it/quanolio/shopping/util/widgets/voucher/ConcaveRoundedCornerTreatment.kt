package it.quanolio.shopping.util.widgets.voucher

import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.ShapePath

/** A rounded corner that curves into the shape, like the notches of a ticket. */
class ConcaveRoundedCornerTreatment : CornerTreatment() {

    override fun getCornerPath(shapePath: ShapePath, angle: Float, interpolation: Float, radius: Float) {
        val size = radius * interpolation
        shapePath.reset(0f, size, ANGLE_LEFT, ANGLE_LEFT - angle)
        // quarter circle centred on the corner point itself, from (0, size) to (size, 0)
        shapePath.addArc(-size, -size, size, size, ANGLE_DOWN, -QUARTER_TURN)
    }

    companion object {
        /** Size in pixels of the rounded outer corners of a voucher. */
        const val CORNER_SIZE = 24f

        /** Size in pixels of the concave notches where the two sides of a voucher meet. */
        const val CONCAVE_CORNER_SIZE = 30f

        private const val ANGLE_LEFT = 180f
        private const val ANGLE_DOWN = 90f
        private const val QUARTER_TURN = 90f
    }
}
