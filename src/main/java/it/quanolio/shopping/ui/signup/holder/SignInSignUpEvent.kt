/*
 * UI events for the sign-in/sign-up screen: a close request, and a flow configuration giving
 * provider key and phone-number presence.
 */
package it.quanolio.shopping.ui.signup.holder

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class SignInSignUpEvent : UiEvent {
    object CloseActivityEvent : SignInSignUpEvent()

    data class FlowConfigEvent(val key: String, val hasPhoneNumber: Boolean) : SignInSignUpEvent() {
        /**
         * Exact, case-sensitive match, so "facebook" returns false.
         */
        fun isFacebook() = key == "Facebook"
    }
}
