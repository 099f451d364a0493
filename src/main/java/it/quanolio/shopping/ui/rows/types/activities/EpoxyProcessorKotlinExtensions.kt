package it.quanolio.shopping.ui.rows.types.activities

import com.airbnb.epoxy.m0_2

fun m0_2.activitiesRowListItem(
    modelInitializer: ActivitiesRowListItemBuilder.() -> Unit
) {
  add(ActivitiesRowListItem_().apply(modelInitializer))
}

fun m0_2.activityRowSingleItem(
    modelInitializer: ActivityRowSingleItemBuilder.() -> Unit
) {
  add(ActivityRowSingleItem_().apply(modelInitializer))
}
