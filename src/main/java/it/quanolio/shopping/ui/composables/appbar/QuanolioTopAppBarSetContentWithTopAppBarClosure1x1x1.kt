/*
 * Callable that makes the status bar transparent and asks for dark status icons only when the
 * app-wide default icon color is DARK, reading that default each time it is invoked.
 */
package it.quanolio.shopping.ui.composables.appbar

import androidx.compose.ui.graphics.Color
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import com.google.accompanist.systemuicontroller.SystemUiController
internal class QuanolioTopAppBarSetContentWithTopAppBarClosure1x1x1(
    private val systemUiController: SystemUiController
) : () -> Unit {
    override fun invoke() {
        systemUiController.setStatusBarColor(
            Color.Transparent,
            AppStrategiesFactory.instance.defaultStatusIconsColor == StatusbarConfig.StatusIconsColor.DARK,
        )
    }
}
