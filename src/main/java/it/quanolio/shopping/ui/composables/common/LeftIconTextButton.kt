package it.quanolio.shopping.ui.composables.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.Medium

/**
 * A button with a left icon and a text inside it
 *
 * @param clickAction the click action to be performed when the button is clicked
 * @param text the text to be displayed inside the button
 * @param iconRes the resource id of the drawable icon to be displayed alongside the text
 * @param modifier the modifier to be applied to the button composable
 */
@Composable
fun LeftIconTextButton(
    clickAction: () -> Unit,
    text: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
) {
    // The clip is chained after the caller's modifier, so the ripple and the transparent
    // background are cut to a circle inside any padding the caller adds.
    TextButton(
        onClick = clickAction,
        modifier = modifier.then(
            Modifier.clip(CircleShape)
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = Medium,
        ),
        contentPadding = PaddingValues(8.dp),
    ) {
        // wrapContentSize keeps the row only as wide as icon plus label.
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The explicit action tint overrides the button's Medium content color, as the label
            // does.
            Icon(
                painterResource(iconRes),
                "",
                Modifier.size(24.dp),
                mallColors.action,
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = text,
                color = mallColors.action,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.5.sp
            )
            // This trailing gap adds to the 8dp content padding, so the right inset is 11dp
            // against 8dp on the left.
            Spacer(Modifier.width(3.dp))
        }
    }
}

/**
 * The close_cross drawable only stands in as an icon for the preview.
 */
@Preview
@Composable
private fun LeftIconTextButtonPreview() {
    LeftIconTextButton(
        clickAction = {},
        text = "testText",
        iconRes = R.drawable.close_cross
    )
}
