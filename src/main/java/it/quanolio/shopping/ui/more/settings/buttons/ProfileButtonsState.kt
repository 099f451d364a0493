/*
 * Models the three states of a profile buttons operation: loading, success, and an error that
 * carries the failure.
 */
package it.quanolio.shopping.ui.more.settings.buttons

sealed class ProfileButtonsState {

    object Loading : ProfileButtonsState()

    object Success : ProfileButtonsState()

    data class Error(val error: Throwable) : ProfileButtonsState()
}
