/*
 * Draws a full-width card with a leading icon, a title, an optional subtitle and a trailing arrow
 * button. When the caller passes isExpanded as true, it shows the caller's content under that row.
 * The card keeps no expansion state of its own: the card surface and the arrow button both call
 * the same clickAction, and the caller must flip isExpanded in response. The arrow turn and the
 * change in card height both animate from that one flag.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.Black
import it.quanolio.shopping.ui.composables.theme.Medium

/**
 * Width of the leading icon box, and also the start padding of the expanded content, so the
 * content lines up with the title column rather than with the icon.
 */
private val iconBoxWidth = 72.dp
/**
 * Used only as the end padding of the expanded content, which keeps it clear of the trailing side
 * where the arrow button sits.
 */
private val iconButtonBoxWidth = 64.dp

/**
 * Stateless: the same isExpanded value drives both the arrow angle and whether content is
 * composed. iconTintColor is a color resource id resolved through colorResource, not a Color. The
 * empty subtitle default, together with the blank check below, hides the subtitle entirely.
 */
@Composable
@ExperimentalMaterialApi
fun ExpandableCard(
    titleText: String,
    subtitleText: String = "",
    @DrawableRes iconRes: Int,
    titleFontSize: TextUnit = ExpandableCardDefaults.defaultTitleFontSize,
    titleFontWeight: FontWeight = ExpandableCardDefaults.defaultTitleFontWeight,
    subtitleFontSize: TextUnit = ExpandableCardDefaults.defaultSubtitleFontSize,
    subtitleFontWeight: FontWeight = ExpandableCardDefaults.defaultSubtitleFontWeight,
    @ColorRes iconTintColor: Int = ExpandableCardDefaults.defaultIconTintColor,
    clickAction: () -> Unit,
    isExpanded: Boolean,
    content: @Composable () -> Unit,
) {
    // The button's rotation adds to the icon's fixed 270 degrees. Collapsed gives 180 + 270 = 450,
    // the same as 90, and expanded gives 0 + 270 = 270, so each toggle animates a half turn.
    val arrowRotation = animateFloatAsState(targetValue = if (isExpanded) 0f else 180f)
    // animateContentSize eases the height change over 300 ms when the expanded content appears or
    // disappears, instead of jumping.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = LinearOutSlowInEasing,
                ),
            )
            .clickable(onClick = clickAction)
            .background(Color.White),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier.padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .width(iconBoxWidth)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = "",
                        modifier = Modifier.size(25.dp),
                        tint = colorResource(id = iconTintColor)
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = titleText,
                        color = Black,
                        fontSize = titleFontSize,
                        fontWeight = titleFontWeight,
                    )
                    // A blank or whitespace-only subtitle skips both the 2 dp spacer and the
                    // second Text, so the title sits alone and centred in the row.
                    if (!subtitleText.isBlank()) {
                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp))
                        Text(
                            text = subtitleText,
                            color = Medium,
                            fontSize = subtitleFontSize,
                            fontWeight = subtitleFontWeight,
                        )
                    }
                }
                IconButton(
                    modifier = Modifier
                        .width(iconBoxWidth)
                        .wrapContentHeight()
                        .rotate(arrowRotation.value),
                    onClick = clickAction,
                ) {
                    Icon(Icons.Default.KeyboardArrowUp, "contentA description", Modifier.rotate(270f))
                }
            }
            // Content is composed only while expanded, so collapsing removes it from composition
            // and drops any state remembered inside it.
            if (isExpanded) {
                Box(
                    modifier = Modifier.padding(
                        start = iconBoxWidth,
                        end = iconButtonBoxWidth,
                        bottom = 28.dp,
                    ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    content()
                }
            }
            // The divider comes after the optional content, so it always marks the bottom edge of
            // the card.
            Divider()
        }
    }
}

/**
 * Sample call in the collapsed state; with isExpanded false, the empty content lambda is never
 * composed.
 */
@Composable
@ExperimentalMaterialApi
fun ExpandableCardPreview() {
    ExpandableCard(
        titleText = "Test title text!",
        subtitleText = "Test subtitle",
        iconRes = R.drawable.ic_question_mark,
        isExpanded = false,
        clickAction = {},
    ) {

    }
}
