/*
 * Abstracts opening the info screen, so the view model needs no Activity.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig

interface IHorizontalActionsNavigator {
    fun openInfoScreen(itemsToShow: List<CardConfig>)
}
