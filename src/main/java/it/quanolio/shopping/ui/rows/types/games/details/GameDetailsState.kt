package it.quanolio.shopping.ui.rows.types.games.details

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

/**
 * Represents the state of the game details screen.
 *
 * @property image The media resource for the game's image.
 * @property titleText The title of the game.
 * @property expiresText The text displaying the expiry information.
 * @property descriptionText The description of the game.
 * @property rewardCards A list of rewards the user can earn.
 * @property buttonText The label on the action button.
 * @property showButton Whether the action button should be shown.
 * @property costText OPTIONAL The text output of the number of points needed.
 * @property cantRedeemText OPTIONAL Display the error for the insufficient points.
 * @property dialogState The current state of any shown alert dialog.
 */
internal data class GameDetailsState(
    val image: Media,
    val titleText: String,
    val expiresText: String,
    val descriptionText: String,
    val rewardCards: List<RowRewardCardConfig>?,
    val buttonText: String,
    val showButton: Boolean,
    val costText: String? = null,
    val cantRedeemText: String? = null,
    val dialogState: AlertDialogState = Dismissed,
)
