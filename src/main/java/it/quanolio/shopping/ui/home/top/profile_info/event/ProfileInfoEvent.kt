/*
 * Events from the profile info area: check-in and points-info clicks, a request to load the user
 * name, and view creation carrying its display mode.
 */
package it.quanolio.shopping.ui.home.top.profile_info.event

import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoDisplayMode

sealed class ProfileInfoEvent : UiEvent {
    object CheckInClicked : ProfileInfoEvent()
    object LoadUserName : ProfileInfoEvent()
    object PointsInfoClicked : ProfileInfoEvent()
    data class OnViewCreated(val displayMode: ProfileInfoDisplayMode) : ProfileInfoEvent()
}
