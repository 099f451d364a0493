/*
 * Closed set of singleton lifecycle signals, so consumers can filter them by type with ofType and
 * match them exhaustively in when.
 */
package it.quanolio.shopping.ui.rows.helper

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class ViewLifecycleEvent : UiEvent {
  object AfterOnCreate : ViewLifecycleEvent()
  object AfterOnStart : ViewLifecycleEvent()
  object AfterOnResume : ViewLifecycleEvent()
  object BeforeOnPause : ViewLifecycleEvent()
  object BeforeOnStop : ViewLifecycleEvent()
  object BeforeOnDestroy : ViewLifecycleEvent()
}
