/*
 * Contract for building a reward's details content state from the reward and two flags.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.api.model.rows.RowItem

interface ICreateRewardDetailsContentStateUseCase {
    operator fun invoke(reward: RowItem.Reward, isRedeemed: Boolean, isPointsEnabled: Boolean): RewardDetailsContentState
}
