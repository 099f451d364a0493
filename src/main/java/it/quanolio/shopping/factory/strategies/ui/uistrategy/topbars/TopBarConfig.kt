/*
 * Applies status bar and toolbar settings to an activity's window and top bar. configTopBar is the
 * only public entry: it makes content draw under the status bar, resets the bar, sets the status
 * bar color, icon color and full screen state, and then sets up the toolbar according to its kind.
 * The default toolbar background and status icon color are read from AppStrategiesFactory once,
 * when the object is first used. When the bar collapses on scroll, a listener switches the status
 * bar between the given color and a semi-transparent one.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configToolbarBackButton
import it.quanolio.shopping.ui.base.topbar.hideToolbar
import it.quanolio.shopping.ui.base.topbar.showToolbar
import it.quanolio.shopping.util.BitFlagsUtil
import it.quanolio.shopping.util.widgets.UIUtils
import it.quanolio.shopping.util.widgets.topbar.TopBar
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar
import it.quanolio.shopping.util.widgets.topbar.search.SearchTopBar

object TopBarConfig {

    /**
     * Shared drawable, used whenever a ToolbarConfig gives no toolbarBackground.
     */
    private val defaultBackgroundDrawable: Drawable =
        AppStrategiesFactory.instance.defaultTopBarBackground
    private val defaultStatusIconsColor: StatusbarConfig.StatusIconsColor =
        AppStrategiesFactory.instance.defaultStatusIconsColor

    /**
     * Makes the centered toolbar the activity's action bar and sets its title, then applies title
     * color and custom start and end views only when the config gives them.
     */
    private fun configCenteredToolbar(
        toolbar: CenteredTopBar.CenteredToolbar,
        config: ToolbarConfig,
        activity: AppCompatActivity
    ) {
        activity.setSupportActionBar(toolbar)
        toolbar.setCenteredTitle(config.title)
        config.titleColor?.let { toolbar.setTitleColor(it.toInt()) }
        config.customStartViewData?.let { toolbar.setCustomStartView(it) }
        config.customEndViewData?.let { toolbar.setCustomEndView(it) }
        activity.configToolbarBackButton(toolbar, config.backButtonType)
    }

    /**
     * The search toolbar only becomes the action bar and gets its back button; title, color and
     * custom views are not applied.
     */
    private fun configSearchToolbar(
        toolbar: Toolbar,
        config: ToolbarConfig,
        activity: AppCompatActivity
    ) {
        activity.setSupportActionBar(toolbar)
        activity.configToolbarBackButton(toolbar, config.backButtonType)
    }

    private fun configStatusBar(activity: ComponentActivity, config: StatusbarConfig) {
        val window = activity.window
        setStatusBarColor(window, activity, config.statusBarColor)

        // Configure status bar icons color
        UIUtils.setStatusIconsColor(config.statusIconsColor ?: defaultStatusIconsColor, window)

        // Full screen
        if (config.showFullScreen) {
            window.fullScreen()
        } else {
            // Clearing the flag means that full screen set by an earlier call on this window does
            // not carry over.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Adds LAYOUT_STABLE and LAYOUT_FULLSCREEN to the decor view flags and keeps the other flags;
     * it writes only when BitFlagsUtil reports the combined mask as not set.
     */
    private fun drawBelowStatusBar(window: Window) {
        if (!BitFlagsUtil.isFlagSet(
                window.decorView.systemUiVisibility,
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        ) {
            window.decorView.systemUiVisibility = BitFlagsUtil.setFlag(
                window.decorView.systemUiVisibility,
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        }
    }

    /**
     * The bar is styled and made the action bar before supportActionBar is read, so the title and
     * logo are turned off on that toolbar. With a null bar, only the action bar and visibility
     * steps run.
     */
    private fun configToolBar(
        bar: TopBar?,
        activity: AppCompatActivity,
        config: ToolbarConfig,
        statusBarColor: Int
    ) {
        bar?.apply {
            setCollapsibleOnScroll(config.collapseOnScroll)

            // Set toolbar background
            val toolbarBackground = config.toolbarBackground ?: defaultBackgroundDrawable
            setTopBarBackground(toolbarBackground)

            // Any other TopBar gets only the collapse and background settings.
            if (this is CenteredTopBar) {
                configCenteredToolbar(getToolbar(), config, activity)
            } else if (this is SearchTopBar) {
                configSearchToolbar(toolbar, config, activity)
            }
        }

        // Avoid showing app title and logo
        activity.supportActionBar?.apply {
            setDisplayUseLogoEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        // Hide/show toolbar
        if (config.hideToolbar) {
            activity.hideToolbar()
        } else {
            activity.showToolbar()
        }

        // statusBarColor is a color resource id, resolved again on each state change; other states
        // leave the status bar color as it is.
        if (config.collapseOnScroll && bar != null) {
            // Listen toolbar expand/collapse state changes and update status bar accordingly
            bar.setExpandStateListener { state ->
                val window = activity.window
                when (state) {
                    TopBar.STATE.EXPANDED -> setStatusBarColor(window, activity, statusBarColor)
                    TopBar.STATE.COLLAPSED ->
                        setStatusBarColor(
                            window, activity, R.color.semiTransparentStatusbar
                        )
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Steps run in order: draw under the status bar, reset the bar, status bar, then toolbar, so
     * the reset comes before any new setting is applied.
     */
    fun configTopBar(
        bar: TopBar?,
        activity: AppCompatActivity,
        statusbarConfig: StatusbarConfig,
        toolbarConfig: ToolbarConfig
    ) {
        val window = activity.window

        // Draw below the status bar instead of above
        drawBelowStatusBar(window)

        // Reset toolbar and items
        bar?.resetTopBar()

        // Status bar configs
        configStatusBar(activity, statusbarConfig)

        // Toolbar config
        configToolBar(bar, activity, toolbarConfig, statusbarConfig.statusBarColor)
    }

    /**
     * color is a color resource id, not a color value; ContextCompat resolves it through the
     * activity.
     */
    private fun setStatusBarColor(window: Window, activity: Activity, color: Int) {
        window.statusBarColor = ContextCompat.getColor(activity, color)
    }
}
