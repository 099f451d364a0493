/*
 * Lists the user actions and lifecycle signals that the profile buttons screen emits. Only
 * ConfirmationTextChanged carries data, which is the current confirmation text. Archive requests
 * and profile deletion come as a click followed by a confirmation.
 */
package it.quanolio.shopping.ui.more.settings.buttons

sealed class ProfileButtonsUiEvent {

    object OnViewCreated : ProfileButtonsUiEvent()

    object ChangeEmailClicked : ProfileButtonsUiEvent()

    data class ConfirmationTextChanged(val value: String) : ProfileButtonsUiEvent()

    object ChangePasswordClicked : ProfileButtonsUiEvent()

    object DataSharingClicked : ProfileButtonsUiEvent()

    object SignOutClicked : ProfileButtonsUiEvent()

    object RequestArchiveClicked : ProfileButtonsUiEvent()

    object RequestEmailArchiveConfirmed : ProfileButtonsUiEvent()

    object RequestAutoArchiveConfirmed : ProfileButtonsUiEvent()

    object DeleteProfileClicked : ProfileButtonsUiEvent()

    object DeleteProfileConfirmed : ProfileButtonsUiEvent()
}
