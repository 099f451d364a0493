/*
 * Sealed set of redemption kinds, each carrying its reward; only Playground also carries a vending
 * machine code.
 */
package it.quanolio.shopping.domain.reward.model

import it.quanolio.shopping.api.model.rows.RowItem

sealed class RedemptionRequestType {
    abstract val reward: RowItem.Reward

    data class Regular(override val reward: RowItem.Reward) : RedemptionRequestType()
    data class SwitchPay(override val reward: RowItem.Reward) : RedemptionRequestType()
    data class Playground(
        override val reward: RowItem.Reward,
        val vendingMachineCode: String,
    ) : RedemptionRequestType()
}
