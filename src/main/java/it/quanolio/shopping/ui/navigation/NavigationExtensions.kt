package it.quanolio.shopping.ui.navigation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Generic extension for observing events from the NavigationViewModel in any LifecycleOwner.
 */
fun <T : ScreenDestination> LifecycleOwner.observeNavigationEvents(
    viewModel: NavigationViewModel<T>,
    handleDestination: (T) -> Unit
) {
    // Collection pauses below RESUMED, so senders suspend until the screen resumes again.
    lifecycleScope.launchWhenResumed {
        viewModel.navigationChannel.collect { handleDestination(it) }
    }
}
