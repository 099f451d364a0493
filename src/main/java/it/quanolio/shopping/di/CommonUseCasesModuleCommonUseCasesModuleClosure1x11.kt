/*
 * Koin definition function that produces an IGetOpeningHoursUseCase backed by a cache manager and
 * the consumer API, both resolved from the calling scope.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.common.usecase.GetOpeningHoursUseCase
import it.quanolio.shopping.domain.common.usecase.IGetOpeningHoursUseCase
import it.quanolio.shopping.manager.cache.ICacheManager

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x11 :
    (Scope, ParametersHolder) -> IGetOpeningHoursUseCase {
    /**
     * Arguments are passed by position, so the cache manager comes first and ConsumerApi second,
     * as the constructor takes them.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IGetOpeningHoursUseCase =
        GetOpeningHoursUseCase(scope.get<ICacheManager>(), scope.get<ConsumerApi>())
}
