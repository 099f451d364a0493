/*
 * Models the three UI outcomes of code activation: loading, success holding the resulting Session,
 * and error holding the Throwable that caused it.
 */
package it.quanolio.shopping.ui.signup.phone.activation

import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.ui.common.state.UiState

sealed class PhoneNumberCodeActivationState : UiState {
    object LoadingState : PhoneNumberCodeActivationState()
    data class SuccessState(val session: Session) :
        PhoneNumberCodeActivationState()

    data class ErrorState(val err: Throwable) : PhoneNumberCodeActivationState()
}
