/*
 * Builds the Epoxy models for the rewards list and adds them to a controller: a category carousel
 * (real or five placeholder chips), an exclusive separator and reward rows. Clicks are pushed to
 * uiEvents. Bind and visibility changes of reward rows go to viewHolderEvents, tagged with the
 * holder's hash code and the wrapped item. Carousel paddings come from resources, read lazily once
 * and reused for every row. All model ids come from fixed strings or the list position.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.RewardsListUiEvents
import it.quanolio.shopping.ui.rows.helper.EpoxyRowCarouselBuilder
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.helper.rowCarouselBuilder
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardCategoryModel
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType
import it.quanolio.shopping.util.resource.IResourceProvider
import io.reactivex.subjects.PublishSubject
@StabilityInferred(parameters = 0)
@Suppress("MagicNumber", "UnsafeCallOnNullableType")
class RewardsListViewHolderFactory(
    val resourceProvider: IResourceProvider,
    val uiEvents: PublishSubject<AllListUiEvents>,
    val viewHolderEvents: PublishSubject<EpoxyViewHolderEvent<Loadable<RewardsListItemType>>>,
    private val showPoints: Boolean
) {

    /**
     * Resolved on first use and cached for the factory's lifetime; the same keyline dimension
     * serves as left and right padding.
     */
    private val horizontalPadding by lazy {
        resourceProvider.getDimension(R.dimen.md_keylines)
    }
    private val verticalPadding by lazy {
        resourceProvider.getDimension(R.dimen.md_keylines_half)
    }
    private val horizontalSpacing by lazy {
        resourceProvider.getDimension(R.dimen.md_keylines_half)
    }

    private fun categoryItems(builder: EpoxyRowCarouselBuilder, list: List<RewardCategoryModel>) {
        list.forEachIndexed { index, reward ->
            RewardCategoryItem_().apply {
                id(getCategoryId(index))
                name(reward.name)
                selected(reward.isSelected)
                clickAction {
                    // Emits the category model captured when the row was built, so a click reports
                    // the selection state from that build.
                    uiEvents.onNext(RewardsListUiEvents.CategoryClicked(reward))
                }
            }.also {
                builder.add(it)
            }
        }
    }

    private fun categoryLoadingItems(builder: EpoxyRowCarouselBuilder) {
        // The five placeholders take ids "cat 0" to "cat 4", the same ids real categories get at
        // those positions, so loaded chips replace placeholders in place.
        for (index in 0 until 5) {
            RewardCategoryItem_().apply {
                id(getCategoryId(index))
            }.also {
                builder.add(it)
            }
        }
    }

    /**
     * Padding is left, top, right, bottom, then spacing between items; pixel dimensions are
     * truncated to Int.
     */
    private fun getCarouselPadding(): Carousel.Padding {
        return Carousel.Padding(
            horizontalPadding.toInt(),
            verticalPadding.toInt(),
            horizontalPadding.toInt(),
            verticalPadding.toInt(),
            horizontalSpacing.toInt()
        )
    }

    fun addExclusiveSeparator(controller: EpoxyController, data: RewardsListItemType.ExclusiveSeparator) {
        RewardsListExclusiveSeparator_().apply {
            id("rewards exclusive separator")
            message(data.message)
        }.also {
            controller.add(it)
        }
    }

    fun addRewardItem(
        controller: EpoxyController,
        index: Int,
        item: Loadable<RewardsListItemType>
    ) {
        // Data must hold a RewardsListItemType.Reward, otherwise the cast throws. Loading maps to
        // a fresh LoadingObject. The click and view-holder events still carry the original wrapped
        // item, not the unwrapped reward.
        RewardsListItem_()
            .id(getRewardId(index))
            .showPoints(showPoints)
            .item(
                when (item) {
                    is Loadable.Data -> Loadable.Data((item.data as RewardsListItemType.Reward).item)
                    is Loadable.LoadingObject -> Loadable.LoadingObject()
                }
            )
            .clickAction { uiEvents.onNext(AllListUiEvents.ItemClicked(item)) }
            .onVisibilityStateChanged { _, holder, visibilityState ->
                viewHolderEvents.onNext(
                    EpoxyViewHolderEvent.VisibilityChanged(holder.hashCode(), item, visibilityState)
                )
            }
            .onBind { _, holder, _ ->
                viewHolderEvents.onNext(
                    EpoxyViewHolderEvent.Bound(holder.hashCode(), item)
                )
            }
            .also {
                controller.add(it)
            }
    }

    private fun getCategoryId(index: Int) = "cat $index"

    /**
     * Ids follow position, so index 3 is always "rewards id 3"; a loading row and the loaded
     * reward at the same index share an id.
     */
    private fun getRewardId(index: Int) = "rewards id $index"

    fun addCategoriesRow(
        controller: EpoxyController,
        data: RewardsListItemType.Categories
    ) {
        // The loading row uses the same "categories row" id, so swapping from placeholders to real
        // categories updates one carousel rather than adding a second.
        controller.rowCarouselBuilder {
            id("categories row")
            padding(getCarouselPadding())
            categoryItems(this, data.items)
        }
    }

    fun addCategoryLoadingRow(controller: EpoxyController) {
        controller.rowCarouselBuilder {
            id("categories row")
            padding(getCarouselPadding())
            categoryLoadingItems(this)
        }
    }
}
