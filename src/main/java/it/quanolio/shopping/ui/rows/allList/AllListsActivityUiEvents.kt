/*
 * Events sent from the all-lists screen, each one a UiEvent.
 */
package it.quanolio.shopping.ui.rows.allList

import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.common.ListFragmentData

sealed class AllListsActivityUiEvents : UiEvent {
    object SearchClicked : AllListsActivityUiEvents()

    /**
     * Wraps the ListFragmentData taken from received extras.
     */
    data class ExtrasReceived(val data: ListFragmentData) : AllListsActivityUiEvents()
}
