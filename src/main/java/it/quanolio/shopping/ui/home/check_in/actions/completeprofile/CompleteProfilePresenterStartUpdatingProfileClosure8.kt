package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

/**
 * Tells whether the state ends the update (success or error).
 */
internal object CompleteProfilePresenterStartUpdatingProfileClosure8 :
  (CompleteProfilePresenter.UpdatingProfileState) -> Boolean {

  /**
   * Loading and LongerLoading return false; only Success or Error count as final and end the
   * update.
   */
  override fun invoke(state: CompleteProfilePresenter.UpdatingProfileState): Boolean =
    state is CompleteProfilePresenter.UpdatingProfileState.Success ||
      state is CompleteProfilePresenter.UpdatingProfileState.Error
}
