/*
 * Holds the expandable cards shown on one screen and opens or closes a card when it is clicked.
 * The constructor receives the first cards. If there are none (null or empty), it asks the
 * navigator to close the view. Otherwise it stores the cards and publishes them through listState.
 * Each click builds a new list with one card's isOpened flipped, logs an event chosen by the
 * card's type, then publishes the list again.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigMap
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigOpeningHours
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigReward
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigSimpleText
import it.quanolio.shopping.ui.navigation.INavigator
import it.quanolio.shopping.util.events.IEventsLogger

class ExpandableListViewModel(
    currentItems: List<CardConfig>?,
    private val navigator: INavigator,
    private val eventsLogger: IEventsLogger
) : ViewModel() {

    /**
     * Only this class writes the state. Observers read it through listState.
     */
    private val _listState: MutableLiveData<List<CardConfig>> = MutableLiveData()
    val listState: LiveData<List<CardConfig>> get() = _listState

    /**
     * Each click replaces this with a new list instead of changing it in place.
     */
    private var currentItems: List<CardConfig> = emptyList()

    init {
        // Nothing to show: close the screen right away
        if (currentItems.isNullOrEmpty()) {
            // In this case no value is ever posted from init.
            navigator.closeView()
        } else {
            this.currentItems = currentItems
            emitStateChange()
        }
    }

    /**
     * An index outside the list (e.g. 5 with three cards) keeps every card unchanged but still
     * posts the list again.
     */
    fun onItemClick(itemIndex: Int) {
        currentItems = currentItems.mapIndexed { index, config ->
            when {
                itemIndex != index -> config
                config is CardConfigMap -> {
                    eventsLogger.findYourWayToUsClicked()
                    config.copy(isOpened = !config.isOpened)
                }
                config is CardConfigOpeningHours -> {
                    eventsLogger.openingHoursGroupClicked(config.titleText)
                    config.copy(isOpened = !config.isOpened)
                }
                config is CardConfigSimpleText -> {
                    // Logs the state the card had before the toggle below.
                    eventsLogger.logActionInfoClicked(config.isOpened, config.titleText)
                    config.copy(isOpened = !config.isOpened)
                }
                config is CardConfigReward -> {
                    eventsLogger.logActionInfoClicked(config.isOpened, config.titleText)
                    config.copy(isOpened = !config.isOpened)
                }
                else -> {
                    // Reached only by a CardConfig type not handled above, and the exception ends
                    // the click handling.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
        emitStateChange()
    }

    fun onMapClicked(mallAddress: String) {
        eventsLogger.findMallClicked()
        navigator.openMap(mallAddress)
    }

    private fun emitStateChange() {
        // postValue works from any thread. Observers get the value later on the main thread, and
        // quick posts may collapse into the last one.
        _listState.postValue(currentItems)
    }
}
