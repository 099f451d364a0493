/*
 * Koin definition function that builds a HasCnCEnabledUseCase around the IShopFacade resolved from
 * the given scope and exposes it as its interface.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.common.usecase.HasCnCEnabledUseCase
import it.quanolio.shopping.domain.common.usecase.IHasCnCEnabledUseCase
import it.quanolio.shopping.domain.subscriptions.IShopFacade

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x10 :
    (Scope, ParametersHolder) -> IHasCnCEnabledUseCase {
    /**
     * Runtime parameters go unused, so the scope alone supplies the dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IHasCnCEnabledUseCase =
        HasCnCEnabledUseCase(scope.get<IShopFacade>())
}
