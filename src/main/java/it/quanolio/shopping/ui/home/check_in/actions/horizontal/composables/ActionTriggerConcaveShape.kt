package it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

// We want to make a card with a custom shape (a shape with a concave edge on the bottom left)
internal object ActionTriggerConcaveShape : Shape {
    /**
     * Y grows downward and the outline runs clockwise from the top-left corner. The concave arc
     * takes the place of a rounded bottom-left corner.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // Corner radius is percentage of size
        val cornerRadius = 0.05f * size.height

        // List of corners of the shape
        val topLeft = Offset(x = cornerRadius, y = cornerRadius)
        val topRight = Offset(x = size.height - cornerRadius, y = cornerRadius)
        val bottomRight = Offset(x = size.height - cornerRadius, y = size.height - cornerRadius)

        // Circles used to draw the left concave edge is:
        // * Circle center of the curve (Circ1) is at Offset(0.15f, 0.85f) * size
        // * Circle center outside of the shape (Circ2) is at Offset(0.28229f, 1f) * size
        // * Radius of the circle is difference between these circles
        //
        // Arc to is then drawn between the points:
        // * left of Circ1
        // * bottom of the card along Circ2
        // * right of Circ1
        // * We know the angle when we fin the points of bottom of card on Circ2 and right of
        // Circ1. Getting the difference between these and summing them will give us the sweep angle.
        //
        // Due to the coordinate positions of the card this angle will be negative.
        val circle1Center = Offset(0.15f * size.height, 0.85f * size.height)
        // For a height of 100 this is sqrt(13.229² + 15²) ≈ 20, so the circle passes through
        // (28.229, 100) on the bottom edge.
        val circle1Radius =
            sqrt(
                (
                    0.28229f * size.height - 0.15f * size.height).pow(2.0f) +
                    (size.height - 0.85f * size.height
                    ).pow(2.0f),
            )
        // About 0.848 rad (48.6°) at any height. This is the angle of the bottom-edge point seen
        // from circle1Center.
        val circle2Alpha = atan2(
            y = size.height - 0.85f * size.height,
            x = 0.28229f * size.height - 0.15f * size.height,
        )
        // Aims at (0, 0.71771 * height), the start point mirrored across the diagonal through
        // circle1Center. This gives about -2.419 rad (-138.6°).
        val circle3Alpha = atan2(
            y = 0.71771f * size.height - 0.85f * size.height,
            x = 0.0f - 0.15f * size.height,
        )
        // About -3.267 rad (-187°). The negative sweep runs counterclockwise on screen, so the arc
        // curves into the card.
        val sweepAlpha = -(circle3Alpha.absoluteValue + circle2Alpha.absoluteValue)

        val path = Path().apply {
            // Because forceMoveTo is false, each arc is joined to the previous point by a straight
            // line, and those lines form the straight sides.
            arcTo(
                rect = Rect(center = topLeft, radius = cornerRadius),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )
            arcTo(
                rect = Rect(center = topRight, radius = cornerRadius),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )
            arcTo(
                rect = Rect(center = bottomRight, radius = cornerRadius),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )
            // The line drawn to this arc's start is the bottom side.
            arcToRad(
                rect = Rect(
                    center = circle1Center,
                    radius = circle1Radius,
                ),
                startAngleRadians = circle2Alpha,
                sweepAngleRadians = sweepAlpha,
                forceMoveTo = false,
            )
            // Draws the left side from the arc end up to the top-left corner.
            close()
        }
        return Outline.Generic(path = path)
    }
}
