package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

/**
 * Maps a timer tick to the error state.
 */
internal object CompleteProfilePresenterStartUpdatingProfileClosure3 :
  (Long) -> CompleteProfilePresenter.UpdatingProfileState.Error {

  /**
   * The tick value is ignored; every emission maps to the Error state.
   */
  override fun invoke(tick: Long): CompleteProfilePresenter.UpdatingProfileState.Error =
    CompleteProfilePresenter.UpdatingProfileState.Error
}
