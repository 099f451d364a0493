/*
 * Holds toolbar settings (title, title color, background, back button, custom start and end views,
 * collapse and hide flags), built through the Builder or taken from the shared NoOverrides preset.
 * Values the Builder never sets keep the defaults: an empty title, no back button, no custom views
 * and both flags false.
 */
package it.quanolio.shopping.ui.base.topbar

import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes

class ToolbarConfig private constructor() {
    var title = ""
        private set

    @ColorRes
    var titleColor: Int? = null
        private set

    var toolbarBackground: Drawable? = null
        private set

    var backButtonType: BackButtonType = BackButtonType.NoBackButton
        private set

    var customStartViewData: TopbarCustomViewData? = null
        private set
    var customEndViewData: TopbarCustomViewData? = null
        private set

    /**
     * Unlike the other fields its setter is public, so any holder, including the shared
     * NoOverrides instance, can change this after building.
     */
    var collapseOnScroll = false
    var hideToolbar = false
        private set

    companion object {
        /**
         * Created lazily on first access and then the same instance is returned to every caller.
         */
        val NoOverrides: ToolbarConfig by lazy {
            ToolbarConfig()
        }
    }

    class Builder {
        private var toolbarBackground: Drawable? = null

        private var backButtonType: BackButtonType? = null
        private var customStartViewData: TopbarCustomViewData? = null
        private var customEndViewData: TopbarCustomViewData? = null

        private var collapseOnScroll: Boolean? = null
        private var hideToolbar: Boolean? = null

        @ColorRes
        private var titleColor: Int? = null
        private var title: String? = null

        fun setToolbarBackground(background: Drawable) = apply { toolbarBackground = background }
        fun setTitle(toastTitle: String) = apply { title = toastTitle }
        fun setTitleColor(@ColorRes colorRes: Int) = apply { titleColor = colorRes }
        /**
         * These two only switch their flag on; the Builder offers no way to set either one back to
         * false.
         */
        fun collapseOnScroll() = apply { collapseOnScroll = true }
        fun hideToolbar() = apply { hideToolbar = true }

        fun setBackButtonType(backButtonConfig: BackButtonType) =
            apply { backButtonType = backButtonConfig }

        fun setCustomStartView(startViewData: TopbarCustomViewData) =
            apply { customStartViewData = startViewData }

        fun setCustomEndView(endViewData: TopbarCustomViewData) =
            apply { customEndViewData = endViewData }

        /**
         * Each non-null Builder field overwrites the matching default; for example, calling only
         * setTitle("Cart") gives a config titled "Cart" with NoBackButton, no background and both
         * flags false.
         */
        fun build(): ToolbarConfig {
            return ToolbarConfig().also { toolbarConfig ->
                toolbarBackground?.let { toolbarConfig.toolbarBackground = it }
                collapseOnScroll?.let { toolbarConfig.collapseOnScroll = it }
                titleColor?.let { toolbarConfig.titleColor = it }
                title?.let { toolbarConfig.title = it }
                backButtonType?.let { toolbarConfig.backButtonType = it }
                customStartViewData?.let { toolbarConfig.customStartViewData = it }
                customEndViewData?.let { toolbarConfig.customEndViewData = it }
                hideToolbar?.let { toolbarConfig.hideToolbar = it }
            }
        }
    }
}
