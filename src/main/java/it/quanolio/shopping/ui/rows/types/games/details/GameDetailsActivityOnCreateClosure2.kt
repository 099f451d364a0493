package it.quanolio.shopping.ui.rows.types.games.details

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import it.quanolio.shopping.ui.rows.types.games.screen.GameScreenActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Handles navigation destinations triggered by actions in the game details screen.
 *
 * This class is a Kotlin function object that launches [GameScreenActivity] when the
 * [GameDetailsDestinations.OpenGame] destination is received, and [AuthActivity] for
 * [GameDetailsDestinations.SignIn].
 *
 * @param gameScreenActivityLauncher The [ActivityResultLauncher] used to start the activities.
 * @param activity The [GameDetailsActivity] used as the context to create the [Intent].
 */
internal class GameDetailsActivityOnCreateClosure2(
    private val gameScreenActivityLauncher: ActivityResultLauncher<Intent>,
    private val activity: GameDetailsActivity,
) : (GameDetailsDestinations) -> Unit {
    override fun invoke(screenDestination: GameDetailsDestinations) {
        // GameDetailsDestinations is sealed, so this when covers every subtype, and a new
        // destination needs its own branch here.
        when (screenDestination) {
            is GameDetailsDestinations.OpenGame -> {
                gameScreenActivityLauncher.launch(
                    GameScreenActivity.createIntent(
                        context = activity,
                        itemSerialized = screenDestination.serializedItem,
                    )
                )
            }

            // SignIn is an object, so it is matched by equality without an is check.
            GameDetailsDestinations.SignIn -> {
                // Sign-in uses the same launcher as the game screen, so both results reach the one
                // callback registered with it.
                gameScreenActivityLauncher.launch(
                    AuthActivity.createIntent(
                        context = activity,
                        type = AuthScreenType.InContext(
                            openedFrom = AnalyticsEvent.ScreenEnum.GAME,
                        ),
                    )
                )
            }
        }
    }
}
