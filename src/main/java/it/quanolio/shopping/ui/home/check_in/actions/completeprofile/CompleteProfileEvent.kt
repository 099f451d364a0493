/*
 * Lists the user actions the view can emit: a text change carrying the new value, and four clicks
 * that carry no data.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

sealed class CompleteProfileEvent {
    data class ValueChange(val newValue: String) : CompleteProfileEvent()
    object SaveClicked : CompleteProfileEvent()
    object TryAgainClicked : CompleteProfileEvent()
    object BackToActionsClicked : CompleteProfileEvent()
    object CancelClicked : CompleteProfileEvent()
}
