/*
 * Holds which alert and progress dialogs the activity details screen shows. Both default to
 * Dismissed, so a default-built instance equals noDialogs.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState

data class ActivityDetailsDialogsState(val alertDialogState: AlertDialogState = Dismissed,
                                       val progressDialogState: ProgressDialogState = Dismissed) {

    companion object {

        val noDialogs = ActivityDetailsDialogsState(Dismissed, Dismissed)
    }
}
