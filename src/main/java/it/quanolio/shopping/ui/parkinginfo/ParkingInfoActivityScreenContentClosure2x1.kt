/*
 * No-argument callback that reports AddLicensePlateDialogDismissed to the held
 * ParkingInfoViewModel through onViewEvent.
 */
package it.quanolio.shopping.ui.parkinginfo

class ParkingInfoActivityScreenContentClosure2x1(
    private val viewModel: ParkingInfoViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onViewEvent(ParkingInfoUiEvent.AddLicensePlateDialogDismissed)
    }
}
