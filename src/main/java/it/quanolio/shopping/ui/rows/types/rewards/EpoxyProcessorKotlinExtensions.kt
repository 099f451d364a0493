package it.quanolio.shopping.ui.rows.types.rewards

import com.airbnb.epoxy.ModelCollector

/**
 * A version of add for Kotlin that uses a trailing lambda to build the model instead of the
 * builder pattern.
 */
fun ModelCollector.rewardRowSingleItem(
    modelInitializer: RewardRowSingleItemBuilder.() -> Unit
) {
    // The initializer runs before add, so the collector receives a fully configured model.
    RewardRowSingleItem_()
        .apply(modelInitializer)
        .also { add(it) }
}

/**
 * A version of add for Kotlin that uses a trailing lambda to build the model instead of the
 * builder pattern.
 */
fun ModelCollector.rewardsRowListItem(
    modelInitializer: RewardsRowListItemBuilder.() -> Unit
) {
    // Same pattern as rewardRowSingleItem: configure first, then add.
    RewardsRowListItem_()
        .apply(modelInitializer)
        .also { add(it) }
}
