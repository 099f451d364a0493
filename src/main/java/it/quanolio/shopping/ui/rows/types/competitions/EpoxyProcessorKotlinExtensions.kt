/*
 * Adds builder functions that create each generated competition model, apply the caller's
 * initializer block to it, and add it to the collector.
 */
package it.quanolio.shopping.ui.rows.types.competitions

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.competitionRowSingleItem(modelInitializer: CompetitionRowSingleItemBuilder.() -> Unit) {
  add(CompetitionRowSingleItem_().apply(modelInitializer))
}
fun ModelCollector.competitionsRowListItem(modelInitializer: CompetitionsRowListItemBuilder.() -> Unit) {
  add(CompetitionsRowListItem_().apply(modelInitializer))
}
