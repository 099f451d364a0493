/*
 * Lists the kinds of row a rewards list can show: a strip of category chips, a single reward, or a
 * separator with a message.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.model

import it.quanolio.shopping.api.model.rows.RowItem

sealed class RewardsListItemType {

    data class Categories(val items: List<RewardCategoryModel>) : RewardsListItemType()

    data class Reward(val item: RowItem.Reward) : RewardsListItemType()

    data class ExclusiveSeparator(val message: String) : RewardsListItemType()

}
