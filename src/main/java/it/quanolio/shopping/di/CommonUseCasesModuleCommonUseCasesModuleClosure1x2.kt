/*
 * Koin definition function that returns a UserSignedInUseCase wrapped around the
 * IAuthFacadeAdapter found in the scope.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.common.usecase.UserSignedInUseCase

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x2 :
    (Scope, ParametersHolder) -> IUserSignedInUseCase {
    /**
     * The ParametersHolder is accepted to fit Koin's definition signature but is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IUserSignedInUseCase =
        UserSignedInUseCase(scope.get<IAuthFacadeAdapter>())
}
