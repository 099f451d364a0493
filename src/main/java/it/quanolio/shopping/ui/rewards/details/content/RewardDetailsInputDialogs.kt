/*
 * Names the two input dialogs of reward details as DialogType values.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.domain.common.model.DialogType

enum class RewardDetailsInputDialogs : DialogType {
    SWITCH_PAY_REDEMPTION,
    PLAYGROUND_REDEMPTION,
}
