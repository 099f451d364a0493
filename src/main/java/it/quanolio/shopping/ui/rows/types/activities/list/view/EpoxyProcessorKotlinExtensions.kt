package it.quanolio.shopping.ui.rows.types.activities.list.view

import com.airbnb.epoxy.m0_2

public fun m0_2.activitiesListItem(modelInitializer: ActivitiesListItemBuilder.() -> Unit) {
    add(ActivitiesListItem_().apply(modelInitializer))
}
