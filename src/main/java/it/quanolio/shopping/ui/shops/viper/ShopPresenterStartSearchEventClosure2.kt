/*
 * Stateless singleton error callback that logs a throwable raised while starting search, then
 * returns.
 */
package it.quanolio.shopping.ui.shops.viper

import timber.log.Timber
import kotlin.jvm.internal.Lambda

internal object ShopPresenterStartSearchEventClosure2 : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "an error occurred while starting search")
    }
}
