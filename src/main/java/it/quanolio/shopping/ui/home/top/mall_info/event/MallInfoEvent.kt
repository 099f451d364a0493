/*
 * Lists the user actions and setup requests that the mall-info screen sends as UI events. Each one
 * is a singleton object, so none of them carries data.
 */
package it.quanolio.shopping.ui.home.top.mall_info.event

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class MallInfoEvent : UiEvent {
    object LoadOpenHours : MallInfoEvent()
    object ParkingClickedEvent : MallInfoEvent()
    object VisitUsClickedEvent : MallInfoEvent()
    object OpeningHoursClickedEvent : MallInfoEvent()
    object SetUpParkingEvent : MallInfoEvent()
    object GoToSignInClicked: MallInfoEvent()
}
