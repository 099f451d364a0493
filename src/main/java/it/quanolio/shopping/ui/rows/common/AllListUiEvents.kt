/*
 * Events for a list screen; all but ItemClicked carry ListFragmentData through
 * ListUiEventsWithData.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.Loadable

sealed class AllListUiEvents {
    /**
     * Lets a handler read data from any of its subclasses without matching each one.
     */
    abstract class ListUiEventsWithData(open val data: ListFragmentData) : AllListUiEvents()
    data class ItemClicked<T : Loadable<*>>(val item: T) : AllListUiEvents()
    data class ExtrasReceived(override val data: ListFragmentData) : ListUiEventsWithData(data)
    data class OnResume(override val data: ListFragmentData) : ListUiEventsWithData(data)
    data class TryAgainClicked(override val data: ListFragmentData) :
        ListUiEventsWithData(data)
}
