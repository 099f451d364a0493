/*
 * Composes the check-in actions modal as one card built from two stacked parts. A light upper
 * panel with rounded top corners holds the bold title and the actions list. A white lower strip
 * with rounded bottom corners holds an info button. The view model and analytics screen are not
 * used here and only pass through to ActionsSection, while both texts and the info button's
 * behaviour come from the caller.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.ui.composables.theme.Medium
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.util.events.AnalyticsEvent

@Composable
fun ActionsModal(
    viewModel: HorizontalActionsViewModel,
    screen: AnalyticsEvent.ScreenEnum,
    titleText: String,
    infoButtonText: String,
    infoButtonClickAction: () -> Unit
) {
    // The outer column only stacks the two parts and adds no background, so the rounded corners
    // come from the children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A zero bottom radius lets this panel meet the white strip below with a straight seam;
        // its 32dp top padding sits above the title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.light20),
                    shape = RoundedCornerShape(
                        topEnd = 18.dp,
                        topStart = 18.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .padding(start = 0.dp, top = 32.dp, end = 0.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = titleText,
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
                color = Medium,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp
            )

            ActionsSection(viewModel, screen)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topEnd = 0.dp, topStart = 0.dp, bottomEnd = 18.dp, bottomStart = 18.dp)
                )
                .padding(vertical = 16.dp, horizontal = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // Clicks go straight to infoButtonClickAction; this composable holds no state of its
            // own.
            LeftIconTextButton(
                clickAction = infoButtonClickAction,
                text = infoButtonText,
                iconRes = R.drawable.info
            )
        }
    }
}
