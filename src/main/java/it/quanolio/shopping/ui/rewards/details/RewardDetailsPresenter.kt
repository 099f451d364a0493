/*
 * Builds the reward details presenter, taking its interactor and routing from
 * RewardDetailsContract.Module and handing the serialized reward list to the interactor on
 * construction.
 */
package it.quanolio.shopping.ui.rewards.details

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

@StabilityInferred(parameters = 0)
class RewardDetailsPresenter(
        serializedItems: String?
) : ViperDetailsPresenter<
        RowItem.Reward,
        RewardDetailsContract.View,
        RewardDetailsContract.Interactor,
        RewardDetailsContract.Routing
        >() {
    init {
        // A null extra skips setData, leaving the interactor's string unset so setupDataObjects
        // cannot read it.
        serializedItems?.let {
            (interactor as RewardDetailsContract.Interactor).setData(it)
        }
    }

    override fun createInteractor(): RewardDetailsContract.Interactor =
        RewardDetailsContract.Module.interactor()

    override fun createRouting(): RewardDetailsContract.Routing =
        RewardDetailsContract.Module.routing()
}
