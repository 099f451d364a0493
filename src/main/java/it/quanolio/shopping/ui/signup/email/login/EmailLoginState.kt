/*
 * Login screen UI states: loading with no data, success holding the verify response, or error
 * holding the throwable.
 */
package it.quanolio.shopping.ui.signup.email.login

import it.quanolio.shopping.api.model.auth.VerifyRequestResponse
import it.quanolio.shopping.ui.common.state.UiState

sealed class EmailLoginState : UiState {

    object LoadingState : EmailLoginState()

    data class SuccessState(val verifyRequestResponse: VerifyRequestResponse) : EmailLoginState()

    data class ErrorState(val err: Throwable) : EmailLoginState()
}
