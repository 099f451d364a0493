/*
 * Defines the events the demographics screen can emit as one sealed hierarchy, so a handler can
 * match on them exhaustively; events with a payload are data classes and compare by value.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import it.quanolio.shopping.ui.common.event.UiEvent

internal sealed class DemographicsEvent : UiEvent {
    object OnCreateCalled : DemographicsEvent()

    /**
     * Carries the tab position being left and the field key; SkipClicked carries the same pair.
     */
    data class NextClicked(val currentPosition: Int, val key: String) : DemographicsEvent()

    data class TabSelected(val position: Int) : DemographicsEvent()

    data class SkipClicked(val currentPosition: Int, val key: String) : DemographicsEvent()

    object DialogCloseClicked : DemographicsEvent()

    object DialogSkipClicked : DemographicsEvent()

    object TryAgainClicked : UiEvent

    object BackNavigationClicked : DemographicsEvent()

    object LogOutClicked : DemographicsEvent()

    data class LastStepNextClicked(val key: String) : DemographicsEvent()
}
