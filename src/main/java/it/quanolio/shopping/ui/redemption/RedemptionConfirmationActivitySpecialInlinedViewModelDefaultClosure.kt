package it.quanolio.shopping.ui.redemption

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Builds the Koin view model factory for RedemptionConfirmationViewModel, scoped to the activity.
class RedemptionConfirmationActivitySpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory(
            owner,
            RedemptionConfirmationViewModel::class,
            qualifier,
            parameters,
            null,
            activity.getKoinScope()
        )
    }
}
