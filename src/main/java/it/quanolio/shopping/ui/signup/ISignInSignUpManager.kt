package it.quanolio.shopping.ui.signup

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import it.quanolio.shopping.ui.common.event.UiEvent

/**
 * Sign in/up state shared across steps. Values set here stay until clear() is called, and progress
 * is pushed through signInEvents.
 */
interface ISignInSignUpManager {

  /** Clear local state, i.e. fields set via setters. */
  fun clear()

  /** Facebook token. */
  var fbToken: String

  /** Event stream for login flows. Notifies clients of sign in/up progress */
  val signInEvents: PublishSubject<UiEvent>

  /** Email address to use in sign in/up flow. */
  var email: String

  /** Phone number to use in the sign in/up flow. */
  var phoneNumber: String

  /** Last digits of the phone number. */
  var lastDigitsOfThePhoneNumber: String

  /** Password to use for in the sign in/up flow. */
  var password: String

  /** Stream of [SignUpEvent.OnNextEvent]s. */
  fun onNextEvent(): Observable<SignUpEvent.OnNextEvent>
}
