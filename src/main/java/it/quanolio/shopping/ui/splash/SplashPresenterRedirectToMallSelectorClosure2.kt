/*
 * True only when the mall group strategy has no selected mall yet and is able to list malls;
 * otherwise false.
 */
package it.quanolio.shopping.ui.splash

import it.quanolio.shopping.factory.strategies.mall_group.MallGroupStrategy

internal object SplashPresenterRedirectToMallSelectorClosure2 : (MallGroupStrategy) -> Boolean by {
    it.hasSelectedMall().not() && it.canListMalls()
}
