/*
 * Draws a top app bar with a cropped background drawable, an optional icon button at each end and
 * a centred bold title. It also puts Compose content into an activity whose window draws edge to
 * edge. QuanolioTopAppBar layers the background under a column of status-bar padding, spacing and
 * a three-slot row, which TopBarIcon and TopBarTitle fill. setContentWithTopAppBar turns off decor
 * fitting before setContent, so the bar's status-bar spacer is what keeps its row out from under
 * the status bar. setContentFullScreen reuses that setup with an empty bar.
 */
package it.quanolio.shopping.ui.composables.appbar

import android.graphics.drawable.Drawable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.google.accompanist.insets.statusBarsPadding
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.fullScreen
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
/**
 * Shadow under the background image, and the gaps above and below the button row inside the bar.
 */
private val appBarElevation = 8.dp
private val appBarTopSpacing = 12.dp
private val appBarBottomSpacing = 16.dp

@Composable
fun QuanolioTopAppBar(
    titleText: String,
    appBarBackground: Drawable,
    startButtonConfig: AppBarButtonConfig = AppBarButtonConfig.Hidden,
    endButtonConfig: AppBarButtonConfig = AppBarButtonConfig.Hidden
) {
    // Min intrinsic height sizes the box from its children's intrinsic heights, so the fillMaxSize
    // background follows the column's height, and Crop trims any part of the drawable that does
    // not fit.
    Box(
        modifier = Modifier
            .height(IntrinsicSize.Min),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = rememberDrawablePainter(appBarBackground),
            contentDescription = String(),
            modifier = Modifier
                .fillMaxSize()
                .shadow(appBarElevation),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Needed because decor fitting is turned off: this spacer takes the status bar's
            // height so the row starts below it.
            Spacer(Modifier.statusBarsPadding())
            Spacer(Modifier.height(appBarTopSpacing))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon slots weigh 1 and the title 4, so the row splits 1:4:1; on a 360 dp row
                // each icon slot gets 60 dp and the title 240 dp, which keeps the title centred
                // whether or not either icon shows.
                TopBarIcon(type = IconType.START, config = startButtonConfig)
                TopBarTitle(titleText)
                TopBarIcon(type = IconType.END, config = endButtonConfig)
            }

            Spacer(Modifier.height(appBarBottomSpacing))
        }
    }
}

@Composable
private fun RowScope.TopBarIcon(type: IconType, config: AppBarButtonConfig) {
    val alignment = when (type) {
        IconType.START -> Alignment.CenterStart
        IconType.END -> Alignment.CenterEnd
    }

    // The box is laid out even when the button is hidden, so an absent button still reserves its
    // share of the row.
    Box(
        modifier = Modifier
            .width(72.dp)
            .weight(1f),
        contentAlignment = alignment
    ) {
        // Only Shown carries an icon and a click listener; any other config leaves the slot empty.
        if (config != AppBarButtonConfig.Hidden && config is AppBarButtonConfig.Shown) {
            IconButton(
                onClick = config.clickListener,
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 0.dp)
                    .size(24.dp)
            ) {
                Icon(
                    imageVector = config.icon,
                    contentDescription = String(),
                    tint = colorResource(id = R.color.colorToolbarIcons)
                )
            }
        }
    }
}

@Composable
private fun RowScope.TopBarTitle(titleText: String) {
    Text(
        text = titleText,
        modifier = Modifier
            .fillMaxWidth()
            .weight(4f),
        color = colorResource(id = R.color.colorToolbarText),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}

fun ComponentActivity.setContentWithTopAppBar(
    showStatusBar: Boolean = true,
    topAppBar: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Lets content draw behind the system bars; it is set before setContent installs the
    // composition.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    setContent {
        // With the status bar shown, the remembered system UI controller is handed to a
        // SideEffect, which runs after every successful composition; otherwise the window's
        // fullScreen extension is called whenever this block composes.
        when (showStatusBar) {
            true -> {
                val systemUiController = rememberSystemUiController()
                SideEffect(QuanolioTopAppBarSetContentWithTopAppBarClosure1x1x1(systemUiController))
            }
            false -> window.fullScreen()
        }

        // The theme wraps both bar and content; the closure built from them is invoked inside it.
        QuanolioTheme { QuanolioTopAppBarSetContentWithTopAppBarClosure1x2(topAppBar, content)() }
    }
}

fun ComponentActivity.setContentFullScreen(
    showStatusBar: Boolean = true,
    content: @Composable () -> Unit
) {
    // An empty bar lambda gives the same window setup and theme with only the content shown.
    setContentWithTopAppBar(showStatusBar, topAppBar = { }, content = content)
}
