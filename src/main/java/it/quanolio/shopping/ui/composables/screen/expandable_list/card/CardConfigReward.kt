package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.DrawableRes

import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

import kotlinx.parcelize.Parcelize

/**
 * Class used to display an expandable card with rewards.
 */
@Parcelize
data class CardConfigReward(
    @DrawableRes
    override val iconRes : Int,
    override val titleText : String,
    val descriptionText : String,
    override val isOpened : Boolean,
    val rowRewardCardConfig : RowRewardCardConfig
) : CardConfig
