/*
 * A zero-argument function that returns the view model store of the activity it was built with.
 */
package it.quanolio.shopping.ui.redemption

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the activity's own view model store.
class RedemptionConfirmationActivitySpecialInlinedViewModelDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The store is read on each call, not cached.
        return activity.viewModelStore
    }
}
