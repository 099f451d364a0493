package it.quanolio.shopping.ui.rewards.details.content

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class RewardDetailsContentFragmentSpecialInlinedViewModelDefaultClosure2(
    private val owner: () -> Any?,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
    private val thisViewModel: Fragment,
) : Lambda<ViewModelProvider.Factory>(0),
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Builds the view model factory from the owner's store and the fragment's scope
        return q9.a_2.a(
            owner() as ViewModelStoreOwner,
            RewardDetailsContentViewModel::class,
            qualifier,
            parameters,
            null,
            thisViewModel.getKoinScope()
        )
    }
}
