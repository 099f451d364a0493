/*
 * Describes how the home screen header is styled: its background drawable, text and status colors,
 * status bar look and the styles of its two button groups. Background and ButtonsConfig store only
 * resource ids and turn them into drawables when get() is called, using
 * QuanolioApplication.appContext, so those calls need that context to be set. Defaults collects
 * shared color ids and status bar configs, and the Light and Dark presets use them as constructor
 * defaults. As a result, a preset needs only a background and an OpeningHoursLogoType.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig

interface HomeHeaderConfig {

    val background: Background
    val openingHoursLogoType: OpeningHoursLogoType
    /**
     * The color properties hold color resource ids, not ARGB values, so callers must resolve them,
     * for example with ContextCompat.getColor.
     */
    @get:ColorRes val plainTextColor: Int
    @get:ColorRes val actionTextColor: Int
    val statusBarConfig: StatusbarConfig
    val getPointsButtonConfig: ButtonsConfig
    val infoButtonsConfig: ButtonsConfig
    @get:ColorRes val errorColor: Int
    @get:ColorRes val loadingColor: Int

    /**
     * Every get() builds its drawable again from the stored id, so each call returns a result
     * looked up afresh.
     */
    sealed class Background {
        abstract fun get(): Drawable

        data class Color(@ColorRes private val colorRes: Int) : Background() {
            override fun get(): Drawable =
                ColorDrawable(
                    ContextCompat.getColor(
                        QuanolioApplication.appContext,
                        colorRes
                    )
                )
        }

        /**
         * The resource must load as a BitmapDrawable; any other drawable type, such as a vector,
         * makes the cast throw ClassCastException.
         */
        data class Image(@DrawableRes private val imageRes: Int) : Background() {
            override fun get(): Drawable =
                (ContextCompat.getDrawable(
                    QuanolioApplication.appContext,
                    imageRes
                ) as BitmapDrawable).apply {
                    // Anchor the image to the top and stretch it horizontally
                    gravity = Gravity.TOP or Gravity.FILL_HORIZONTAL
                }
        }

        /**
         * The !! turns a null from getDrawable into a NullPointerException instead of a nullable
         * result.
         */
        data class Gradient(@DrawableRes private val gradientRes: Int) : Background() {
            override fun get(): Drawable =
                ContextCompat.getDrawable(
                    QuanolioApplication.appContext,
                    gradientRes
                )!!
        }
    }

    /**
     * Each style pairs a button background with a contrasting text color: a white background gets
     * action text, while action and gradient backgrounds get white text.
     */
    sealed class ButtonsConfig {
        abstract fun get(): HeaderButtonConfig

        object WhiteBackground : ButtonsConfig() {
            override fun get(): HeaderButtonConfig =
                HeaderButtonConfig(
                    ColorDrawable(
                        ContextCompat.getColor(
                            QuanolioApplication.appContext,
                            R.color.white
                        )
                    ),
                    R.color.action
                )
        }

        object ActionBackground : ButtonsConfig() {
            override fun get(): HeaderButtonConfig =
                HeaderButtonConfig(
                    ColorDrawable(ContextCompat.getColor(QuanolioApplication.appContext, R.color.action)),
                    R.color.white
                )
        }

        data class GradientBackground(@DrawableRes private val gradientRes: Int) :
            ButtonsConfig() {
            override fun get(): HeaderButtonConfig =
                HeaderButtonConfig(
                    ContextCompat.getDrawable(
                        QuanolioApplication.appContext,
                        gradientRes
                    )!!,
                    R.color.white
                )
        }
    }

    object Defaults {
        object StatusBarConfig {
            /**
             * LIGHT pairs light icons with a semi-transparent bar color; DARK sets only dark icons
             * and gives no bar color.
             */
            val LIGHT: StatusbarConfig =
                StatusbarConfig.Builder().setStatusIconsColor(StatusbarConfig.StatusIconsColor.LIGHT)
                    .setStatusBarColor(R.color.semiTransparentStatusbar).build()
            val DARK: StatusbarConfig =
                StatusbarConfig.Builder().setStatusIconsColor(StatusbarConfig.StatusIconsColor.DARK).build()
        }

        object TextColor {
            /**
             * These are compile-time resource ids, which lets them serve as default arguments in
             * the presets.
             */
            @ColorRes const val ACTION: Int = R.color.action
            @ColorRes const val ERROR: Int = R.color.speciality_red
            @ColorRes const val STATE: Int = R.color.state
            @ColorRes const val WHITE: Int = R.color.white
            @ColorRes const val BLACK: Int = R.color.black
        }
    }

    sealed interface Presets : HomeHeaderConfig {

        /**
         * For example, Light(Background.Color(id), logoType) gives white plain, action, error and
         * loading colors, light status icons and white buttons.
         */
        data class Light(
            override val background: Background,
            override val openingHoursLogoType: OpeningHoursLogoType,
            override val plainTextColor: Int = Defaults.TextColor.WHITE,
            override val actionTextColor: Int = Defaults.TextColor.WHITE,
            override val statusBarConfig: StatusbarConfig = Defaults.StatusBarConfig.LIGHT,
            override val getPointsButtonConfig: ButtonsConfig = ButtonsConfig.WhiteBackground,
            override val infoButtonsConfig: ButtonsConfig = ButtonsConfig.WhiteBackground,
            override val errorColor: Int = Defaults.TextColor.WHITE,
            override val loadingColor: Int = Defaults.TextColor.WHITE
        ) : Presets

        /**
         * Dark differs from Light in every default: black plain text, action-colored links, red
         * errors, the state color while loading, and an action-colored get-points button.
         */
        data class Dark(
            override val background: Background,
            override val openingHoursLogoType: OpeningHoursLogoType,
            override val plainTextColor: Int = Defaults.TextColor.BLACK,
            override val actionTextColor: Int = Defaults.TextColor.ACTION,
            override val statusBarConfig: StatusbarConfig = Defaults.StatusBarConfig.DARK,
            override val getPointsButtonConfig: ButtonsConfig = ButtonsConfig.ActionBackground,
            override val infoButtonsConfig: ButtonsConfig = ButtonsConfig.WhiteBackground,
            override val errorColor: Int = Defaults.TextColor.ERROR,
            override val loadingColor: Int = Defaults.TextColor.STATE
        ) : Presets
    }
}
