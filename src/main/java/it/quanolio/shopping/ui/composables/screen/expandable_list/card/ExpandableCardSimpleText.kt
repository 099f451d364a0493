/*
 * Fills an ExpandableCard from a CardConfigSimpleText. Its title, subtitle, icon and isOpened flag
 * set up the card header, onClick becomes the click action, and the description is the body text.
 * Being marked ExperimentalMaterialApi, it needs callers to opt in as well.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.ui.composables.theme.Black

@Composable
@ExperimentalMaterialApi
fun ExpandableCardSimpleText(cardConfig: CardConfigSimpleText, onClick: () -> Unit) {
    ExpandableCard(
        titleText = cardConfig.titleText,
        subtitleText = cardConfig.subtitleText,
        iconRes = cardConfig.iconRes,
        clickAction = onClick,
        isExpanded = cardConfig.isOpened,
    ) {
        Text(
            text = cardConfig.descriptionText,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            color = Black
        )
    }
}
