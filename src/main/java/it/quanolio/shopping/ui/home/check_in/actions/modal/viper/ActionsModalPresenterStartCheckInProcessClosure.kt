/*
 * Maps any Long emission to the Loading state; the value itself is ignored.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

internal object ActionsModalPresenterStartCheckInProcessClosure :
    Function1<@ParameterName(name = "it")Long, ActionsModalPresenter.CheckingInState.Loading> {
    override fun invoke(it: Long) = ActionsModalPresenter.CheckingInState.Loading
}
