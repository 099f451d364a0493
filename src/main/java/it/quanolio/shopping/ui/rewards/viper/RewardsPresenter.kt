package it.quanolio.shopping.ui.rewards.viper

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.presenter.a_2

@StabilityInferred(parameters = 0)
 class RewardsPresenter : a_2<RewardsContract.View, RewardsContract.Interactor, RewardsContract.Routing>() {

    override fun attachView(view: RewardsContract.View?) {
        super.attachView(view)
        view?.apply {
            if (interactor.isUserLoggedIn()) {
                showRewardsScreen()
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
