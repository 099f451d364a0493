/*
 * Returns the ViewModelStore of the object that the captured producer yields, and calls the
 * producer again on each invoke.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class RewardDetailsContentFragmentSpecialInlinedViewModelDefaultClosure3(private val ownerProducer: () -> Any?) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The cast throws if the producer returns null or an object that is not a
        // ViewModelStoreOwner.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
