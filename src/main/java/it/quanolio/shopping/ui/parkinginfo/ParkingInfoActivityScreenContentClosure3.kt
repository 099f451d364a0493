/*
 * Two-argument callback that packs the received DialogType and DialogButtonType, in that order,
 * into one DialogButtonClicked event and passes it to ParkingInfoViewModel.onViewEvent.
 */
package it.quanolio.shopping.ui.parkinginfo

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

class ParkingInfoActivityScreenContentClosure3(
    private val viewModel: ParkingInfoViewModel
) : (DialogType, DialogButtonType) -> Unit {

    override fun invoke(dialogType: DialogType, dialogButtonType: DialogButtonType) {
        viewModel.onViewEvent(ParkingInfoUiEvent.DialogButtonClicked(dialogType, dialogButtonType))
    }
}
