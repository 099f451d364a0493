/*
 * Holds the alert and progress dialog states together as one immutable value, with both defaulting
 * to Dismissed.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState

data class CompetitionDetailsDialogsState(
    val alertDialog: AlertDialogState = Dismissed,
    val loadingDialog: ProgressDialogState = Dismissed
) {
    companion object {
        /**
         * Equal to a default-constructed instance, because both constructor defaults are also
         * Dismissed.
         */
        val noDialogs = CompetitionDetailsDialogsState(Dismissed, Dismissed)
    }
}
