/*
 * Maps a clicked-action event to the action trigger it carries, as a stateless singleton function
 * usable in a stream map.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.SharedActionCardEvent

internal object ActionsModalPresenterOnActionClickedClosure2 : Function1<SharedActionCardEvent.ActionClicked, ActionTrigger> {
    override fun invoke(it: SharedActionCardEvent.ActionClicked) = it.actionTrigger
}
