/*
 * Holds the credentials and phone details gathered across the sign-in and sign-up steps, plus a
 * subject for broadcasting UI events between them.
 */
package it.quanolio.shopping.ui.signup

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import it.quanolio.shopping.ui.common.event.UiEvent
import io.reactivex.subjects.PublishSubject
class SignInSignUpManager : ISignInSignUpManager {
    override var email: String = ""
    override var password: String = ""
    override var fbToken: String = ""
    override var phoneNumber: String = ""
    override var lastDigitsOfThePhoneNumber: String = ""
    /**
     * A PublishSubject delivers only events emitted after subscription; onNextEvent filters it
     * down to OnNextEvent instances.
     */
    override val signInEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Resets every field to empty but leaves the event subject and its subscribers intact.
     */
    override fun clear() {
        email = ""
        password = ""
        fbToken = ""
        phoneNumber = ""
        lastDigitsOfThePhoneNumber = ""
    }

    override fun onNextEvent(): Observable<SignUpEvent.OnNextEvent> = signInEvents.ofType()
}
