/*
 * Singleton success callback for category follow-state updates; it receives the category and its
 * flag but ignores both.
 */
package it.quanolio.shopping.ui.shops.viper

import it.quanolio.shopping.sdk.models.ShopCategory
import kotlin.jvm.internal.Lambda

internal object ShopPresenterUpdateFollowStateCategoryEventClosure3 : Lambda<Unit>(1), (Pair<ShopCategory, Boolean>) -> Unit {
    override fun invoke(pair: Pair<ShopCategory, Boolean>) {
        // Nothing to do on success
    }
}
