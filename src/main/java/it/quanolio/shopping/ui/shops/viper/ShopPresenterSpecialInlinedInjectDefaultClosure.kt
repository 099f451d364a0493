/*
 * Deferred provider that looks up a ShopCategoryMapper in Koin only when invoked, using the
 * qualifier and parameters captured at construction. Each invoke repeats the lookup, so whether
 * the same instance comes back depends on how the mapper is defined.
 */
package it.quanolio.shopping.ui.shops.viper

import kotlin.jvm.internal.Lambda
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
@OptIn(KoinInternalApi::class)
class ShopPresenterSpecialInlinedInjectDefaultClosure(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<ShopCategoryMapper>(0), () -> ShopCategoryMapper {
    override fun invoke(): ShopCategoryMapper {
        // Scoped components resolve from their own scope, others from the root scope
        val scope = if (thisInject is KoinScopeComponent) (thisInject as KoinScopeComponent).scope else thisInject.getKoin().scopeRegistry.rootScope
        // A null qualifier selects the unqualified definition, and null parameters pass none.
        return scope.get(ShopCategoryMapper::class, qualifier, parameters)
    }
}
