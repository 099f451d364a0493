/*
 * No-argument callback that forwards an AddLicensePlateClicked event to the held
 * ParkingInfoViewModel.
 */
package it.quanolio.shopping.ui.parkinginfo

class ParkingInfoActivityScreenContentClosure(
    private val viewModel: ParkingInfoViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onViewEvent(ParkingInfoUiEvent.AddLicensePlateClicked)
    }
}
