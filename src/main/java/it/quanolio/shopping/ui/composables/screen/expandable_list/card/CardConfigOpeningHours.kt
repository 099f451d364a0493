package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.DrawableRes

import kotlinx.parcelize.Parcelize

/**
 * Class used to display an expandable card with shop opening hours.
 *
 * @param[subtitleText] grey text shown at the top of the open card.
 * @param[note] text shown at the bottom of the open card. It could be empty so no note is shown.
 */
@Parcelize
data class CardConfigOpeningHours(
    @DrawableRes
    override val iconRes : Int,
    override val titleText : String,
    override val isOpened : Boolean,
    val openingHours : List<String>,
    val subtitleText : String,
    val note : String
) : CardConfig
