package it.quanolio.shopping.delegate

import it.quanolio.shopping.domain.common.model.AlertDialogState

/**
 * Contract for turning AlertDialogState into an on-screen alert.
 */
interface IAlertDialogDelegate {

    /**
     * Display alertDialog depending on state.
     */
    fun handleDialogsState(state: AlertDialogState)

}
