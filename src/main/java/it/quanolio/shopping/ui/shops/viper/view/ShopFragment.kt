/*
 * Shows the shop list either as a flat alphabetical list or as grouped categories, picking the
 * form from the app's UI strategy once the view is created, and serves as the View for a
 * ShopPresenter. Each user action (search menu, onboarding bottom-sheet outcomes, expand/collapse
 * toggles, category adapter events) is pushed into one subject that the presenter reads through
 * getUiEvents. The presenter answers by calling the show, collapse and expand methods here. The
 * category adapter is built once and reused across view recreation, while the flat list gets a new
 * adapter on each call. The host activity's type decides whether the toolbar, onboarding sheet and
 * sticky headers apply.
 */
package it.quanolio.shopping.ui.shops.viper.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.onboarding.ConfirmableBottomSheetData
import it.quanolio.shopping.factory.strategies.onboarding.RedirectingBottomSheetData
import it.quanolio.shopping.factory.strategies.ui.uistrategy.shops.ShopListViewType
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.ViperTrackingFragment
import it.quanolio.shopping.ui.home.check_in.actions.followxshops.FollowShopsActivity
import it.quanolio.shopping.ui.shops.ShopRecyclerViewAdapter
import it.quanolio.shopping.ui.shops.viper.ShopContract
import it.quanolio.shopping.ui.shops.viper.ShopEvent
import it.quanolio.shopping.ui.shops.viper.ShopPresenter
import it.quanolio.shopping.ui.shops.viper.view.adapter.CategoryAdapter
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.CategoryItem
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import it.quanolio.shopping.util.widgets.emplatebottomsheet.BottomSheetActivity

import org.koin.android.ext.android.inject

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
class ShopFragment : ViperTrackingFragment<ShopContract.View>(), ShopContract.View {

    /**
     * Single outgoing event stream, kept for the fragment's whole life rather than per view; once
     * the forwarded adapter stream errors or completes, this subject delivers no later events.
     */
    private val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Forwarding subscription made in onViewCreated; disposing it in onDestroyView keeps a
     * recreated view from adding a second forwarder onto the same adapter.
     */
    private var adapterEventsDisposable: Disposable? = null

    /**
     * Created on first use and kept for the fragment's lifetime; it starts empty and is filled
     * only by showShopCategories.
     */
    private val flexibleAdapter by lazy { CategoryAdapter(ArrayList()) }

    private val shopSubscriptionsManager: IShopSubscriptionsManager by inject()

    private lateinit var recyclerView: RecyclerView

    /**
     * Read from the arguments written by newInstance; with no arguments or a value of another type
     * it falls back to SHOPS. The same value goes to the presenter and the flat-list adapter.
     */
    override val screen: AnalyticsEvent.ScreenEnum
        get() {
            return arguments?.getSerializable(SHOP_FRAGMENT_SCREEN_KEY) as? AnalyticsEvent.ScreenEnum ?: AnalyticsEvent.ScreenEnum.SHOPS
        }

    /**
     * The toolbar is only configured when the host implements CenteredTopBarOwner, but the options
     * menu is enabled either way, so the search item still appears.
     */
    private fun configToolbar() {
        val quickGuideTrainTopBarOwner = activity as? CenteredTopBarOwner
        quickGuideTrainTopBarOwner?.configTopbar(
                statusbarConfig = StatusbarConfig.NoOverrides,
                toolbarConfig = ToolbarConfig.Builder()
                        .collapseOnScroll()
                        .setTitle(getString(R.string.shops_title))
                        .setBackButtonType(BackButtonType.NoBackButton)
                        .build()
        )
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Runs only inside a BottomSheetActivity and only when the strategy supplies sheet data; a
     * null value returns early. A redirecting sheet marks the follow-shops guide as shown on
     * collapse and reports a skip separately, while a confirmable sheet marks the adjust-shops
     * guide and has no skip path.
     */
    private fun handleShopListOnBoarding() {
        (activity as? BottomSheetActivity)?.let { bottomSheetActivity ->
            val onboardingBottomSheetData = AppStrategiesFactory.instance.onboardingStrategy.quickGuideOnShopsList ?: return
            when (onboardingBottomSheetData) {
                is RedirectingBottomSheetData -> {
                    bottomSheetActivity.showRedirectPersistentBottomSheet(
                            toastData = onboardingBottomSheetData,
                            collapseListener = {
                                OnboardingChecker.markQuickGuideFollowShopsAsShown()
                                uiEvents.onNext(ShopEvent.IntroShopsSubscribedEvent)
                            },
                            skipListener = {
                                uiEvents.onNext(ShopEvent.ShopFollowSkipEvent)
                            })
                }
                is ConfirmableBottomSheetData -> {
                    bottomSheetActivity.showConfirmPersistentBottomSheet(
                            toastData = onboardingBottomSheetData,
                            collapseListener = {
                                OnboardingChecker.markQuickGuideAdjustShopsAsShown()
                                uiEvents.onNext(ShopEvent.IntroShopsSubscribedEvent)
                            }
                    )
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_shop, container, false)
        configToolbar()
        recyclerView = rootView.findViewById(it.quanolio.epe.R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        return rootView
    }

    override fun onDestroyView() {
        // Sticky headers are switched off before the view is torn down
        flexibleAdapter.setStickyHeaders(false)
        // The forwarder is dropped before OnDestroyView is emitted, so the presenter receives no
        // adapter events after being told the view is gone.
        adapterEventsDisposable?.dispose()
        uiEvents.onNext(ShopEvent.OnDestroyView)
        super.onDestroyView()
    }

    /**
     * Returns true for every item, so all items count as handled, but only search emits an event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            uiEvents.onNext(ShopEvent.StartSearchEvent)
        }
        return true
    }

    /**
     * Onboarding is shown first. Alphabetical mode asks for flat shop data, and both category
     * modes ask for category data, passing the type along so expanded and collapsed can be told
     * apart. Adapter events are only forwarded from the end of this method on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleShopListOnBoarding()
        val shopListViewType = AppStrategiesFactory.instance.uiStrategy.shopListViewType
        when(shopListViewType) {
            ShopListViewType.SHOPS_ALPHABETICAL -> {
                uiEvents.onNext(ShopEvent.LoadShopListData)
            }
            ShopListViewType.CATEGORIES_EXPANDED,
            ShopListViewType.CATEGORIES_COLLAPSED -> {
                uiEvents.onNext(ShopEvent.LoadShopCategoriesData(shopListViewType))
            }
        }
        adapterEventsDisposable = flexibleAdapter.adapterEvents.subscribe(
                { uiEvents.onNext(it) }, { uiEvents.onError(it) }, { uiEvents.onComplete() })
    }

    /**
     * Puts a collapse icon in the back-button slot; a tap sends whether anything is currently
     * expanded, leaving the choice between collapsing and expanding to the presenter.
     */
    override fun showCollapsedArrow() {
        val centeredTopBarOwner = activity as? CenteredTopBarOwner
        centeredTopBarOwner?.configToolbarBackButton(BackButtonType.CustomBackButton(
                R.drawable.ic_collapse_all,
                R.color.colorToolbarIcons,
                { uiEvents.onNext(ShopEvent.ToggleExpansionForList(flexibleAdapter.hasExpandedItems())) }
        ))
    }

    /**
     * Same behaviour as showCollapsedArrow; only the icon differs.
     */
    override fun showExpandedArrow() {
        val centeredTopBarOwner = activity as? CenteredTopBarOwner
        centeredTopBarOwner?.configToolbarBackButton(BackButtonType.CustomBackButton(
                R.drawable.ic_expand_all,
                R.color.colorToolbarIcons,
                { uiEvents.onNext(ShopEvent.ToggleExpansionForList(flexibleAdapter.hasExpandedItems())) }
        ))
    }

    /**
     * Attaches the shared category adapter each time, which also replaces a flat-list adapter set
     * earlier, then applies sticky headers before loading the items.
     */
    override fun showShopCategories(categoryItems: List<CategoryItem>) {
        recyclerView.adapter = flexibleAdapter
        flexibleAdapter.setStickyHeaders(shouldUseStickyHeaders())
        flexibleAdapter.updateList(categoryItems)
    }

    /**
     * Builds a fresh adapter per call and passes onFollowUpdated so that follow changes made in a
     * row reach a FollowShopsActivity host.
     */
    override fun showShopList(shops: List<Shop>) {
        val currentActivity = activity as Activity
        recyclerView.adapter = ShopRecyclerViewAdapter(currentActivity, screen, shops, this::onFollowUpdated, shopSubscriptionsManager)
    }

    /**
     * Redraws the whole category list rather than single rows, then notifies the host as a follow
     * change would.
     */
    override fun updateData() {
        flexibleAdapter.notifyDataSetChanged()
        onFollowUpdated()
    }

    override fun createPresenter(): ShopContract.Presenter = ShopPresenter(screen)

    override fun getUiEvents(): Observable<UiEvent> = uiEvents

    /**
     * Does nothing unless hosted by FollowShopsActivity.
     */
    private fun onFollowUpdated() {
        (activity as? FollowShopsActivity)?.onFollowUpdated()
    }

    /**
     * Sticky headers are on everywhere except inside FollowShopsActivity.
     */
    private fun shouldUseStickyHeaders(): Boolean {
        return (activity is FollowShopsActivity) == false
    }

    override fun collapseAll() {
        flexibleAdapter.collapseAll()
    }

    override fun expandAll() {
        flexibleAdapter.expandAll()
    }

    override fun hasExpandedItems(): Boolean {
        return flexibleAdapter.hasExpandedItems()
    }

    /**
     * Clears the custom expand/collapse button set by the two arrow methods.
     */
    override fun hideExpandAllButton() {
        (activity as CenteredTopBarOwner).configToolbarBackButton(BackButtonType.NoBackButton)
    }

    companion object {
        private const val SHOP_FRAGMENT_SCREEN_KEY = "shop_fragment_screen_key"

        /**
         * The screen enum is stored as a Serializable under the private key and read back by the
         * screen property.
         */
        fun newInstance(screenEnum: AnalyticsEvent.ScreenEnum): ShopFragment {
            return ShopFragment().apply {
                arguments = bundleOf(
                        SHOP_FRAGMENT_SCREEN_KEY to screenEnum
                )
            }
        }
    }
}
