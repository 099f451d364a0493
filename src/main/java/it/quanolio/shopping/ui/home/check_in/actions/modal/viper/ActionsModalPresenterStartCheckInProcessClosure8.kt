package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

// True once the check-in has reached a final state
internal object ActionsModalPresenterStartCheckInProcessClosure8 :
    Function1<@ParameterName(name = "it")ActionsModalPresenter.CheckingInState, Boolean> {
    override fun invoke(it: ActionsModalPresenter.CheckingInState): Boolean {
        // Loading, LongerLoading and any state added later give false until they are listed here.
        return it is ActionsModalPresenter.CheckingInState.Success ||
                it is ActionsModalPresenter.CheckingInState.Error
    }
}
