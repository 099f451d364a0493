/*
 * Records any Throwable through Timber at error level and returns nothing, so the failure is only
 * logged.
 */
package it.quanolio.shopping.ui.signup.email.signup

import timber.log.Timber
import kotlin.jvm.internal.Lambda

internal object EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure15 :
        Lambda<Unit>(1),
        Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
