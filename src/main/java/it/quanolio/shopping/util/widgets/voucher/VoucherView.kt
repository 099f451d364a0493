/*
 * Draws a voucher-style widget from an inflated layout with a left part holding an icon and a
 * right part holding text lines, each given a Material shape background. Callers set what shows
 * through configVoucher and a sealed Config: Hidden, Full or RightOnly. Both constructors inflate
 * the layout before any lazy view lookup runs, then apply Hidden, so nothing shows until a caller
 * configures it. Below SDK level Q, the dashed separator is a separate view with its own drawable.
 * From Q up, the concave corner sizes and the dashed edge are built into the side shapes instead.
 */
package it.quanolio.shopping.util.widgets.voucher

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import it.quanolio.shopping.R
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class VoucherView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.voucher_item, this, true)
        runOnApiBefore30 {
            // Only below Q does the separator view get a drawable; from Q up it gets no background
            // and is never shown after the Hidden call below.
            dashedLine.background = makeDottedLineShape()
        }
        configVoucher(Config.Hidden)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.voucher_item, this, true)
        runOnApiBefore30 {
            dashedLine.background = makeDottedLineShape()
        }
        configVoucher(Config.Hidden)
    }

    private val leftSide: ViewGroup by lazy { findViewById(R.id.left_part) }
    private val icon: ImageView by lazy { findViewById(R.id.voucher_icon) }
    private val dashedLine: View by lazy { findViewById(R.id.dashed_line) }
    private val rightSide: ViewGroup by lazy { findViewById(R.id.right_part) }
    private val type: TextView by lazy { findViewById(R.id.voucher_type) }
    private val name: TextView by lazy { findViewById(R.id.voucher_name) }
    private val time: TextView by lazy { findViewById(R.id.voucher_time) }
    private val location: TextView by lazy { findViewById(R.id.voucher_location) }
    private val expires: TextView by lazy { findViewById(R.id.voucher_expires) }

    /**
     * Hidden clears both sides' backgrounds, icon and text and sets them gone. Full and RightOnly
     * rebuild the side shapes on every call and show the separator only below Q.
     */
    fun configVoucher(config: Config) {
        when (config) {
            Config.Hidden -> {
                hideLeftSide()
                hideRightSide()
                dashedLine.gone()
            }
            is Config.Full -> {
                configLeftSideContent(config.iconRes)
                configRightSideContent(config.rightConfig)

                // New drawables are made on each call rather than reused, so the current SDK
                // branch is applied every time.
                leftSide.background = makeLeftSideShape()
                rightSide.background = makeRightSideShape()

                rightSide.show()
                leftSide.show()
                runOnApiBefore30 {
                    dashedLine.show()
                }

            }
            is Config.RightOnly -> {
                // RightOnly also drops the left background and icon, so a left part left over from
                // an earlier Full config does not stay visible.
                hideLeftSide()

                rightSide.background = makeRightSideShape()

                configRightSideContent(config.rightConfig)
                rightSide.show()
                runOnApiBefore30 {
                    dashedLine.show()
                }

            }
        }
        // Requests a redraw so the new backgrounds appear.
        invalidate()
    }

    /**
     * A null resource clears the image rather than leaving the previous icon.
     */
    private fun configLeftSideContent(@DrawableRes iconRes: Int? = null) {
        if (iconRes == null)
            icon.setImageDrawable(null)
        else
            icon.setImageResource(iconRes)
    }

    /**
     * Each field goes through setTextAndShowIfNotBlank; with a null rightConfig every one of the
     * five calls receives null.
     */
    private fun configRightSideContent(rightConfig: RightConfig?) {
        type.setTextAndShowIfNotBlank(rightConfig?.type)
        name.setTextAndShowIfNotBlank(rightConfig?.name)
        time.setTextAndShowIfNotBlank(rightConfig?.time)
        location.setTextAndShowIfNotBlank(rightConfig?.location)
        expires.setTextAndShowIfNotBlank(rightConfig?.expires)
    }

    private fun hideLeftSide() {
        leftSide.background = null
        configLeftSideContent(null)
        leftSide.gone()
    }

    private fun hideRightSide() {
        rightSide.background = null
        configRightSideContent(null)
        rightSide.gone()
    }

    /**
     * Puts the dashed treatment on the left edge, so the drawable is the dashed line itself.
     */
    private fun makeDottedLineShape(): MaterialShapeDrawable {
        val builder = ShapeAppearanceModel.builder()
        builder.setLeftEdge(DashEdgeTreatment(false))
        val appearanceModel = builder.build()
        return MaterialShapeDrawable(appearanceModel)
    }

    /**
     * The outer left corners use CORNER_SIZE. The right corners get the concave treatment, but
     * their size is set to CONCAVE_CORNER_SIZE only from Q up.
     */
    private fun makeLeftSideShape(): MaterialShapeDrawable {
        val builder = ShapeAppearanceModel.builder()
        runFromApi30 {
            builder.setTopRightCornerSize(ConcaveRoundedCornerTreatment.CONCAVE_CORNER_SIZE)
            builder.setBottomRightCornerSize(ConcaveRoundedCornerTreatment.CONCAVE_CORNER_SIZE)
        }
        builder.setTopLeftCornerSize(ConcaveRoundedCornerTreatment.CORNER_SIZE)
        builder.setBottomLeftCornerSize(ConcaveRoundedCornerTreatment.CORNER_SIZE)
        builder.setBottomRightCorner(ConcaveRoundedCornerTreatment())
        builder.setTopRightCorner(ConcaveRoundedCornerTreatment())
        val shapeModel = builder.build()
        return MaterialShapeDrawable(shapeModel)
    }

    /**
     * Mirror of the left shape. From Q up, its left edge also carries the dashed treatment, which
     * takes the place of the separator view.
     */
    private fun makeRightSideShape(): MaterialShapeDrawable {
        val builder = ShapeAppearanceModel.builder()
        runFromApi30 {
            builder.setTopLeftCornerSize(ConcaveRoundedCornerTreatment.CONCAVE_CORNER_SIZE)
            builder.setBottomLeftCornerSize(ConcaveRoundedCornerTreatment.CONCAVE_CORNER_SIZE)
            builder.setLeftEdge(DashEdgeTreatment(false))
        }
        builder.setTopRightCornerSize(ConcaveRoundedCornerTreatment.CORNER_SIZE)
        builder.setBottomRightCornerSize(ConcaveRoundedCornerTreatment.CORNER_SIZE)
        builder.setBottomLeftCorner(ConcaveRoundedCornerTreatment())
        builder.setTopLeftCorner(ConcaveRoundedCornerTreatment())
        val shapeModel = builder.build()
        return MaterialShapeDrawable(shapeModel)
    }

    /**
     * Runs the action only below Q. It complements runFromApi30, so for any SDK level exactly one
     * of the two runs.
     */
    private fun runOnApiBefore30(action: () -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            action()
    }

    private fun runFromApi30(action: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            action()
    }

    /**
     * Full needs a non-null icon and right config. RightOnly needs only the right config. Hidden
     * is a single shared object.
     */
    sealed class Config {
        object Hidden : Config()
        data class Full(
            @DrawableRes val iconRes: Int,
            val rightConfig: RightConfig) : Config()
        data class RightOnly(val rightConfig: RightConfig) : Config()
    }

    /**
     * type and name are required. time, location and expires default to null, which
     * configRightSideContent passes on as null.
     */
    data class RightConfig(
        val type: String,
        val name: String,
        val time: String? = null,
        val location: String? = null,
        val expires: String? = null
    )
}
