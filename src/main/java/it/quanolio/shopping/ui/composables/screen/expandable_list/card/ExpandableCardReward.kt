/*
 * Renders a reward card by passing the icon, title, click callback and expanded flag from a
 * CardConfigReward to ExpandableCard. Its body is a description line followed by an ItemCardView
 * built from the config's rowRewardCardConfig. Unlike the opening-hours card, no subtitle is
 * passed. A sample function at the end builds a fixed configuration that shows the card expanded.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.ItemCardView
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.theme.Black

@Composable
@ExperimentalMaterialApi
fun ExpandableCardReward(cardConfig: CardConfigReward, clickAction: () -> Unit) {
    ExpandableCard(
        iconRes = cardConfig.iconRes,
        titleText = cardConfig.titleText,
        clickAction = clickAction,
        isExpanded = cardConfig.isOpened,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = cardConfig.descriptionText,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                color = Black
            )
            Spacer(Modifier.height(8.dp))
            // fillMaxWidth(0.6f) gives the reward item 60% of the maximum width offered to it, so
            // 180 dp out of 300 dp, placed at the start edge by Alignment.Start.
            ItemCardView(modifier = Modifier.fillMaxWidth(0.6f), cardConfig = cardConfig.rowRewardCardConfig)
        }
    }
}

@Composable
@ExperimentalMaterialApi
fun ExpandableCardRewardPreview() {
    // isOpened = true so the description and reward item are shown, not only the header, and the
    // empty clickAction makes taps do nothing.
    ExpandableCardReward(
        cardConfig = CardConfigReward(
            iconRes = R.drawable.ic_question_mark,
            titleText = "Visit checkpoint #1",
            descriptionText = "The checkpoint can be found next to the entrance B",
            isOpened = true,
            rowRewardCardConfig = RowRewardCardConfig(2, "title", "subtitle", "", "")
        ),
        clickAction = {}
    )
}
