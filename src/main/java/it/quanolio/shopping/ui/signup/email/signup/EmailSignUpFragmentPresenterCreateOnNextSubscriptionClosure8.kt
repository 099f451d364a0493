/*
 * Passes a triple only when its second element has at least 8 characters: "abcdefg" fails and
 * "abcdefgh" passes.
 */
package it.quanolio.shopping.ui.signup.email.signup

import kotlin.jvm.internal.Lambda

internal object EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure8 :
        Lambda<Boolean>(1),
        (Triple<String, String, String>) -> Boolean {
    override fun invoke(p1: Triple<String, String, String>): Boolean =
            p1.second.length >= 8
}
