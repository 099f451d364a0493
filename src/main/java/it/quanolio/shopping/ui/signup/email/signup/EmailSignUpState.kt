/*
 * Models the sign-up UI as a closed set of states: success, loading, or an error that carries its
 * Throwable.
 */
package it.quanolio.shopping.ui.signup.email.signup

import it.quanolio.shopping.ui.common.state.UiState

sealed class EmailSignUpState: UiState {
    object SuccessState: EmailSignUpState()
    object LoadingState: EmailSignUpState()
    data class ErrorState(val err: Throwable): EmailSignUpState()
}
