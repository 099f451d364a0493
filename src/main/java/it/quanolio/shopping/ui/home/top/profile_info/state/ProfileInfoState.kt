/*
 * States of the profile info area: no user name, a loaded user name, a point balance, an error
 * holding its Throwable, or the get-points state.
 */
package it.quanolio.shopping.ui.home.top.profile_info.state

import it.quanolio.shopping.ui.common.state.UiState

sealed class ProfileInfoState : UiState {
    object NoUsernameState : ProfileInfoState()

    data class UserNameState(
        val userName: String
    ) : ProfileInfoState()

    data class PointCountState(
        val balance: Int
    ) : ProfileInfoState()

    data class ErrorState(
        val error: Throwable
    ) : ProfileInfoState()

    object GetPointsState : ProfileInfoState()
}
