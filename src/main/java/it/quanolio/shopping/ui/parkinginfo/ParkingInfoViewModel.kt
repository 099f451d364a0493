/*
 * Runs the parking info screen: on creation it loads the dynamic demographic fields, looks for the
 * one keyed "LICENSE_PLATE", and publishes a state with a register or update button. Parking info
 * is requested from the API only when that field haValue, and the result is merged into the same
 * state. Failures at either stage go to the delegated error dialog. Retrying from that dialog, or
 * closing the add-plate screen, restarts the chain from the demographics fetch. The found field is
 * cached so a later click can serialize it and navigate; a click before the first successful fetch
 * does nothing.
 */
package it.quanolio.shopping.ui.parkinginfo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.haValue
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.factory.strategies.parking.ParkingInfoStrategy
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.ui.dialogs.ErrorDialogTypes
import it.quanolio.shopping.ui.dialogs.ILoadingErrorDialogDelegate
import it.quanolio.shopping.ui.dialogs.LoadingErrorDialogDelegate
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ParkingInfoViewModel(
    val strings: ParkingInfoStrategy.Strings,
    private val demographicsRepository: IDemographicsRepository,
    private val api: ConsumerApi,
    private val eventsLogger: IEventsLogger,
    private val gson: Gson
) : NavigationViewModel<ParkingInfoDestinations>(), ILoadingErrorDialogDelegate by LoadingErrorDialogDelegate() {
    private val _uiState = MutableStateFlow(ParkingInfoState())
    val uiState = _uiState.asStateFlow()

    /**
     * Set only after a successful demographics load and read by goToAddLicensePlate.
     */
    private var _licensePlateField: DynamicField? = null

    init {
        fetchDemographicsData()
    }

    private fun fetchDemographicsData() {
        demographicsRepository.getDynamicDemographics().subscribeSafe({ fields ->
            val dynamicField = fields.find { it.key == "LICENSE_PLATE" }
            if (dynamicField != null) {
                _licensePlateField = dynamicField
                // A fresh state replaces the old one, so parkingInfo from an earlier load is
                // cleared on every refetch until fetchParkingInfo sets it again.
                _uiState.value = ParkingInfoState(
                    showButton = true,
                    buttonText = getButtonText(dynamicField.haValue()),
                    emptyText = L10n(strings.empty)
                )
                dismissErrorDialog()
                // With no plate stored, no parking request is made and the screen keeps
                // parkingInfo null alongside emptyText.
                if (dynamicField.haValue()) {
                    fetchParkingInfo()
                }
            } else {
                showErrorDialog(L10n(R.string.error_server_try_again))
            }
        }, { throwable -> showErrorDialog(throwable.getNetworkError().message) })
    }

    private fun fetchParkingInfo() {
        // Loading is dismissed only on the success path below.
        showLoading()
        api.parkingInfo()
            .subscribeOn(Schedulers.io()).subscribeSafe({ parkingInfo ->
                if (parkingInfo.hasData) {
                    // copy keeps the button and empty text set by the demographics step.
                    _uiState.value = _uiState.value.copy(parkingInfo = parkingInfo)
                    dismissErrorDialog()
                    dismissLoading()
                } else {
                    // A response without data is treated the same as a server failure.
                    showErrorDialog(L10n(R.string.error_server_try_again))
                }
            }, { throwable -> showErrorDialog(throwable.getNetworkError().message) })
    }

    private fun getButtonText(hasLicensePlate: Boolean): String =
        if (hasLicensePlate) L10n(R.string.update_license_plate) else L10n(R.string.register_license_plate)

    private fun goToAddLicensePlate() {
        val dynamicField = _licensePlateField
        if (dynamicField != null) {
            eventsLogger.logSimpleEvent(if (dynamicField.haValue()) AnalyticsEvent.TypeEnum.CLICKED_UPDATE_LICENSE_PLATE else AnalyticsEvent.TypeEnum.CLICKED_REGISTER_LICENSE_PLATE)
            // The field travels to the add-plate destination as a JSON string rather than as an
            // object.
            val dynamicFieldSerialized = gson.toJson(dynamicField, object : TypeToken<DynamicField>() {}.type)
            emitNavigationEvent(
                ParkingInfoDestinations.AddLicensePlate(
                    dynamicFieldSerialized,
                    AnalyticsEvent.ScreenEnum.PARKING_INFO
                )
            )
        }
    }

    fun onViewEvent(event: ParkingInfoUiEvent) {
        when (event) {
            ParkingInfoUiEvent.AddLicensePlateClicked -> goToAddLicensePlate()
            // Reloading here picks up a newly saved plate, which switches the button to update and
            // triggers the parking request.
            ParkingInfoUiEvent.AddLicensePlateDialogDismissed -> {
                fetchDemographicsData()
            }

            is ParkingInfoUiEvent.DialogButtonClicked -> if (event.dialogType == ErrorDialogTypes.SERVER_ERROR) {
                // Only SERVER_ERROR dialogs are acted on; clicks on other dialog types are
                // ignored. Positive retries from the demographics fetch.
                when (event.dialogButtonType) {
                    DialogButtonType.Positive -> {
                        fetchDemographicsData()
                    }

                    DialogButtonType.Negative -> {
                        // Close is emitted before the dialog is dismissed.
                        emitNavigationEvent(ParkingInfoDestinations.Close)
                        dismissErrorDialog()
                    }
                }
            }
        }
    }
}
