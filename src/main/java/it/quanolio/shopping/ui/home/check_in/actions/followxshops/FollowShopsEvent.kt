/*
 * User actions that the follow-shops screen emits on its uiEvents subject.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

sealed class FollowShopsEvent {
  object FollowShopClicked: FollowShopsEvent()
  object TryAgainClicked: FollowShopsEvent()
}
