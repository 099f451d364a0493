package it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory

import io.reactivex.Single

import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig

interface IVisitUsCardsFactory {

    /** The cards of the "Visit us" screen: the mall's opening hours and where it is. */
    fun makeItems(): Single<List<CardConfig>>
}
