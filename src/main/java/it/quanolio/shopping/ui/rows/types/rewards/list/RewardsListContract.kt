/*
 * Declares the pieces of the rewards list screen and how they connect: a View that can report
 * whether categories are hidden, an Interactor that turns a data URL and optional selected
 * category into list items, and a Routing that opens reward details. The Module companion hands
 * out the Interactor and Routing, so callers obtain both through it instead of constructing them
 * directly.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListInteractor
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardCategoryModel
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface RewardsListContract {

    interface View : ViperEpoxyListView<RewardsListItemType> {
        override fun getContext(): Context
        override val args: Bundle?

        fun shouldHideCategories(): Boolean
    }

    interface Interactor : ViperEpoxyListInteractor<RewardsListItemType> {
        override fun attach()
        override fun detach(force: Boolean)

        /**
         * When model is left at its default of null, the implementation treats it like the
         * all-categories choice. In that case no filtering is applied and the all-categories chip
         * is shown as selected.
         */
        fun getItems(
            dataUrl: String,
            model: RewardCategoryModel? = null
        ): Single<List<RewardsListItemType>>
    }

    /**
     * Along with the base routing lifecycle, this exposes a check for an attached context and a
     * nullable getter for that context.
     */
    interface Routing : ViperRxRouting<Activity> {
        override fun attach(parent: ContextHolder)
        override fun detach(force: Boolean)

        fun isContextAttached(): Boolean
        fun getRelatedContext(): Context?
        fun goToRewardDetails(
            id: Int,
            idsToLoad: IntArray,
            allItems: List<RowItem.Reward>
        )
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            // Falls back to the default implementations when none has been set
            override fun interactor(): Interactor =
                interactor
                    ?: RewardsListInteractor()

            override fun routing(): Routing =
                routing
                    ?: RewardsListRouting()
        }
    }

}
