/*
 * Lays out a rounded white Card with an image as wide as the card, followed by the title and an
 * optional subtitle. The image is an ErrorHandlingImageComposable at the config's ratio. The title
 * is bold and cut with an ellipsis after titleMaxLines lines, and the subtitle takes one line in
 * the mall's action color. The second overload forwards its config with the default title limit of
 * one line.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.ui.composables.theme.Black
import it.quanolio.shopping.ui.composables.theme.mallColors

/**
 * A card showing the image, title and subtitle of a row item, like the reward cards of the rows.
 *
 * @param titleMaxLines the number of lines the title may take before it is cut.
 */
@Composable
fun ItemCardView(
    modifier: Modifier = Modifier,
    titleMaxLines: Int = 1,
    cardConfig: RowItemCardConfig,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.White,
        elevation = 2.dp,
    ) {
        Column {
            // Without blur; the height follows from the width and imageRatio, so a card 160dp wide
            // with a ratio of 1.6 gets an image 100dp tall.
            ErrorHandlingImageComposable(
                modifier = Modifier.fillMaxWidth(),
                url = cardConfig.imageUrl,
                aspectRatio = cardConfig.imageRatio,
            )
            // Padding applies only to the texts, so the image reaches the card's edges.
            Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                Text(
                    text = cardConfig.title,
                    color = Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = titleMaxLines,
                    overflow = TextOverflow.Ellipsis,
                )
                // A null or blank subtitle leaves out the Text entirely, so no empty line is
                // reserved.
                cardConfig.subtitle?.takeIf { it.isNotBlank() }?.let { subtitle ->
                    Text(
                        text = subtitle,
                        color = mallColors.action,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/** [ItemCardView] with a one-line title. */
@Composable
fun ItemCardView(
    modifier: Modifier = Modifier,
    config: RowItemCardConfig,
) {
    // Callers reach this overload by naming the argument config; titleMaxLines keeps its default
    // of 1.
    ItemCardView(modifier = modifier, cardConfig = config)
}
