/*
 * Renders the rewards list in an Epoxy recycler view using the shared list fragment. Each item
 * arrives wrapped in Loadable, and the fragment hands it to a view-holder factory based on its
 * kind: real data for categories, separators and rewards, or a placeholder row while loading. The
 * presenter comes from RewardsListPresenter. Whether categories are hidden is passed in through
 * the arguments bundle written by newInstance.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import androidx.core.os.bundleOf

import com.airbnb.epoxy.EpoxyController

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType
import it.quanolio.shopping.ui.rows.types.rewards.list.view.RewardsListViewHolderFactory
import it.quanolio.shopping.util.resource.ResourceProvider

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class RewardsListFragment : EpoxyListFragment<
    RewardsListContract.View,
    RewardsListItemType
>(), RewardsListContract.View {

    // The factory is created lazily, on the first rendered item rather than when the fragment is
    // built, so context and the event streams are read at that point. The points flag is also read
    // only once, when the factory is created.
    private val itemsFactory by lazy {
        RewardsListViewHolderFactory(
            resourceProvider = ResourceProvider(context),
            uiEvents = uiEvents,
            viewHolderEvents = viewHolderEvents,
            showPoints = AppStrategiesFactory.instance.isPointsEnabled
        )
    }

    companion object {

        private const val SHOULD_HIDE_CATEGORIES = "should_hide_categories"

        /**
         * Writes the flag into the arguments bundle, and shouldHideCategories reads it back from
         * there under the same key.
         */
        fun newInstance(shouldHideCategories: Boolean) =
            RewardsListFragment().apply {
                arguments = bundleOf(SHOULD_HIDE_CATEGORIES to shouldHideCategories)
            }
    }

    override fun getLayoutId(): Int = R.layout.fragment_list_with_appbar

    override fun getEpoxyRecyclerViewRes(): Int = R.id.epoxyRv

    override fun getTopBarRes(): Int = R.id.topBar

    override fun createPresenter(): ViperPresenter<RewardsListContract.View> =
        RewardsListPresenter()

    override fun EpoxyController.createItemView(
        index: Int,
        item: Loadable<RewardsListItemType>
    ) {
        // Data items go to the factory method for their concrete type. Reward rows also get their
        // index and the whole Loadable, so both real and loading rewards go through addRewardItem.
        when (item) {
            is Loadable.Data -> {
                when (item.data) {
                    is RewardsListItemType.Categories -> itemsFactory.addCategoriesRow(
                        this,
                        item.data
                    )

                    is RewardsListItemType.ExclusiveSeparator -> itemsFactory.addExclusiveSeparator(
                        this,
                        item.data
                    )

                    is RewardsListItemType.Reward -> itemsFactory.addRewardItem(
                        this,
                        index,
                        item
                    )
                }
            }

            is Loadable.LoadingObject -> {
                // Loading placeholders are matched by equality against the two known loading
                // objects. A loading object equal to neither adds no row at all.
                when (item) {
                    rewardCategoryLoadingItem ->
                        itemsFactory.addCategoryLoadingRow(this)

                    rewardLoadingItem ->
                        itemsFactory.addRewardItem(this, index, item)
                }
            }
        }
    }

    // Categories stay hidden when no arguments were supplied
    override fun shouldHideCategories() =
        arguments?.getBoolean(SHOULD_HIDE_CATEGORIES) ?: true
}
