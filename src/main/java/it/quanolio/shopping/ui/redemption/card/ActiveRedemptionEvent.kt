/*
 * The one event the card reports: a click on it.
 */
package it.quanolio.shopping.ui.redemption.card

sealed interface ActiveRedemptionEvent {
    object CardClicked : ActiveRedemptionEvent
}
