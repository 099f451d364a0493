/*
 * Adds an ActivitiesListItem_ configured by the given builder block to the collector.
 */
package it.quanolio.shopping.ui.rows.types.activities.list.view

import com.airbnb.epoxy.ModelCollector
public fun ModelCollector.activitiesListItem(modelInitializer: ActivitiesListItemBuilder.() -> Unit) {
    add(ActivitiesListItem_().apply(modelInitializer))
}
