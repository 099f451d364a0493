/*
 * Actions the parking info screen reports to its view model, including add-plate clicks and
 * dismissals.
 */
package it.quanolio.shopping.ui.parkinginfo

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed interface ParkingInfoUiEvent {
    object AddLicensePlateClicked : ParkingInfoUiEvent

    object AddLicensePlateDialogDismissed : ParkingInfoUiEvent

    /**
     * Carries which dialog and which button, so handlers can filter by type.
     */
    data class DialogButtonClicked(val dialogType: DialogType, val dialogButtonType: DialogButtonType) : ParkingInfoUiEvent
}
