package it.quanolio.shopping.ui.rows.types.rewards.list.view

import com.airbnb.epoxy.m0_2

fun m0_2.rewardCategoryItem(modelInitializer: RewardCategoryItemBuilder.() -> Unit) {
    add(RewardCategoryItem_().apply(modelInitializer))
}

fun m0_2.rewardsListExclusiveSeparator(modelInitializer: RewardsListExclusiveSeparatorBuilder.() -> Unit) {
    add(RewardsListExclusiveSeparator_().apply(modelInitializer))
}

fun m0_2.rewardsListItem(modelInitializer: RewardsListItemBuilder.() -> Unit) {
    add(RewardsListItem_().apply(modelInitializer))
}
