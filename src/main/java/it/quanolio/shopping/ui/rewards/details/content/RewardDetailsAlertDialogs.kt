/*
 * Dialog types the reward details screen can show, as DialogType values.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.domain.common.model.DialogType

enum class RewardDetailsAlertDialogs : DialogType {
    REGULAR_REDEMPTION,
    SWITCH_PAY_SUCCESS,
    ERROR
}
