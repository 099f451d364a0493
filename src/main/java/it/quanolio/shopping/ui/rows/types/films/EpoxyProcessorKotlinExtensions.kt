/*
 * Builder-style helpers that create a FilmRowSingleItem_ or a FilmsRowListItem_ model, apply the
 * initializer block to it, and add it to the receiving collector.
 */
package it.quanolio.shopping.ui.rows.types.films

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.filmRowSingleItem(modelInitializer: FilmRowSingleItemBuilder.() -> Unit) {
    add(FilmRowSingleItem_().apply(modelInitializer))
}

inline fun ModelCollector.filmsRowListItem(modelInitializer: FilmsRowListItemBuilder.() -> Unit) {
    add(FilmsRowListItem_().apply(modelInitializer))
}
