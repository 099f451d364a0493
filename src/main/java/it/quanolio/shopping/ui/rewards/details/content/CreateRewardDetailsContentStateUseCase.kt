/*
 * Turns a reward plus its redeemed and points-enabled flags into one RewardDetailsContentState.
 * Plain fields are copied straight across. The cost display, info bar, warning and redeem slider
 * are derived from userCanRedeem, isExclusive, isTimeLimited and the reward's text fields.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.getReplacePointPlaceholders

@StabilityInferred(parameters = 0)
class CreateRewardDetailsContentStateUseCase : ICreateRewardDetailsContentStateUseCase {
    override fun invoke(reward: RowItem.Reward, isRedeemed: Boolean, isPointsEnabled: Boolean) = RewardDetailsContentState(
            image = reward.thumbnail,
            showExclusiveLabel = reward.isExclusive,
            nameText = reward.name,
            costState = prepareCostState(reward, isPointsEnabled),
            infoBarConfig = getRewardInfoConfig(reward),
            warningText = getRewardWarning(reward),
            descriptionText = reward.description,
            detailText = reward.helpText,
            swipeButtonState = prepareButtonState(reward, isRedeemed)
    )

    /**
     * Cost is gold for exclusive rewards and is dimmed to 30% opacity when the user cannot redeem
     * the reward.
     */
    private fun prepareCostState(reward: RowItem.Reward, isPointsEnabled: Boolean) =
        CostState(
                text = "${reward.cost}",
                costTextColorRes = if (reward.isExclusive) R.color.goldish_colour else R.color.black,
                costTextAlpha = if (reward.userCanRedeem) 1f else 0.3f,
                isPointsEnabled = isPointsEnabled
        )

    private fun prepareButtonState(
            reward: RowItem.Reward,
            isRedeemed: Boolean
    ) = RedeemSliderState(
            text = when {
                // Redeemed is checked before userCanRedeem, so a redeemed reward always reads as
                // redeemed.
                isRedeemed -> L10n(R.string.prize_redeemed)
                reward.userCanRedeem -> L10n(R.string.redeem)
                else -> L10n(R.string.cant_redeem)
            },
            backgroundRes = when {
                // Disabled is checked first, so an exclusive reward the user cannot redeem gets
                // the disabled shape, not the gold one.
                !reward.userCanRedeem -> R.drawable.shape_button_disabled
                reward.isExclusive -> R.drawable.shape_button_goldish
                else -> R.drawable.shape_button_primary
            },
            isEnabled = reward.userCanRedeem && !isRedeemed
    )

    /**
     * Redeemable rewards show their warning. Otherwise a non-empty errorMessage is shown with its
     * point placeholders replaced; if there is neither, no warning is shown.
     */
    private fun getRewardWarning(reward: RowItem.Reward): String? = when {
        reward.userCanRedeem -> reward.warning
        reward.errorMessage.isNotEmpty() -> reward.errorMessage.getReplacePointPlaceholders()
        else -> null
    }

    /**
     * There is no info bar when info is empty. Time-limited rewards get the time icon, and others
     * get the amount icon.
     */
    private fun getRewardInfoConfig(
            reward: RowItem.Reward
    ) = reward.info.takeIf { it.isNotEmpty() }?.let {
        InfoBarConfig(
                if (reward.isTimeLimited) R.drawable.icon_time_large
                else R.drawable.icon_amount_large,
                it)
    }
}
