/*
 * Chooses what the rewards view shows when it attaches: a logged-in user gets the rewards screen
 * and, if location permission is missing, the permission dialog; anyone else gets the login
 * screen.
 */
package it.quanolio.shopping.ui.rewards.viper

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
@StabilityInferred(parameters = 0)
 class RewardsPresenter : BaseRxPresenter<RewardsContract.View, RewardsContract.Interactor, RewardsContract.Routing>() {

    override fun attachView(view: RewardsContract.View?) {
        super.attachView(view)
        // A null view skips every check, so nothing is shown and the interactor is not queried.
        view?.apply {
            if (interactor.isUserLoggedIn()) {
                showRewardsScreen()
                // Permission is checked only for logged-in users and only after the rewards screen
                // was requested.
                if (!interactor.hasLocationPermission()) {
                    showLocationPermissionDialog()
                }
            } else {
                showLoginScreen()
            }
        }
    }

    override fun createInteractor(): RewardsContract.Interactor = RewardsContract.Module.interactor()

    override fun createRouting(): RewardsContract.Routing = RewardsContract.Module.routing()

}
