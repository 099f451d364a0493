/*
 * Shows the sign-in choice screen from the view model's state and turns each navigation
 * destination the view model emits into an activity launch, a bottom sheet or a dialog.
 * AuthComposable collects uiState, hands it to AuthComposableContent, and sends every click back
 * to the view model as an AuthUiEvent. The view model answers with AuthDestinations values,
 * observed through the current lifecycle owner. Destinations that leave the flow start the next
 * activity and then close the host activity through Context.finish.
 */
package it.quanolio.shopping.ui.signup.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.auth.AuthMethod
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.composables.common.CloseButton
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.dialogs.privacy.TermsDialogDelegate
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity

@Composable
fun AuthComposable(viewModel: AuthViewModel) {
    val context = LocalContext.current

    // Wrapped in lazy so the dialog delegate is only constructed when a TermsDialog destination
    // needs it.
    val termsDialogDelegate = lazy {
        TermsDialogDelegate(context = context)
    }

    // Each sheet action comes back to the view model as a ButtonClicked event with its AuthMethod,
    // so the view model, not the sheet, picks the next destination.
    val emailBottomSheet = lazy {
        EmailBottomSheet(
            context = context,
            onSignInClicked = {
                viewModel.onViewEvent(AuthUiEvent.ButtonClicked(AuthMethod.EmailSignIn))
            },
            onSignUpClicked = {
                viewModel.onViewEvent(AuthUiEvent.ButtonClicked(AuthMethod.EmailSignUp))
            },
        )
    }
    // collectAsState recomposes this screen each time uiState emits a new AuthState.
    val state by viewModel.uiState.collectAsState()

    // Button configs already carry their AuthUiEvent, so button clicks are forwarded to the view
    // model unchanged.
    AuthComposableContent(
        state = state,
        onSkipClicked = {
            viewModel.onViewEvent(AuthUiEvent.SkipClicked)
        },
        onButtonClicked = { onViewEvent ->
            viewModel.onViewEvent(onViewEvent)
        },
        onCloseClicked = {
            context.finish()
        }
    )

    // Destinations reach this handler from the view model through observeNavigationEvents on the
    // current lifecycle owner.
    LocalLifecycleOwner.current.observeNavigationEvents(viewModel) { screenDestination ->
        when (screenDestination) {
            is AuthDestinations.MainDestination -> {
                val intent = Intent(
                    context,
                    MainActivity::class.java
                )
                // The starting tab chosen by the view model is passed to MainActivity under the
                // SELECT_STARTING_TAB extra.
                intent.putExtra(
                    "SELECT_STARTING_TAB",
                    screenDestination.startingTab
                )
                context.startActivity(intent)
                // Finishing after the launch takes the auth screen off the back stack, so Back
                // from the main screen does not return here.
                context.finish()
            }
            AuthDestinations.FollowCategories -> {
                context.startActivity(
                    Intent(
                        context,
                        FollowCategoriesActivity::class.java
                    )
                )
                context.finish()
            }
            AuthDestinations.EmailBottomSheet ->
                emailBottomSheet.value.show()
            AuthDestinations.EmailSignIn -> {
                // Unlike the main and category destinations, the email screens do not finish this
                // activity, so Back returns to the auth choices.
                context.startActivity(SignInSignUpActivity.newIntent(context, "signIn"))
            }
            AuthDestinations.EmailSignUp -> {
                context.startActivity(SignInSignUpActivity.newIntent(context, "signUp"))
            }
            is AuthDestinations.TermsDialog -> {
                // Acceptance is reported with the same method that asked for the dialog, so the
                // view model can resume that auth method.
                termsDialogDelegate.value.show(
                    onAccept = { viewModel.onViewEvent(AuthUiEvent.TermsDialogAccepted(screenDestination.method)) }
                )
            }
            is AuthDestinations.CustomDestination -> {
                // A custom method starts its own login module from this context and leaves this
                // activity open.
                screenDestination.customAuth.startLoginModule(context)
            }
        }
    }
}

/**
 * Stateless layout: everything comes from state, and every action goes out through the three
 * callbacks.
 */
@Composable
private fun AuthComposableContent(
    state: AuthState,
    onSkipClicked: (Int) -> Unit,
    onButtonClicked: (AuthUiEvent) -> Unit,
    onCloseClicked: () -> Unit
) {
    // Paint comes before padding in the chain, so the cropped background fills the whole screen
    // while the content sits 24dp inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painter = rememberDrawablePainter(state.signInConfig.getBackground()),
                contentScale = ContentScale.Crop
            )
            .padding(24.dp)

    ) {

        // Paired with the weighted spacer below, this splits the free height equally and centres
        // the title, message and buttons vertically.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = state.title,
            color = Color(state.signInConfig.getPlainTextColor()),
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = R.string.sign_in_screen_message),
            color = Color(state.signInConfig.getPlainTextColor()),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal
        )

        // One full-width button per config, each preceded by a 16dp gap; an empty list leaves only
        // the title and message.
        state.buttons.forEach { buttonConfig ->
            Spacer(modifier = Modifier.height(16.dp))
            QuanolioButton(
                QuanolioButtonState.Enabled(
                    text = buttonConfig.text,
                    textColor = buttonConfig.textColor,
                    backgroundBrush = SolidColor(buttonConfig.backgroundColor),
                    clickAction = {
                        onButtonClicked(buttonConfig.onClickEvent)
                    }
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // ClickableText calls onClick with the tapped character offset, which is why onSkipClicked
        // takes an Int; the handler above ignores it.
        if (state.skip) {
            ClickableText(
                text = AnnotatedString(stringResource(id = R.string.skip)),
                onClick = onSkipClicked,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = TextStyle(
                    color = Color(state.signInConfig.getActionTextColor()),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
    // The Box is drawn after the Column at full size, so the close button overlays the top-end
    // corner of the screen.
    if (state.close) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(22.dp)
        ) {
            CloseButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = onCloseClicked,
            )
        }
    }
}

// Closes the hosting activity, if the context is one.
private fun Context.finish() {
    if (this is Activity) finish()
}
