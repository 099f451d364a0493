package it.quanolio.shopping.ui.rows.types.games.details

import androidx.compose.runtime.Composable

/**
 * A Compose [Composable] lambda that defines the content shown when the screen is created.
 *
 * This class wraps the [GameDetailsActivity.ScreenContent] composable and provides it with the
 * [GameDetailsViewModel] instance of the current [GameDetailsActivity].
 *
 * @constructor Creates a lambda instance bound to a specific [GameDetailsActivity].
 * @param activity The current activity used for rendering.
 */
internal class GameDetailsActivityOnCreateClosure1x1(
    private val activity: GameDetailsActivity,
) : @Composable () -> Unit {
    /**
     * Reads viewModel from the activity on each call instead of capturing it at construction, so
     * this lambda holds no view model itself.
     */
    @Composable
    override fun invoke() {
        activity.ScreenContent(
            viewModel = activity.viewModel,
        )
    }
}
