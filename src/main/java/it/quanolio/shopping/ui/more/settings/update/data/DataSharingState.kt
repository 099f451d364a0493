/*
 * UI states the data-sharing presenter sends to its view; FailState carries the switch position to
 * restore after a failed update.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.common.state.UiState

sealed class DataSharingState : UiState {
  data class SwitchState(val isEnabled: Boolean) : DataSharingState()
  data class FailState(val err: Throwable, val originalSwitchState: Boolean) : DataSharingState()
  data class SuccessState(val guest: Guest) : DataSharingState()
  object ShowLoading: DataSharingState()
  object HideLoading: DataSharingState()
}
