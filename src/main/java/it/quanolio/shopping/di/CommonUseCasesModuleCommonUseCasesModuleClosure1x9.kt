/*
 * Koin definition function that constructs an UpdatePushBackendsUseCase over the scope's
 * IGuestRepository and returns it as IUpdatePushBackendsUseCase.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.common.usecase.IUpdatePushBackendsUseCase
import it.quanolio.shopping.domain.common.usecase.UpdatePushBackendsUseCase
import it.quanolio.shopping.repository.IGuestRepository

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x9 :
    (Scope, ParametersHolder) -> IUpdatePushBackendsUseCase {
    /**
     * Parameters are ignored, and each call resolves the repository from the scope again.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IUpdatePushBackendsUseCase =
        UpdatePushBackendsUseCase(scope.get<IGuestRepository>())
}
