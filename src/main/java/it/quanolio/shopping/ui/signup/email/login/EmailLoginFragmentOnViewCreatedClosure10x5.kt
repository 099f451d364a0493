/*
 * Pushes a step-completed event for the fragment's step key onto the manager's sign-in event
 * stream.
 */
package it.quanolio.shopping.ui.signup.email.login

import it.quanolio.shopping.ui.signup.SignUpEvent

internal class EmailLoginFragmentOnViewCreatedClosure10x5(private val fragment: EmailLoginFragment) : () -> Unit {

    override fun invoke() {
        fragment.manager.signInEvents.onNext(SignUpEvent.StepCompletedEvent(fragment.stepKey))
    }
}
