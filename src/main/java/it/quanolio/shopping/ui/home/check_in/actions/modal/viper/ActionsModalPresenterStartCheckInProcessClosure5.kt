/*
 * Converts a check-in result from the scanning stream into the presenter's matching final state.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import it.quanolio.shopping.monitoring.RegionCheckInResult

internal object ActionsModalPresenterStartCheckInProcessClosure5 :
    Function1<@ParameterName(name = "checkInEvent")RegionCheckInResult, ActionsModalPresenter.CheckingInState> {
    /**
     * The when has no else branch, so it must cover every result kind; Success keeps its result
     * and Error keeps its message.
     */
    override fun invoke(checkInEvent: RegionCheckInResult) = when (checkInEvent) {
        is RegionCheckInResult.Success -> ActionsModalPresenter.CheckingInState.Success(checkInEvent.result)
        is RegionCheckInResult.Error -> ActionsModalPresenter.CheckingInState.Error(checkInEvent.message)
    }
}
