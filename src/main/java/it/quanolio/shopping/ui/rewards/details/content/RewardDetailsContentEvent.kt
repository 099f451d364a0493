/*
 * Closed set of events for the reward details content, each carrying its payload, such as a loaded
 * reward, a clicked dialog button or a dismissed snack bar.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.SimpleSnackBarModel

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed class RewardDetailsContentEvent {

    object SwipeDone : RewardDetailsContentEvent()

    data class DataLoaded(
        val data: RowItem.Reward
    ) : RewardDetailsContentEvent()

    data class AlertDialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType
    ) : RewardDetailsContentEvent()

    /**
     * The number input stays a raw String and is not parsed here.
     */
    data class NumberInputDialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType,
        val numberInput: String
    ) : RewardDetailsContentEvent()

    data class SnackBarDismissed(
        val model: SimpleSnackBarModel
    ) : RewardDetailsContentEvent()
}
