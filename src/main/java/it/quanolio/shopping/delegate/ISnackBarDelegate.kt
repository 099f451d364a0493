/*
 * Contract for displaying snackbars from a queue of SimpleSnackBarModel values.
 */
package it.quanolio.shopping.delegate

import it.quanolio.shopping.domain.common.model.SimpleSnackBarModel

interface ISnackBarDelegate {

    /**
     * Handles snackbar queue.
     */
    fun handleSnackBarQueue(list: List<SimpleSnackBarModel>)

}
