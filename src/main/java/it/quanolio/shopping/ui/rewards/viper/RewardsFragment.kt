/*
 * The presenter picks the tab's content through the View callbacks. showLoginScreen places the
 * sign-in fragment in the rewards container. showRewardsScreen first binds the active redemption
 * card into its ComposeView and then places the loyalty fragment. The card's view model comes from
 * Koin with this fragment as its owner.
 */
package it.quanolio.shopping.ui.rewards.viper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.platform.ComposeView
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.redemption.card.ActiveRedemptionCard
import it.quanolio.shopping.ui.redemption.card.ActiveRedemptionCardViewModel
import it.quanolio.shopping.ui.rewards.loyalty.LoyaltyFragment
import it.quanolio.shopping.ui.signup.auth.AuthFragment
import it.quanolio.shopping.util.widgets.startFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Rewards tab: the guest's points, tiers, wallet and the prize rows ([LoyaltyFragment]) for a signed-in guest,
 * under the card of a redemption still to pick up ([ActiveRedemptionCard]); the sign-in screen otherwise.
 */
@StabilityInferred(parameters = 0)
class RewardsFragment : ViperAiPassiveFragment<RewardsContract.View>(), RewardsContract.View {

    private val activeRedemptionViewModel by viewModel<ActiveRedemptionCardViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_rewards

    override fun createPresenter(): ViperPresenter<RewardsContract.View> = RewardsPresenter()

    override fun showLoginScreen() {
        startFragment(R.id.rewards_container, AuthFragment())
    }

    override fun showRewardsScreen() {
        // requireView throws if the view does not exist yet or no longer exists; calling
        // setContent again replaces the card's composition rather than adding a second card.
        requireView().findViewById<ComposeView>(R.id.active_redemption_card_view).setContent {
            QuanolioTheme { ActiveRedemptionCard(requireContext(), activeRedemptionViewModel) }
        }
        startFragment(R.id.rewards_container, LoyaltyFragment())
    }

    override fun showLocationPermissionDialog() {
        // Asks for location permissions and does not act on the answer.
        AppStrategiesFactory.instance.permissionsStrategy.askLocationPermissionsAndIgnoreResponse(requireActivity())
    }
}
