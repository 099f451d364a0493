/*
 * Contract for showing or dismissing a number input dialog driven by NumberInputDialogState.
 */
package it.quanolio.shopping.delegate

import it.quanolio.shopping.domain.common.model.NumberInputDialogState

interface INumberInputDialogDelegate {

    /**
     * Display NumberInputDialog depending on state.
     */
    fun handleDialogsState(state: NumberInputDialogState)


}
