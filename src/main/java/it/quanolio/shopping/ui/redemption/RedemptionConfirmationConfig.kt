/*
 * Turns an active redemption into parcelable screen data: the reward image and its aspect ratio,
 * the redemption message, an optional countdown and code, and a flag with a message for switch-pay
 * or playground rewards.
 */
package it.quanolio.shopping.ui.redemption

import android.os.Parcelable
import it.quanolio.shopping.api.model.guest.RedemptionActive
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so this config can travel in a Bundle.
 */
@Parcelize
data class RedemptionConfirmationConfig(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val imageRatio: Float,
    val redemptionMessage: String,
    val timer: Int? = null,
    val code: String? = null,
    val codeImageUrl: String? = null,
    val codeImageRatio: Float? = null,
    val isSwitchPayOrPlayground: Boolean = false,
    val switchPaySuccessMessage: String? = null
) : Parcelable {
    companion object {
        /**
         * Ratios use float division, so a 300 by 200 image gives 1.5; a zero height yields
         * Infinity, not an exception. When codeImage is null, codeImageUrl and codeImageRatio are
         * both null.
         */
        fun fromRedemption(redemption: RedemptionActive) = RedemptionConfirmationConfig(
            id = redemption.id,
            title = redemption.title,
            imageUrl = redemption.reward.thumbnail.urls.mobile,
            imageRatio = redemption.reward.thumbnail.width.toFloat() / redemption.reward.thumbnail.height,
            redemptionMessage = redemption.reward.redemptionMessage,
            timer = redemption.deadline,
            code = redemption.codeText,
            codeImageUrl = redemption.codeImage?.urls?.mobile,
            codeImageRatio = redemption.codeImage?.let { it.width.toFloat() / it.height },
            isSwitchPayOrPlayground = redemption.reward.isSwitchPay || redemption.reward.isPlaygroundDisplay,
            switchPaySuccessMessage = redemption.reward.switchPayMessage,
        )
    }
}
