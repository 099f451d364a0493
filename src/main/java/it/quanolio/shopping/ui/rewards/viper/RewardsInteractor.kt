/*
 * Answers the presenter's two checks by delegating to Koin-injected collaborators: the permissions
 * checker for location and the auth facade for login state. Both properties resolve lazily through
 * inject(), so neither is looked up until the presenter first asks.
 */
package it.quanolio.shopping.ui.rewards.viper

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class RewardsInteractor : BaseRxInteractor(), RewardsContract.Interactor, KoinComponent {

    private val locationPermissionsChecker: ILocationPermissionsChecker by inject()
    private val authFacade: IAuthFacadeAdapter by inject()

    override fun hasLocationPermission(): Boolean {
        return locationPermissionsChecker.hasRequiredLocationPermissions()
    }

    override fun isUserLoggedIn(): Boolean {
        return authFacade.isLoggedIn()
    }
}
