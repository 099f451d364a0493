/*
 * Builds a CompetitionsListItem_ model, runs the builder block on it, and adds it to the Epoxy
 * collector.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list.view

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.competitionsListItem(modelInitializer: CompetitionsListItemBuilder.() -> Unit) {
    add(CompetitionsListItem_().apply(modelInitializer))
}
