/*
 * Defines the single action of picking a reward category in a rewards list.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardCategoryModel

sealed class RewardsListUiEvents : AllListUiEvents() {
    data class CategoryClicked(
        val category: RewardCategoryModel
    ): RewardsListUiEvents()
}
