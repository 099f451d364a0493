package it.quanolio.shopping.ui.home.follow_more_shops

import com.airbnb.epoxy.ModelCollector

/** Extension DSL for building [DescriptionListItem] */
fun ModelCollector.descriptionListItem(
    modelInitializer: DescriptionListItemBuilder.() -> Unit
) {
    // The initializer runs on the new model before add(), so every attribute is set before it is
    // collected.
    add(DescriptionListItem_().apply { modelInitializer() })
}

/** Extension DSL for building [FollowShopListItem] */
fun ModelCollector.followShopListItem(
    modelInitializer: FollowShopListItemBuilder.() -> Unit
) {
    add(FollowShopListItem_().apply { modelInitializer() })
}
