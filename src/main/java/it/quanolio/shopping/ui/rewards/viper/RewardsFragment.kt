package it.quanolio.shopping.ui.rewards.viper

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.rewards.loyalty.LoyaltyFragment
import it.quanolio.shopping.ui.signup.auth.AuthFragment
import it.quanolio.shopping.util.widgets.startFragment

/**
 * The Rewards tab: the guest's points, tiers, wallet and the prize rows ([LoyaltyFragment]) for a signed-in guest,
 * the sign-in screen otherwise.
 */
@StabilityInferred(parameters = 0)
class RewardsFragment : ViperAiPassiveFragment<RewardsContract.View>(), RewardsContract.View {

    override fun getLayoutId(): Int = R.layout.fragment_rewards

    override fun createPresenter(): ViperPresenter<RewardsContract.View> = RewardsPresenter()

    override fun showLoginScreen() {
        startFragment(R.id.rewards_container, AuthFragment())
    }

    override fun showRewardsScreen() {
        startFragment(R.id.rewards_container, LoyaltyFragment())
    }

    override fun showLocationPermissionDialog() {
        AppStrategiesFactory.instance.permissionsStrategy.askLocationPermissionsAndIgnoreResponse(requireActivity())
    }
}
