/*
 * Events passed over the action card bus; a click carries its trigger and the screen it came from.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import it.quanolio.shopping.util.events.AnalyticsEvent

sealed class SharedActionCardEvent {
    data class ActionClicked(
            val actionTrigger: ActionTrigger,
            val screen: AnalyticsEvent.ScreenEnum
    ): SharedActionCardEvent()
}
