package it.quanolio.shopping.ui.shops.viper

import kotlin.jvm.internal.Lambda
import t9.b

class ShopPresenterSpecialInlinedInjectDefaultClosure(
    private val thisInject: t9.a_2,
    private val qualifier: ba.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<ShopCategoryMapper>(0), () -> ShopCategoryMapper {
    override fun invoke(): ShopCategoryMapper {
        // Scoped components resolve from their own scope, others from the root scope
        val scope = if (thisInject is b) (thisInject as b).a() else thisInject.getKoin().e().c()
        return scope.g(ShopCategoryMapper::class, qualifier, parameters)
    }
}
