/*
 * Stateless singleton mapping any error to an error login state that carries it.
 */
package it.quanolio.shopping.ui.signup.email.login

internal object EmailLoginFragmentOnViewCreatedClosure5x2 : (Throwable) -> EmailLoginState {

    override fun invoke(throwable: Throwable): EmailLoginState {
        return EmailLoginState.ErrorState(throwable)
    }
}
