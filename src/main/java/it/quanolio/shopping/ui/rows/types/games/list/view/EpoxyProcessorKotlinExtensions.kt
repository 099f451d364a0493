package it.quanolio.shopping.ui.rows.types.games.list.view

import com.airbnb.epoxy.m0_2

inline fun m0_2.gamesListItem(modelInitializer: GamesListItemBuilder.() -> Unit) {
  GamesListItem_().apply {
    modelInitializer()
    add(this)
  }
}
