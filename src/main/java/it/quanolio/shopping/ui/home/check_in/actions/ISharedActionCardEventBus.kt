/*
 * Contract for a bus that carries action clicks and the card's open or closed state to
 * subscribers.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import io.reactivex.Observable

interface ISharedActionCardEventBus {
    fun sendEvent(sharedActionCardEvent: SharedActionCardEvent)
    fun toEventsObservable(): Observable<SharedActionCardEvent>
    /**
     * Card state travels on a channel separate from click events.
     */
    fun notifyStateChange(newState: ActionCardState)
    fun toCardStateObservable(): Observable<ActionCardState>
}
