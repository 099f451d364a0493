/*
 * Koin definition function that assembles a SwitchMallUseCase from five collaborators resolved
 * from the scope: the consumer API, the shop subscriptions manager, the guest and organization
 * repositories, and the cache cleaner.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.mall_switch.ISwitchMallUseCase
import it.quanolio.shopping.domain.mall_switch.SwitchMallUseCase
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x13 :
    (Scope, ParametersHolder) -> ISwitchMallUseCase {
    /**
     * Dependencies are resolved in argument order and passed by position; if any of them is not
     * defined in the scope, scope.get throws and no use case is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ISwitchMallUseCase =
        SwitchMallUseCase(
            scope.get<ConsumerApi>(),
            scope.get<IShopSubscriptionsManager>(),
            scope.get<IGuestRepository>(),
            scope.get<IOrganizationRepository>(),
            scope.get<ICacheCleaner>()
        )
}
