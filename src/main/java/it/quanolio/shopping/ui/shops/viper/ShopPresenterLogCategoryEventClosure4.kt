/*
 * Stateless singleton error callback that logs any throwable raised while tracking a category
 * expand event.
 */
package it.quanolio.shopping.ui.shops.viper

import timber.log.Timber
import kotlin.jvm.internal.Lambda

internal object ShopPresenterLogCategoryEventClosure4 : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "An error occurred while tracking category expand event")
    }
}
