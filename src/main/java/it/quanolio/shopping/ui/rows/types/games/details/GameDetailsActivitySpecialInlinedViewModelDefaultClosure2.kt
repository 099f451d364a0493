package it.quanolio.shopping.ui.rows.types.games.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModelStore provider for the GameDetailsActivity.
 *
 * Returns the activity's ViewModelStore to ensure ViewModel lifecycle is tied to the Activity.
 *
 * @param activity The [ComponentActivity] instance providing the ViewModelStore.
 */
class GameDetailsActivitySpecialInlinedViewModelDefaultClosure2(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * Using the activity's store keeps the ViewModel across configuration changes and clears it
     * only when the activity finishes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
