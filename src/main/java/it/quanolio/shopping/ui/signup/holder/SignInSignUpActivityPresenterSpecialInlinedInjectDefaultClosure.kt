package it.quanolio.shopping.ui.signup.holder

import it.quanolio.shopping.ui.signup.ISignInSignUpManager

import t9.b

class SignInSignUpActivityPresenterSpecialInlinedInjectDefaultClosure(
    private val thisInject: t9.a_2,
    private val qualifier: ba.a_2?,
    private val param: (() -> (Nothing))?
) : (() -> (ISignInSignUpManager)) {
    override fun invoke(): ISignInSignUpManager {
        // Resolves from the component's own scope when it has one, else from the root scope
        return if (thisInject is b) {
            thisInject.a()
        } else {
            thisInject.getKoin().e().c()
        }.g(ISignInSignUpManager::class, qualifier, param)
    }
}
