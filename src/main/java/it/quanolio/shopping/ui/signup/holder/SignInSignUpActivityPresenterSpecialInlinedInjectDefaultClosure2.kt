package it.quanolio.shopping.ui.signup.holder

import it.quanolio.shopping.api.quanolio.IQuanolioApi

import t9.b

class SignInSignUpActivityPresenterSpecialInlinedInjectDefaultClosure2(
    private val thisInject: t9.a_2,
    private val qualifier: ba.a_2?,
    private val param: (() -> (Nothing))?
) : (() -> (IQuanolioApi)) {
    override fun invoke(): IQuanolioApi {
        // Resolves from the component's own scope when it has one, else from the root scope
        return if (thisInject is b) {
            thisInject.a()
        } else {
            thisInject.getKoin().e().c()
        }.g(IQuanolioApi::class, qualifier, param)
    }

}
