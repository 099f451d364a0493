/*
 * Extension functions that let any AppCompatActivity apply top bar settings. The back button is
 * applied to the support action bar and to the toolbar's navigation click, while full status bar
 * and toolbar configuration is handed to TopBarConfig, with or without a TopBar view. Showing and
 * hiding go straight to the support action bar.
 */
package it.quanolio.shopping.ui.base.topbar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.TopBarConfig
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.widgets.getTintedDrawable
import it.quanolio.shopping.util.widgets.hideBackButton
import it.quanolio.shopping.util.widgets.showCustomBackButton
import it.quanolio.shopping.util.widgets.showDefaultBackButton
import it.quanolio.shopping.util.widgets.topbar.TopBar

/* Toolbar */

fun AppCompatActivity.configToolbarBackButton(
    toolbar: Toolbar, backButtonConfig: BackButtonType
) {
    // Every branch also sets or clears the toolbar navigation listener, so a listener from an
    // earlier back button type does not stay on after a change.
    when (backButtonConfig) {
        BackButtonType.NoBackButton -> {
            // If the activity has no support action bar this does nothing and only the listener is
            // cleared.
            supportActionBar?.hideBackButton()
            toolbar.setNavigationOnClickListener(null)
        }

        is BackButtonType.DefaultBackButton -> {
            supportActionBar?.showDefaultBackButton()
            toolbar.setNavigationOnClickListener(backButtonConfig.clickListener)
        }

        is BackButtonType.CustomBackButton -> {
            // The application context loads and tints the icon; if no drawable comes back the
            // action bar is not changed, but the click listener below is still set.
            val context = QuanolioApplication.appContext
            context.getTintedDrawable(
                backButtonConfig.iconRes,
                backButtonConfig.iconTintColor
            )?.let { drawable ->
                supportActionBar?.showCustomBackButton(drawable)
            }
            toolbar.setNavigationOnClickListener(backButtonConfig.clickListener)
        }
    }.exhaustive
}

/* Topbar */

fun AppCompatActivity.configTopBar(
    bar: TopBar?, statusbarConfig: StatusbarConfig, toolbarConfig: ToolbarConfig
) {
    TopBarConfig.configTopBar(
        bar = bar,
        activity = this,
        statusbarConfig = statusbarConfig,
        toolbarConfig = toolbarConfig,
    )
}

/**
 * Same as the overload above, passing no TopBar view.
 */
fun AppCompatActivity.configTopBar(statusbarConfig: StatusbarConfig, toolbarConfig: ToolbarConfig) =
    configTopBar(
        bar = null,
        statusbarConfig = statusbarConfig,
        toolbarConfig = toolbarConfig,
    )

/**
 * Does nothing when the activity has no support action bar.
 */
fun AppCompatActivity.hideToolbar() {
    supportActionBar?.hide()
}

fun AppCompatActivity.showToolbar() {
    supportActionBar?.show()
}
