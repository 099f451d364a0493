package it.quanolio.shopping.ui.signup.email.signup

import ka.a_2
import kotlin.jvm.internal.Lambda

internal object EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure15 :
        Lambda<Unit>(1),
        Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        a_2.c(e)
    }
}
