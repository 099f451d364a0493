/*
 * Holds the UI state for a redemption confirmation screen, built once from the config and then
 * changed by a countdown, dialog toggles and device roll readings. The timer flow is collected
 * eagerly, and each tick is checked so the redemption turns inactive once the count goes negative.
 * View events either close the screen, or log the click, store the redeemed id and navigate to a
 * success screen. The roll listener registered at construction is removed again in onCleared.
 */
package it.quanolio.shopping.ui.redemption

import androidx.lifecycle.viewModelScope
import it.quanolio.shopping.repository.IStorageRepository
import it.quanolio.shopping.sensor.rotation.DeviceRollListener
import it.quanolio.shopping.sensor.rotation.IDeviceRollMonitor
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.exhaustive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class RedemptionConfirmationViewModel(
    private val initialConfig: RedemptionConfirmationConfig,
    private val eventsLogger: IEventsLogger,
    private val deviceRollMonitor: IDeviceRollMonitor,
    private val storageRepository: IStorageRepository,
    timerUseCase: ITimerUseCase,
) : NavigationViewModel<RedemptionConfirmationDestinations>(), DeviceRollListener {

    /**
     * Initial state comes straight from the config; with no timer the redemption is active and
     * neither the close button nor the timer is shown. With timer = -5 it starts inactive.
     */
    private val _redemptionState = MutableStateFlow(
        RedemptionContentState(
            id = initialConfig.id,
            isActive = initialConfig.timer == null || initialConfig.timer >= 0,
            showActionButton = true,
            actionButtonText = if (initialConfig.isSwitchPayOrPlayground) L10n(it.quanolio.shopping.R.string.done) else L10n(it.quanolio.shopping.R.string.redemption_confirmation_button),
            showCloseButton = initialConfig.timer != null,
            showTimer = initialConfig.timer != null,
            title = initialConfig.title,
            imageUrl = initialConfig.imageUrl,
            imageRatio = initialConfig.imageRatio,
            code = initialConfig.code,
            codeImageUrl = initialConfig.codeImageUrl,
            codeImageRatio = initialConfig.codeImageRatio,
            switchPaySuccessMessage = initialConfig.switchPaySuccessMessage
        )
    )
    val redemptionState: StateFlow<RedemptionContentState> = _redemptionState

    private val _rollState = MutableStateFlow(0.0)
    val rollState: StateFlow<Double> = _rollState

    /**
     * Declared after _redemptionState, so the eager collection's updates always find that flow
     * initialised. Until the use case emits, readers see the placeholder count of 0.
     */
    val timerState: StateFlow<RedemptionTimerState> = timerUseCase(initialConfig.timer)
        .onEach { timerState ->
            updateRedemptionState(timerState)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, RedemptionTimerState(false, 0))

    init {
        // Paired with unregisterListener in onCleared, so the monitor stops calling this instance
        // once the view model is gone.
        deviceRollMonitor.registerListener(this)
    }

    // Once the timer has run out, the redemption becomes inactive and its action button is hidden.
    private fun updateRedemptionState(state: RedemptionTimerState) {
        val current = _redemptionState.value
        // The isActive guard makes this fire at most once: counts 1, 0, -1, -2 deactivate on -1
        // and ignore -2.
        if (state.timerSecondsCount < 0 && current.isActive) {
            viewModelScope.launch {
                _redemptionState.emit(
                    current.copy(
                        isActive = false,
                        showActionButton = false,
                    )
                )
            }
        }
    }

    override fun onCleared() {
        deviceRollMonitor.unregisterListener(this)
        super.onCleared()
    }

    fun onViewEvent(event: RedemptionConfirmationEvent) {
        when (event) {
            is RedemptionConfirmationEvent.CloseClicked -> {
                emitNavigationEvent(RedemptionConfirmationDestinations.Close)
            }
            is RedemptionConfirmationEvent.PickedUpRewardClicked -> {
                // Logs whatever the timer last emitted, which may already be negative after
                // expiry.
                val timer = timerState.value.timerSecondsCount
                eventsLogger.logPickedUpRewardClicked(timer)

                // The id is stored before navigating, so the success screen is reached only after
                // the save call returns.
                storageRepository.saveRedeemedId(redemptionState.value.id)
                emitNavigationEvent(RedemptionConfirmationDestinations.SuccessScreen(initialConfig.redemptionMessage))
            }
        }.exhaustive
    }

    fun hideDialog() {
        viewModelScope.launch {
            _redemptionState.emit(
                _redemptionState.value.copy(showImageCodeDialog = false)
            )
        }
    }

    /**
     * Each reading from the monitor is pushed into rollState; a StateFlow drops a value equal to
     * the current one.
     */
    override fun onRollChange(roll: Double) {
        viewModelScope.launch {
            _rollState.emit(roll)
        }
    }

    /**
     * Only flips showImageCodeDialog; hideDialog resets it, and the other fields are left
     * untouched.
     */
    fun showDialog() {
        viewModelScope.launch {
            _redemptionState.emit(
                _redemptionState.value.copy(showImageCodeDialog = true)
            )
        }
    }
}
