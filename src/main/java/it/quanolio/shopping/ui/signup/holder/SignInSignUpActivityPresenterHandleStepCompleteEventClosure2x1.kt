/*
 * Pairs a last-page flag fixed at construction with each incoming demographics flag; built with
 * true, invoke(false) gives (true, false).
 */
package it.quanolio.shopping.ui.signup.holder

/**
 * Mapper class for [SignInSignUpActivityPresenter.handleStepCompleteEvent] method
 */
internal class SignInSignUpActivityPresenterHandleStepCompleteEventClosure2x1(private val isLastPage: Boolean) : (Boolean) -> (Pair<Boolean, Boolean>) {
    override fun invoke(showDemographics: Boolean): Pair<Boolean, Boolean> =
        Pair(isLastPage, showDemographics)
}
