package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

/**
 * Maps a timer tick to the loading state.
 */
internal object CompleteProfilePresenterStartUpdatingProfileClosure :
  (Long) -> CompleteProfilePresenter.UpdatingProfileState.Loading {

  /**
   * The tick value is ignored; every emission maps to Loading.
   */
  override fun invoke(tick: Long): CompleteProfilePresenter.UpdatingProfileState.Loading =
    CompleteProfilePresenter.UpdatingProfileState.Loading
}
