/*
 * Holds the screen's state: a loading flag plus the current alert dialog state.
 */
package it.quanolio.shopping.deeplink.view

import it.quanolio.shopping.domain.common.model.AlertDialogState

data class DeeplinkTransientState(
    val isLoading: Boolean,
    val dialogState: AlertDialogState
)
