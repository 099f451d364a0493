package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

/**
 * Maps a timer tick to the longer loading state.
 */
internal object CompleteProfilePresenterStartUpdatingProfileClosure2 :
  (Long) -> CompleteProfilePresenter.UpdatingProfileState.LongerLoading {

  /**
   * The tick value is ignored; every emission maps to the LongerLoading state.
   */
  override fun invoke(tick: Long): CompleteProfilePresenter.UpdatingProfileState.LongerLoading =
    CompleteProfilePresenter.UpdatingProfileState.LongerLoading
}
