/*
 * Extracts the StepKey carried by a step-completed event, acting as the key selector when step
 * completion is handled.
 */
package it.quanolio.shopping.ui.signup.holder

import it.quanolio.shopping.ui.signup.SignUpEvent

/**
 * Key selector for [SignInSignUpActivityPresenter.handleStepCompleteEvent] method
 */
internal object SignInSignUpActivityPresenterHandleStepCompleteEventClosure : (SignUpEvent.StepCompletedEvent) -> (StepKey) {
    override fun invoke(event: SignUpEvent.StepCompletedEvent): StepKey = event.key
}
