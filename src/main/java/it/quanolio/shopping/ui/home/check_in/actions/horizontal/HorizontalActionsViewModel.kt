/*
 * Loads action triggers at creation and on retry, publishing Loading, Success or Error, and keeps
 * the loaded triggers so view indices map back to them. Item clicks go to the shared event bus and
 * invalidate the repository cache. Info clicks turn every trigger into an expandable card for the
 * navigator. All subscriptions share one CompositeDisposable, which is disposed in onCleared.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.domain.action_triggers.IGetActionTriggersUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToCardStateUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.ISharedActionCardEventBus
import it.quanolio.shopping.ui.home.check_in.actions.SharedActionCardEvent
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe

class HorizontalActionsViewModel(
    private val navigator: IHorizontalActionsNavigator,
    private val mapTriggerToCardState: IMapActionTriggerToCardStateUseCase,
    private val actionCardEventBus: ISharedActionCardEventBus,
    private val getActionTriggers: IGetActionTriggersUseCase,
    private val actionTriggersRepository: IActionTriggersRepository,
    private val mapActionTriggerToExpandableCard: IMapActionTriggerToExpandableCardUseCase,
    private val ioScheduler: Scheduler,
    private val compositeDisposable: CompositeDisposable,
) : ViewModel() {

    private val _stateLiveData = MutableLiveData<HorizontalActionsCardState>()
    val stateLiveData: LiveData<HorizontalActionsCardState>
        get() = _stateLiveData

    /**
     * Kept in the same order as the Success items. It stays empty until the first successful load,
     * and a failed reload keeps the old list.
     */
    private var currentActionTriggers = emptyList<ActionTrigger>()

    init {
        loadActions()
    }

    fun onViewEvent(event: HorizontalActionsCardViewEvent) {
        when(event) {
            HorizontalActionsCardViewEvent.TryAgainClicked -> loadActions()
            is HorizontalActionsCardViewEvent.ItemClicked -> {
                // Out-of-range indices are ignored, including any click made before the first
                // successful load.
                currentActionTriggers.getOrNull(event.itemIndex)?.let {
                    handleActionTriggerClick(it, event.screen)
                }
            }
            is HorizontalActionsCardViewEvent.InfoClicked -> handleInfoButtonClick(event)
        }
    }

    private fun loadActions() {
        compositeDisposable.add(getActionTriggers()
            .subscribeOn(ioScheduler)
            .doOnSubscribe { updateState(HorizontalActionsCardState.Loading) }
            .subscribeSafe(
                onSuccess = { actions ->
                    currentActionTriggers = actions
                    val actionStates = actions.map { mapTriggerToCardState(it) }
                    updateState(HorizontalActionsCardState.Success(actionStates))
                },
                onError = {
                    updateState(HorizontalActionsCardState.Error)
                }
            ))
    }



    private fun handleActionTriggerClick(trigger: ActionTrigger, screen: AnalyticsEvent.ScreenEnum) {
        actionCardEventBus.sendEvent(SharedActionCardEvent.ActionClicked(trigger, screen))
        compositeDisposable.add(actionTriggersRepository
            .invalidateCache()
            .subscribeOn(ioScheduler)
            .subscribeSafe())
    }

    private fun handleInfoButtonClick(event: HorizontalActionsCardViewEvent.InfoClicked) {
        val items = currentActionTriggers.mapNotNull { trigger ->
            val shouldShow = (event.itemIndex == currentActionTriggers.indexOf(trigger))
            mapActionTriggerToExpandableCard(trigger, shouldShow)
        }
        // mapNotNull drops null cards, so no screen opens if every trigger maps to null or none
        // are loaded.
        if (items.isNotEmpty()) {
            navigator.openInfoScreen(items)
        }
    }

    private fun updateState(state: HorizontalActionsCardState) {
        // Values posted before the main thread runs are merged, so observers may see only the last
        // one and skip a brief Loading.
        _stateLiveData.postValue(state)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels a pending load or cache invalidation.
        compositeDisposable.dispose()
    }
}
