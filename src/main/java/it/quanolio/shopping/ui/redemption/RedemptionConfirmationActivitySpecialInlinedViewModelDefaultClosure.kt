/*
 * A zero-argument function whose every call hands Koin the view model class, the activity's scope
 * and the optional qualifier and parameters, which Koin uses to resolve
 * RedemptionConfirmationViewModel.
 */
package it.quanolio.shopping.ui.redemption

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Builds the Koin view model factory for RedemptionConfirmationViewModel, scoped to the activity.
@OptIn(KoinInternalApi::class)
class RedemptionConfirmationActivitySpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call builds a new factory and reads the scope from the activity at that moment, not
        // at construction; a null qualifier or null parameters are passed on unchanged.
        return KoinViewModelFactory(
            RedemptionConfirmationViewModel::class,
            activity.getKoinScope(),
            qualifier,
            parameters
        )
    }
}
