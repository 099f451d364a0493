/*
 * Builds a GameRowListItem_ or a GameRowSingleItem_ through the given builder block and adds it to
 * the collector.
 */
package it.quanolio.shopping.ui.rows.types.games

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.gameRowListItem(modelInitializer: GameRowListItemBuilder.() -> Unit) {
    add(GameRowListItem_().apply(modelInitializer))
}

inline fun ModelCollector.gameRowSingleItem(modelInitializer: GameRowSingleItemBuilder.() -> Unit) {
    add(GameRowSingleItem_().apply(modelInitializer))
}
