/*
 * Maps a reward to its card configuration through the toRowItemCard extension; a null reward
 * yields null without calling it.
 */
package it.quanolio.shopping.domain.reward

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.common.toRowItemCard

class MapRewardToItemCardUseCase : IMapRewardToItemCardUseCase {
    override fun invoke(reward: RowItem.Reward?): RowRewardCardConfig? {
        return reward?.toRowItemCard()
    }
}
