/*
 * Checks a triple of email, password and repeated password, and returns true only if all three
 * pass the blank test, which stops at the first field that fails.
 */
package it.quanolio.shopping.ui.signup.email.signup

import kotlin.jvm.internal.Lambda

internal object EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure4 :
        Lambda<Boolean>(1), (Triple<String, String, String>) -> Boolean {
    // All three input fields must contain non-blank text
    override fun invoke(p1: Triple<String, String, String>): Boolean {
        val email = p1.first
        val password = p1.second
        val rePassword = p1.third
        // A field holding only whitespace counts as blank, so "  " fails just as "" does.
        return email.isNotBlank()
                && password.isNotBlank()
                && rePassword.isNotBlank()
    }
}
