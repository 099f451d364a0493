/*
 * Holds status bar settings as a value whose fields can only be set inside this class, so it is
 * obtained only from the Builder or the two shared presets. Any setting left unset keeps the class
 * default: transparent color, no icon color, not full screen.
 */
package it.quanolio.shopping.ui.base.topbar

import androidx.annotation.ColorRes

import it.quanolio.shopping.R

class StatusbarConfig private constructor() {
    enum class StatusIconsColor {
        DARK, LIGHT
    }

    @ColorRes
    var statusBarColor = R.color.transparent
        private set
    var statusIconsColor: StatusIconsColor? = null
        private set
    var showFullScreen = false
        private set

    companion object {
        val NoOverrides: StatusbarConfig by lazy {
            StatusbarConfig()
        }

        /**
         * The Builder has no setter for full screen, so this preset is the only way to get
         * showFullScreen set to true.
         */
        val ShowFullScreen: StatusbarConfig by lazy {
            StatusbarConfig().also { it.showFullScreen = true }
        }
    }

    class Builder {
        @ColorRes
        private var statusBarColor: Int? = null
        private var statusIconsColor: StatusIconsColor? = null
        private var showFullScreen: Boolean? = null

        fun setStatusBarColor(@ColorRes colorRes: Int) = apply { statusBarColor = colorRes }
        fun setStatusIconsColor(color: StatusIconsColor) = apply { statusIconsColor = color }

        /**
         * Builder fields are nullable so only values actually set overwrite the defaults; for
         * example, setting just the icon color keeps the transparent bar color.
         */
        fun build(): StatusbarConfig {
            return StatusbarConfig().also { statusbarConfig ->
                statusBarColor?.let { statusbarConfig.statusBarColor = it }
                statusIconsColor?.let { statusbarConfig.statusIconsColor = it }
                showFullScreen?.let { statusbarConfig.showFullScreen = it }
            }
        }
    }
}
