/*
 * Defines the events the data sharing screen emits: setup, a toggle change carrying its new
 * checked state, and stop of tracking.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.ui.common.event.UiEvent

@StabilityInferred(parameters = 0)
sealed class DataSharingEvent : UiEvent {
    object SetupEvent : DataSharingEvent()
    data class SwitchChangedEvent(val isEnabled: Boolean) : DataSharingEvent()
    object StopTrackingEvent : DataSharingEvent()
}
