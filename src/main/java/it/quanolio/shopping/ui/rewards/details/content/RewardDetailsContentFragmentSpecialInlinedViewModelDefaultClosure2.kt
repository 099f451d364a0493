package it.quanolio.shopping.ui.rewards.details.content

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class RewardDetailsContentFragmentSpecialInlinedViewModelDefaultClosure2(
    private val owner: () -> Any?,
    private val qualifier: ba.a_2?,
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
            k9.a_2.a(thisViewModel)
        )
    }
}
