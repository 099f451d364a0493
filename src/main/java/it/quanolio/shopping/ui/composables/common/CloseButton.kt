/*
 * Draws a round close button that runs onClick when tapped and shows the close-cross drawable,
 * tinted with the theme's action colour, on a white circle.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.White

@Composable
fun CloseButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(onClick, modifier) {
        // Clip comes before background so the white fill is circular, and padding comes after it
        // so the cross sits 5dp inside that circle.
        val baseModifier = modifier.clip(CircleShape).background(White).padding(5.dp)
        Icon(
            painterResource(R.drawable.close_cross),
            "Close",
            baseModifier,
            tint = mallColors.action,
        )
    }
}
