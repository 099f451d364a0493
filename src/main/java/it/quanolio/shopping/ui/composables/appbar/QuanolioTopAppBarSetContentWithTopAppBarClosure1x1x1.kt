package it.quanolio.shopping.ui.composables.appbar

import androidx.compose.ui.graphics.Color
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import x1.b

internal class QuanolioTopAppBarSetContentWithTopAppBarClosure1x1x1(
    private val systemUiController: b
) : () -> Unit {
    override fun invoke() {
        systemUiController.a(
            Color.Transparent,
            AppStrategiesFactory.getInstance().defaultStatusIconsColor == StatusbarConfig.StatusIconsColor.DARK
        )
    }
}
