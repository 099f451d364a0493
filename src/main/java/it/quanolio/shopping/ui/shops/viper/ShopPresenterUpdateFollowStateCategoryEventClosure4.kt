package it.quanolio.shopping.ui.shops.viper

import ka.a_2
import kotlin.jvm.internal.Lambda

internal object ShopPresenterUpdateFollowStateCategoryEventClosure4 : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d(e, "an error occurred while subscribing from shop category")
    }
}
