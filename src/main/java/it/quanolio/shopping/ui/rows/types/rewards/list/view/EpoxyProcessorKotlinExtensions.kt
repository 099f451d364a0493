/*
 * Adds builder helpers to an Epoxy ModelCollector; each one creates the underscore subclass of one
 * rewards list model, applies the caller's initializer to set its attributes, and adds the model
 * to the collector.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import com.airbnb.epoxy.ModelCollector
fun ModelCollector.rewardCategoryItem(modelInitializer: RewardCategoryItemBuilder.() -> Unit) {
    add(RewardCategoryItem_().apply(modelInitializer))
}

fun ModelCollector.rewardsListExclusiveSeparator(modelInitializer: RewardsListExclusiveSeparatorBuilder.() -> Unit) {
    add(RewardsListExclusiveSeparator_().apply(modelInitializer))
}

fun ModelCollector.rewardsListItem(modelInitializer: RewardsListItemBuilder.() -> Unit) {
    add(RewardsListItem_().apply(modelInitializer))
}
