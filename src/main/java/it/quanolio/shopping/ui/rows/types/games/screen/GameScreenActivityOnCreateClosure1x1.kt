/*
 * Composable function object that draws the given GameScreenActivity's ScreenContent, passing that
 * activity's viewModel on each invocation.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import androidx.compose.runtime.Composable

internal class GameScreenActivityOnCreateClosure1x1(
    private val activity: GameScreenActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        activity.ScreenContent(activity.viewModel)
    }
}
