package it.quanolio.shopping.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel with the navigation data messages queue to be fetched.
 */
open class NavigationViewModel<T : ScreenDestination> : ViewModel() {

    /**
     * Rendezvous channel: each event goes to one collector only and is never replayed.
     */
    private val _navigationChannel = Channel<T>()
    val navigationChannel = _navigationChannel.receiveAsFlow()

    /**
     * Sends a navigation event to the observers of [navigationChannel].
     */
    internal fun emitNavigationEvent(destination: T) {
        // Launched because send suspends until a collector takes the event.
        viewModelScope.launch { _navigationChannel.send(destination) }
    }
}
