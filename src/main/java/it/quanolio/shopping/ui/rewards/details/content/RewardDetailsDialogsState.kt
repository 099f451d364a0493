/*
 * Tracks the alert, number input and loading dialogs of reward details independently. Each
 * defaults to Dismissed, so the no-argument constructor shows no dialog.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.NumberInputDialogState
import it.quanolio.shopping.domain.common.model.ProgressDialogState

data class RewardDetailsDialogsState(
    val alertDialog: AlertDialogState = Dismissed,
    val numberInputDialog: NumberInputDialogState = Dismissed,
    val loadingDialog: ProgressDialogState = Dismissed,
) {
    companion object {
        /**
         * Equals RewardDetailsDialogsState(), because data class equality compares the three
         * fields, and all of them are Dismissed here.
         */
        val noDialogs = RewardDetailsDialogsState(
            alertDialog = Dismissed,
            numberInputDialog = Dismissed,
            loadingDialog = Dismissed,
        )
    }
}
