/*
 * Koin definition function that creates a GetActionsFromTodayUseCase from the scope's time helper
 * and guest repository, typed as IGetActionsFromTodayUseCase.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.action.GetActionsFromTodayUseCase
import it.quanolio.shopping.domain.action.IGetActionsFromTodayUseCase
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.ITimeHelper

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x12 :
    (Scope, ParametersHolder) -> IGetActionsFromTodayUseCase {
    /**
     * Both dependencies are fetched again on every invocation, and the parameters holder is never
     * read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IGetActionsFromTodayUseCase =
        GetActionsFromTodayUseCase(scope.get<ITimeHelper>(), scope.get<IGuestRepository>())
}
