/*
 * Shared styling values for expandable cards: title and subtitle text sizes and weights, plus a
 * color resource id for tinting the icon.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.ColorRes
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R

object ExpandableCardDefaults {
    val defaultTitleFontSize = 15.sp
    val defaultTitleFontWeight = FontWeight.Bold
    val defaultSubtitleFontSize = 14.sp
    val defaultSubtitleFontWeight = FontWeight.Medium
    @ColorRes val defaultIconTintColor = R.color.action
}
