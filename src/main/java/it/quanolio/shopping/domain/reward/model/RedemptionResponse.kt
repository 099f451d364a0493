/*
 * Outcome of a redemption: the active redemption on success, or an error title and message on
 * failure.
 */
package it.quanolio.shopping.domain.reward.model

import it.quanolio.shopping.api.model.guest.RedemptionActive

sealed class RedemptionResponse {
    data class RedemptionSuccess(val redemption: RedemptionActive) : RedemptionResponse()

    data class RedemptionError(
        val errorTitle: String,
        val errorMessage: String,
    ) : RedemptionResponse()
}
