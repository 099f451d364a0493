/*
 * Renders an opening-hours card by handing the icon, title, subtitle, click callback and expanded
 * flag from a CardConfigOpeningHours to ExpandableCard and supplying the body content. The body
 * lists each opening-hours string in order, then an optional note; isExpanded passes the config's
 * isOpened flag to ExpandableCard.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.ui.composables.theme.Black
import it.quanolio.shopping.ui.composables.theme.mallColors

@Composable
@ExperimentalMaterialApi
fun ExpandableCardOpeningHours(cardConfig: CardConfigOpeningHours, clickAction: () -> Unit) {
    ExpandableCard(
        iconRes = cardConfig.iconRes,
        titleText = cardConfig.titleText,
        subtitleText = cardConfig.subtitleText,
        clickAction = clickAction,
        isExpanded = cardConfig.isOpened,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Entries are drawn in list order; an empty list leaves only the optional note, and a
            // single entry shows highlighted with no gap.
            cardConfig.openingHours.forEachIndexed { index, hour ->
                // The first entry is highlighted
                if (index == 0) {
                    Text(
                        hour,
                        color = mallColors.state,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp
                    )
                } else {
                    // The 2 dp gap goes above every entry after the first, so three entries
                    // produce two gaps and nothing precedes the highlighted line.
                    Spacer(Modifier.height(2.dp))
                    Text(
                        hour,
                        color = Black,
                        fontWeight = FontWeight.Normal,
                        fontSize = 16.sp
                    )
                }
            }
            // isNotBlank skips both empty and whitespace-only notes, so they add neither text nor
            // the 32 dp gap separating the note from the hours.
            if (cardConfig.note.isNotBlank()) {
                Spacer(Modifier.height(32.dp))
                Text(cardConfig.note)
            }
        }
    }
}
