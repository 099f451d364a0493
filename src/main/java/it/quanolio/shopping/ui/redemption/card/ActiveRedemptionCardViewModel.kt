/*
 * Feeds the active-redemption card from the lifecycle of the screen that registers this class as
 * an observer. onResume starts an API request whose result, filtered on the io scheduler, picks
 * the redemption to show. showRedemption keeps that redemption for card clicks and either posts a
 * fixed state or starts a coroutine that posts one state per timer tick. onPause drops the pending
 * request and the timer, so the next onResume begins again from a fresh request.
 */
package it.quanolio.shopping.ui.redemption.card

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.repository.IStorageRepository
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.redemption.ITimerUseCase
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.subscribeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The card of a redemption that the guest has still to pick up. Each time the screen resumes it loads the active
 * redemptions, takes the first one not picked up yet (the confirmation screen stores the picked-up ids) and counts
 * down its deadline; the card hides once the time is over. A click opens the redemption's confirmation screen.
 */
class ActiveRedemptionCardViewModel(
    private val consumerApi: ConsumerApi,
    private val storageRepository: IStorageRepository,
    private val timerUseCase: ITimerUseCase,
    private val getString: IGetStringUseCase,
    private val compositeDisposable: CompositeDisposable,
) : NavigationViewModel<ActiveRedemptionDestinations>(), DefaultLifecycleObserver {

    /**
     * Written only through postValue, which may be called from any thread.
     */
    private val _activeRedemptionState = MutableLiveData<ActiveRedemptionCardState>()
    val activeRedemptionState: LiveData<ActiveRedemptionCardState> = _activeRedemptionState

    private var activeRedemption: RedemptionActive? = null
    private var timerJob: Job? = null

    override fun onResume(owner: LifecycleOwner) {
        loadActiveRedemption()
    }

    override fun onPause(owner: LifecycleOwner) {
        // clear() disposes the request but leaves the bag usable for the next onResume, unlike
        // dispose() in onCleared.
        compositeDisposable.clear()
        timerJob?.cancel()
    }

    fun onViewEvent(event: ActiveRedemptionEvent) {
        when (event) {
            // A click is ignored if no redemption has loaded yet or none was found.
            ActiveRedemptionEvent.CardClicked -> activeRedemption?.let { redemption ->
                emitNavigationEvent(ActiveRedemptionDestinations.RedemptionConfirmation(redemption))
            }
        }.exhaustive
    }

    private fun loadActiveRedemption() {
        compositeDisposable.add(
            consumerApi.activeRedemptions()
                .subscribeOn(Schedulers.io())
                .map { redemptions ->
                    val pickedUpIds = storageRepository.getRedeemedIds()
                    // Redemptions whose ids were stored as picked up are dropped; the storage is
                    // read on the io thread inside map.
                    redemptions.filter { it.id !in pickedUpIds }
                }
                .subscribeSafe(
                    onSuccess = { redemptions -> showRedemption(redemptions.firstOrNull()) },
                    onError = { showRedemption(null) }
                )
        )
    }

    private fun showRedemption(redemption: RedemptionActive?) {
        activeRedemption = redemption
        // The previous countdown is cancelled first, so two timers never post into the same
        // LiveData.
        timerJob?.cancel()
        when {
            redemption == null -> _activeRedemptionState.postValue(ActiveRedemptionCardState(isActive = false))
            // Without a deadline there is nothing to count down: a fixed text is shown and the
            // card stays active.
            redemption.deadline == null -> _activeRedemptionState.postValue(
                ActiveRedemptionCardState(getString(R.string.active_redemption_card_no_deadline_text), isActive = true)
            )
            else -> timerJob = viewModelScope.launch {
                timerUseCase(redemption.deadline).collect { timerState ->
                    _activeRedemptionState.postValue(
                        ActiveRedemptionCardState(
                            text = getString(R.string.active_redemption_card_text, timerState.formattedTime),
                            isActive = timerState.isActive
                        )
                    )
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
