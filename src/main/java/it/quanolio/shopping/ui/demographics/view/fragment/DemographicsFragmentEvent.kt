/*
 * Requests a demographics page sends through its event stream, each tagged with the page's field
 * key.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class DemographicsFragmentEvent : UiEvent {

    data class GetDataByFieldKey(val key: String) : DemographicsFragmentEvent()

    data class StartScreenTrackingEvent(val key: String) : DemographicsFragmentEvent()

    data class StopScreenTrackingEvent(val key: String) : DemographicsFragmentEvent()
}
