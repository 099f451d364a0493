package it.quanolio.shopping.delegate

import it.quanolio.shopping.domain.common.model.ProgressDialogState

/**
 * Contract for showing or hiding progress from a ProgressDialogState.
 */
interface IProgressDialogDelegate {

    /**
     * Display progress based on state.
     */
    fun handleDialogsState(state: ProgressDialogState)

}
