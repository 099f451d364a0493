package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Falls back to the error state when the update fails.
 */
internal object CompleteProfilePresenterStartUpdatingProfileClosure5 :
  (Throwable) -> SingleSource<out CompleteProfilePresenter.UpdatingProfileState> {

  /**
   * Any failure becomes an Error emission, so the stream completes normally instead of ending with
   * an error.
   */
  override fun invoke(error: Throwable): SingleSource<out CompleteProfilePresenter.UpdatingProfileState> =
    Single.just(CompleteProfilePresenter.UpdatingProfileState.Error)
}
