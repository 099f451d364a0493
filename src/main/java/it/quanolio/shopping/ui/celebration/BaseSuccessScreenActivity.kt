/*
 * Builds a success screen that subclasses complete with their own animation, primary button, title
 * and description. onCreate sets full-screen Compose content inside the app theme and renders
 * ScreenContent with the results of title() and description(). ScreenContent fills the screen with
 * a white, padded column. Its upper area centers the animation and texts vertically, and its lower
 * area stacks the subclass's button above a close button. The close button runs closeAction, which
 * finishes the activity unless a subclass overrides it.
 */
package it.quanolio.shopping.ui.celebration

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.Black

/**
 * Base class for success/celebration screens.
 * Provides common UI structure and behavior for screens that display
 * congratulations messages with animations and action buttons.
 */
abstract class BaseSuccessScreenActivity : ComponentActivity() {

    /**
     * Content to display at the top, above the congratulations texts.
     */
    @Composable
    abstract fun AnimatedView()

    /**
     * Main action button displayed above the close button.
     */
    @Composable
    abstract fun UpperButton()

    /**
     * Title of the screen.
     */
    abstract fun title(): String

    /**
     * Description text of the screen.
     */
    abstract fun description(): String

    /**
     * Action to perform when close button is clicked.
     * Default implementation calls finish(), but can be overridden.
     */
    open val closeAction: () -> Unit = { finish() }

    /**
     * Draws the title and description as a centered pair with an 8dp gap. TextAlign.Center centers
     * the wrapped lines inside each Text, while the calling column centers the Text boxes
     * themselves.
     */
    @Composable
    private fun CongratulationsTexts(title: String, description: String) {
        Text(
            text = title,
            color = Black,
            fontSize = 25.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        )

        Text(
            text = description,
            color = Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Protected, so subclasses can call it with other texts. onCreate passes title() and
     * description().
     */
    @Composable
    protected fun ScreenContent(title: String, description: String) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column all the height left after the bottom button column is
            // measured. That pushes the buttons to the bottom and lets Arrangement.Center center
            // the animation-and-text block in the remaining space. Without the weight, the block
            // would sit at the top, directly above the buttons.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // wrapContentHeight keeps this column only as tall as its content, so the parent's
                // Center arrangement moves the animation and texts as one block.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AnimatedView()
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                    )
                    CongratulationsTexts(title, description)
                }
            }

            // This column has no weight, so it takes only the height its buttons need. Being the
            // last child, it sits below the weighted area.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                UpperButton()

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                )

                // closeAction is read during composition, so a subclass that overrides the
                // property changes what this button does.
                LeftIconTextButton(
                    closeAction,
                    stringResource(R.string.close),
                    R.drawable.close_cross
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentFullScreen {
            QuanolioTheme {
                // title() and description() are evaluated inside the composition, after
                // super.onCreate, so subclasses can build them from resources.
                ScreenContent(title(), description())
            }
        }
    }
}
