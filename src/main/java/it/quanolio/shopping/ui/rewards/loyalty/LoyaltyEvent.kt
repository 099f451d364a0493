/*
 * Lists the click and lifecycle signals the loyalty view pushes through uiEvents.
 */
package it.quanolio.shopping.ui.rewards.loyalty

sealed class LoyaltyEvent {
  object ViewCreated : LoyaltyEvent()
  object InfoButtonClicked : LoyaltyEvent()
  object SearchClicked : LoyaltyEvent()
  object OnResume : LoyaltyEvent()
}
