/*
 * Builds a Koin view model factory for RewardDetailsContentViewModel each time it is invoked.
 * Dependencies are resolved from the Koin scope of the captured fragment. The optional qualifier
 * and parameters definition are passed straight to the factory, so when they are null the factory
 * receives null. Every invoke creates a new factory instance, and nothing is cached between calls.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.android.ext.android.getKoinScope

@OptIn(KoinInternalApi::class)
class RewardDetailsContentFragmentSpecialInlinedViewModelDefaultClosure2(
    private val owner: () -> Any?,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val thisViewModel: Fragment,
) : Lambda<ViewModelProvider.Factory>(0),
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Builds the view model factory from the owner's store and the fragment's scope
        return KoinViewModelFactory(
            RewardDetailsContentViewModel::class,
            thisViewModel.getKoinScope(),
            qualifier,
            parameters
        )
    }
}
