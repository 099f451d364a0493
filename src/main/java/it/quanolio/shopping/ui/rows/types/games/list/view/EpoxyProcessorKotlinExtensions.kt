/*
 * Builds a GamesListItem_, applies the caller's initializer to it and adds it to the
 * ModelCollector.
 */
package it.quanolio.shopping.ui.rows.types.games.list.view

import com.airbnb.epoxy.ModelCollector
inline fun ModelCollector.gamesListItem(modelInitializer: GamesListItemBuilder.() -> Unit) {
  GamesListItem_().apply {
    modelInitializer()
    add(this)
  }
}
