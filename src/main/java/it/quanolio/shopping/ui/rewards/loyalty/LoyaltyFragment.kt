/*
 * Passive loyalty view that reports clicks and lifecycle moments as LoyaltyEvent values and hosts
 * child fragments when LoyaltyPresenter asks. After the view is created, it binds the lifecycle
 * emitter, emits ViewCreated and always loads the rewards rows. The wallet is added only when the
 * strategy flag allows it. The presenter drives the toolbar setup and the points info, tier
 * overview and tier list containers through the contract methods.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.commit
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.TopbarCustomViewData
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoDisplayMode
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoFragment
import it.quanolio.shopping.ui.rewards.wallet.WalletButtonFragment
import it.quanolio.shopping.ui.rows.RowsFragment
import it.quanolio.shopping.ui.rows.RowsLocation
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.ui.tiers.list.TierListFragment
import it.quanolio.shopping.ui.tiers.overview.TierOverviewFragment
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.startFragment
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class LoyaltyFragment :
  ViperAiPassiveFragment<LoyaltyContract.View>(),
  LoyaltyContract.View,
  ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

  /**
   * PublishSubject does not replay, so events emitted before the presenter subscribes are lost.
   */
  override val uiEvents: PublishSubject<LoyaltyEvent> = PublishSubject.create()
  override val screen: ScreenEnum
    get() = ScreenEnum.LOYALTY

  /**
   * Resolved on first use through requireView, so it must not be touched before the view exists.
   */
  private val infoFragmentHolder: View by lazy {
      requireView().findViewById<View>(R.id.infoFragmentHolder)
  }

  override fun initCustomToolbar(showInfoButton: Boolean) {
    // The cast throws if the hosting activity does not implement CenteredTopBarOwner.
    val topBarOwner = activity as CenteredTopBarOwner
    val builder = ToolbarConfig.Builder()
      .setTitle(getString(R.string.prizes))
      .setBackButtonType(BackButtonType.NoBackButton)

	  // The start icon exists only when requested; tapping it emits InfoButtonClicked for the
	  // presenter to handle.
	  if (showInfoButton) {
		  builder.setCustomStartView(
			  TopbarCustomViewData(R.layout.loyalty_header_icon) {
				  uiEvents.onNext(LoyaltyEvent.InfoButtonClicked)
			  },
		  )
	  }

    topBarOwner.configTopbar(StatusbarConfig.NoOverrides, builder.build())
    // Without this, onCreateOptionsMenu is never called and the search item does not appear.
    this.setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_search, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.search) {
      uiEvents.onNext(LoyaltyEvent.SearchClicked)
    }
    // Returns true for every item, so all menu selections are treated as consumed even though only
    // search emits an event.
    return true
  }

  override fun onResume() {
    super.onResume()
    // Emitted on every resume, including the first one after ViewCreated.
    uiEvents.onNext(LoyaltyEvent.OnResume)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Binding comes before ViewCreated, so lifecycle events are wired by the time the presenter
    // reacts.
    bindLifecycleEventsEmitter()
    uiEvents.onNext(LoyaltyEvent.ViewCreated)

    startFragment(R.id.reward_rows_container, RowsFragment.newInstance(RowsLocation.REWARDS, ScreenEnum.LOYALTY))

    // The wallet container stays in its layout state unless the strategy enables the wallet.
    if (AppStrategiesFactory.instance.shouldShowWallet) {
      showWalletFragment()
    }
  }

  override fun getLayoutId(): Int = R.layout.fragment_loyalty

  override fun createPresenter(): ViperPresenter<LoyaltyContract.View> = LoyaltyPresenter()

  override fun showPointsInfoFragment() {
    // The holder is made visible before the fragment is placed into it.
    infoFragmentHolder.show()
    startFragment(
        containerId = R.id.infoFragmentHolder,
        ProfileInfoFragment.newInstance(ProfileInfoDisplayMode.LOYALTY)
    )
  }

	override fun showTiersInfoFragment() {
		infoFragmentHolder.show()
		// Uses replace, so whatever is in infoFragmentHolder, including a points info fragment,
		// gives way to the tier overview.
		childFragmentManager.commit {
			replace(
				R.id.infoFragmentHolder,
				TierOverviewFragment.newInstance(TierOverviewFragment.DisplayMode.WITH_GET_POINTS_BUTTON, screen),
			)
		}
	}

  override fun showTiersListFragment() {
    // The container is looked up on each call and shown before the tier list is started in it.
    requireView().findViewById<View>(R.id.tier_list_container).show()
    startFragment(
      containerId = R.id.tier_list_container,
      TierListFragment()
    )
  }

  private fun showWalletFragment() {
    requireView().findViewById<View>(R.id.wallet_container).show()
    startFragment(
      containerId = R.id.wallet_container,
      WalletButtonFragment()
    )
  }
}
