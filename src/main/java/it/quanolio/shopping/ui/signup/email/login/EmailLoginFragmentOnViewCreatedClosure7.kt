/*
 * Rethrows any received error, wrapped as the cause of a new Throwable.
 */
package it.quanolio.shopping.ui.signup.email.login

internal object EmailLoginFragmentOnViewCreatedClosure7 : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        throw Throwable(e)
    }
}
