/*
 * Koin definition function that wraps the scope's IOrganizationRepository in a new
 * RefreshOrganizationUseCase, exposed as IRefreshOrganizationUseCase.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.common.usecase.dataload.IRefreshOrganizationUseCase
import it.quanolio.shopping.domain.common.usecase.dataload.RefreshOrganizationUseCase
import it.quanolio.shopping.repository.IOrganizationRepository

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x7 :
    (Scope, ParametersHolder) -> IRefreshOrganizationUseCase {
    /**
     * The organization repository is resolved on each invocation; if the scope has no definition
     * for it, scope.get throws before construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IRefreshOrganizationUseCase =
        RefreshOrganizationUseCase(scope.get<IOrganizationRepository>())
}
