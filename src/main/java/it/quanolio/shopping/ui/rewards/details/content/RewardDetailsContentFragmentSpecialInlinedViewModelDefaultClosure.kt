/*
 * Wraps a fragment in a no-argument function that returns that same fragment every time it is
 * invoked.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class RewardDetailsContentFragmentSpecialInlinedViewModelDefaultClosure(private val thisViewModel: Fragment) : Lambda<Fragment>(0),
    () -> Fragment {
    override fun invoke(): Fragment = thisViewModel
}
