/*
 * Builds the app's Material theme. Brand colors and the top-bar background come lazily from the
 * strategies factory, with local fallbacks if it fails. Fixed palette colors, a bold button style
 * and a custom font are defined here.
 */
package it.quanolio.shopping.ui.composables.theme

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory

/**
 * Resolved once, on first read. Any exception from the factory yields red action and yellow state,
 * and the brush default then makes the action brush red too.
 */
val mallColors: MallColors by lazy {
    try {
        AppStrategiesFactory.instance.mallColors
    } catch (e: Exception) {
        // Fallback colors when the strategies factory is not available
        MallColors(Color.Red, Color.Yellow)
    }
}
val White = Color(0xFFFFFFFF)
val Black = Color(0xFF2D2C35)
val Light = Color(0xFFE6E9EE)
val Medium = Color(0xFF7C86A3)
val InactiveBackgroundColor = Color(0x99F4F4F6L)
val InactiveTextColor = Color(0x66767580)
val Facebook = Color(0xFF1877F2L)
/**
 * Computed eagerly when this file's properties are first touched, so this forces the mallColors
 * factory lookup. It must stay declared after mallColors so the lazy delegate exists.
 */
private val ComposeColors = lightColors(
    primary = mallColors.action,
    secondary = mallColors.state,
    onPrimary = White,
    onBackground = Black
)

val ComposeTypography = Typography(
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        letterSpacing = 0.sp
    )
)

val fugazOneFont = FontFamily(Font(R.font.fugaz_one_regular))

val appBarBackground: Drawable by lazy {
    try {
        AppStrategiesFactory.instance.defaultTopBarBackground
    } catch (e: Exception) {
        // Fallback: transparent white when the strategies factory is not available
        ColorDrawable(0xFFFFFF)
    }
}
@Composable
fun QuanolioTheme(
    content: @Composable() () -> Unit
) {
    // Content reads these colors and typography through MaterialTheme. Text styles other than
    // button keep Material defaults.
    MaterialTheme(
        colors = ComposeColors,
        typography = ComposeTypography,
        content = content
    )
}
