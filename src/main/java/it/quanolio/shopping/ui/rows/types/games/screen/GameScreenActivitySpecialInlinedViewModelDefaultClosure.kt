/*
 * Supplies a ViewModelProvider factory that builds GameScreenViewModel through Koin, resolving its
 * dependencies from the Koin scope of the given activity; the optional qualifier and parameters
 * pass straight through to KoinViewModelFactory.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class GameScreenActivitySpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val thisViewModel: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    /**
     * Each call builds a new factory and looks up the activity's Koin scope at that moment, not
     * when this object is constructed.
     */
    override fun invoke(): ViewModelProvider.Factory = KoinViewModelFactory(
        GameScreenViewModel::class,
        thisViewModel.getKoinScope(),
        qualifier,
        parameters,
    )
}
