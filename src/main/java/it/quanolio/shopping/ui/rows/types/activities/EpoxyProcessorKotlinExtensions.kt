/*
 * Kotlin DSL helpers that create the generated Epoxy model subclasses, apply the caller's builder
 * block and add the result to the collector.
 */
package it.quanolio.shopping.ui.rows.types.activities

import com.airbnb.epoxy.ModelCollector
fun ModelCollector.activitiesRowListItem(
    modelInitializer: ActivitiesRowListItemBuilder.() -> Unit
) {
  add(ActivitiesRowListItem_().apply(modelInitializer))
}

fun ModelCollector.activityRowSingleItem(
    modelInitializer: ActivityRowSingleItemBuilder.() -> Unit
) {
  add(ActivityRowSingleItem_().apply(modelInitializer))
}
