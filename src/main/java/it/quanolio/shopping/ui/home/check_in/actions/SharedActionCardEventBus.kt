/*
 * Implements the bus with two RxJava subjects: clicks go to a PublishSubject and card state goes
 * to a BehaviorSubject.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class SharedActionCardEventBus: ISharedActionCardEventBus {

    /**
     * Subscribers receive only clicks sent after they subscribe, and nothing is replayed.
     */
    private val events: PublishSubject<SharedActionCardEvent> = PublishSubject.create()

    /**
     * Starts closed, so each new subscriber at once gets the latest state, or ActionCardClosed if
     * none was sent yet.
     */
    private val state: BehaviorSubject<ActionCardState> = BehaviorSubject.createDefault(ActionCardState.ActionCardClosed)

    override fun sendEvent(sharedActionCardEvent: SharedActionCardEvent) =
            events.onNext(sharedActionCardEvent)

    override fun toEventsObservable(): Observable<SharedActionCardEvent> =
            events

    override fun notifyStateChange(newState: ActionCardState) =
            state.onNext(newState)

    override fun toCardStateObservable(): Observable<ActionCardState> =
            state
}
