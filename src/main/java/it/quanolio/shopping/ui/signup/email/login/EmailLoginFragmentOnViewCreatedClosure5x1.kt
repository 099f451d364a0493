/*
 * Stateless singleton mapping each verify response to a success login state that holds that
 * response unchanged.
 */
package it.quanolio.shopping.ui.signup.email.login

import it.quanolio.shopping.api.model.auth.VerifyRequestResponse

internal object EmailLoginFragmentOnViewCreatedClosure5x1 : (VerifyRequestResponse) -> EmailLoginState {

    override fun invoke(verifyRequestResponse: VerifyRequestResponse): EmailLoginState {
        return EmailLoginState.SuccessState(verifyRequestResponse)
    }
}
