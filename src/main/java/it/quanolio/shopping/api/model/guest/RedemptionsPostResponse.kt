/*
 * Pairs the redemption with the guest data returned alongside it.
 */
package it.quanolio.shopping.api.model.guest

data class RedemptionsPostResponse(
    val redemption: RedemptionActive,
    val guest: Guest,
)
