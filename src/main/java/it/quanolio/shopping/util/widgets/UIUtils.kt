/*
 * Stateless helpers that style Android views and windows. They add a full-size background image,
 * set capped image aspect ratios through ConstraintSet, and tint image, layer and Lottie
 * drawables. They also update a count badge inside a menu icon, switch the status bar icon colour,
 * and hide the system bars. Color resources are resolved through QuanolioApplication.appContext,
 * except in tintLottieAnimation, which uses the view's own context.
 */
package it.quanolio.shopping.util.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.MenuItem
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.util.BitFlagsUtil
import com.airbnb.lottie.model.KeyPath
object UIUtils {

    fun addAspectRatioKeepingBackgroundToConstraintLayout(viewGroup: ConstraintLayout, drawable: Drawable?) {
        val backgroundView = ImageView(viewGroup.context)
        backgroundView.scaleType = ImageView.ScaleType.CENTER_CROP
        backgroundView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        backgroundView.setImageDrawable(drawable)
        // Index 0 places the image behind every other child. Clearing the background afterwards
        // stops the stretched original from drawing under the center-cropped copy.
        viewGroup.addView(backgroundView, 0)
        viewGroup.background = null
    }

    /**
     * Returns height/width clamped to the range [1, 3] as a string, and "1.0" when either size is
     * zero or negative. For example, 500/100 = 5.0 becomes "3.0", and 50/100 = 0.5 becomes "1.0".
     */
    fun getCappedAspectRatioString(imageHeight: Int, imageWidth: Int): String {
        return if (imageHeight > 0 && imageWidth > 0) {
            val aspectRatio = imageHeight.toFloat() / imageWidth
            aspectRatio.coerceAtLeast(1.0f)
                .run { coerceAtMost(3f) }
                .toString()
        } else {
            "1.0"
        }
    }

    fun setAspectRatioForImage(viewGroup: ConstraintLayout?, image: ImageView, imageHeight: Int, imageWidth: Int) {
        // The sizes are passed in swapped order, so the ratio computed is imageWidth/imageHeight.
        // For example, width 300 and height 100 give "3.0".
        val aspectRatioString = getCappedAspectRatioString(imageWidth, imageHeight)
        val constraintSet = ConstraintSet().apply {
            // Cloning first keeps the layout's existing constraints, so applyTo changes only this
            // image's ratio.
            clone(viewGroup)
            setDimensionRatio(image.id, aspectRatioString)
        }
        constraintSet.applyTo(viewGroup)
    }

    fun setDrawableLayerColorFilter(imageView: ImageView, @ColorRes color: Int) {
        // Both casts throw unless the drawable is a LayerDrawable whose bitmapDrawable layer is a
        // BitmapDrawable.
        val layerDrawable = imageView.drawable as LayerDrawable
        val bitmapDrawable = layerDrawable.findDrawableByLayerId(R.id.bitmapDrawable) as BitmapDrawable
        bitmapDrawable.setColorFilter(ContextCompat.getColor(QuanolioApplication.appContext, color), PorterDuff.Mode.SRC_ATOP)
    }

    fun setMenuDrawableCount(context: Context?, menuItem: MenuItem, count: String?) {
        val icon = menuItem.icon as LayerDrawable
        // Reuse drawable if possible
        val reuse = icon.findDrawableByLayerId(R.id.ic_group_count)
        // An existing CountDrawable in the badge layer is updated in place; any other drawable
        // there is replaced with a new CountDrawable.
        val badge = if (reuse != null && reuse is CountDrawable) {
            reuse
        } else {
            CountDrawable(context)
        }
        badge.setCount(count)
        // mutate gives this icon its own drawable state before its layer is swapped.
        icon.mutate()
        icon.setDrawableByLayerId(R.id.ic_group_count, badge)
    }

    /**
     * Sets the color of the icons in the status bar area.
     */
    fun setStatusIconsColor(statusIconsColor: StatusbarConfig.StatusIconsColor, window: Window) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR selects dark icons, so LIGHT clears the flag and DARK
        // sets it. The visibility value is written back only when the flag is in the wrong state.
        when (statusIconsColor) {
            StatusbarConfig.StatusIconsColor.LIGHT -> {
                // Light icons for the status bar
                if (BitFlagsUtil.isFlagSet(window.decorView.systemUiVisibility, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                    window.decorView.systemUiVisibility =
                        BitFlagsUtil.unsetFlag(window.decorView.systemUiVisibility, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
            }
            StatusbarConfig.StatusIconsColor.DARK -> {
                // Dark icons for the status bar
                if (!BitFlagsUtil.isFlagSet(window.decorView.systemUiVisibility, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                    window.decorView.systemUiVisibility =
                        BitFlagsUtil.setFlag(window.decorView.systemUiVisibility, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
            }
        }
    }

    fun tintImageDrawable(imageView: ImageView, @ColorRes color: Int) {
        // A single-colour ColorStateList applies the same tint in every view state.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(
            ContextCompat.getColor(
                QuanolioApplication.appContext,
                color
            )))
    }

    fun tintLottieAnimation(lottieAnimationView: LottieAnimationView, @ColorRes color: Int) {
        tintLottieAnimationColor(lottieAnimationView, ContextCompat.getColor(lottieAnimationView.context, color))
    }

    fun tintLottieAnimationColor(lottieAnimationView: LottieAnimationView, color: Int) {
        val colorFilter = SimpleColorFilter(color)
        // The "**" key path matches every element of the animation, so every layer returns the
        // same colour filter.
        lottieAnimationView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) { _ -> colorFilter }
    }

    fun hideSystemUI(window: Window) {
        // The value is assigned rather than combined with the existing flags, so earlier flags
        // such as the light status bar are dropped.
        window.decorView.systemUiVisibility = (SYSTEM_UI_FLAG_LAYOUT_STABLE
                or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or SYSTEM_UI_FLAG_IMMERSIVE)
    }
}
