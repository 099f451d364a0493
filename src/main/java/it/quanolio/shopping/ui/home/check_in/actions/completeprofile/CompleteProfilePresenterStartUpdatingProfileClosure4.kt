/*
 * Turns an optional action result into the success state, so an empty Optional becomes a Success
 * holding null.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import it.quanolio.shopping.api.model.action.ActionResult

import java.util.Optional

/**
 * Wraps the optional action result into the success state.
 */
internal object CompleteProfilePresenterStartUpdatingProfileClosure4 :
  (Optional<ActionResult>) -> CompleteProfilePresenter.UpdatingProfileState {

  /**
   * Consumers of Success must handle a null result from an empty Optional.
   */
  override fun invoke(optional: Optional<ActionResult>): CompleteProfilePresenter.UpdatingProfileState =
    CompleteProfilePresenter.UpdatingProfileState.Success(
      optional.orElse(null)
    )
}
