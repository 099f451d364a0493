/*
 * Maps any Long emission to the LongerLoading state, discarding the number itself, so 5 gives
 * LongerLoading.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

internal object ActionsModalPresenterStartCheckInProcessClosure2 :
    Function1<@ParameterName(name = "it")Long, ActionsModalPresenter.CheckingInState.LongerLoading> {
    override fun invoke(it: Long) = ActionsModalPresenter.CheckingInState.LongerLoading
}
