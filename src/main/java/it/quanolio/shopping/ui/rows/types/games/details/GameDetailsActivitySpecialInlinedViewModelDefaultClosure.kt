package it.quanolio.shopping.ui.rows.types.games.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Factory producer for an instance of [GameDetailsViewModel].
 * Uses Koin for dependency injection, resolving the ViewModel from the activity's Koin scope.
 *
 * @property activity The [ComponentActivity] whose Koin scope is used.
 */
@OptIn(KoinInternalApi::class)
class GameDetailsActivitySpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * Builds a new factory on each call, resolving from the activity's Koin scope; qualifier and
     * parameters are passed through as given, null included.
     */
    override fun invoke(): ViewModelProvider.Factory =
        KoinViewModelFactory(
            GameDetailsViewModel::class,
            activity.getKoinScope(),
            qualifier,
            parameters,
        )
}
