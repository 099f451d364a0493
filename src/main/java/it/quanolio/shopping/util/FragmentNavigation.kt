package it.quanolio.shopping.util

import android.content.Context
import android.transition.Slide
import android.view.Gravity
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Swaps the fragments shown in an activity's container. */
object FragmentNavigation {

    /**
     * Shows [fragment] in [containerId] as a new root: the fragments pushed on the back stack are dropped, so
     * back leaves the screen.
     */
    @JvmStatic
    fun fragmentReplacementNoBackNavigation(
        activity: FragmentActivity,
        fragment: Fragment,
        @IdRes containerId: Int,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int
    ) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.isStateSaved) return
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim)
            .replace(containerId, fragment)
            .commit()
    }

    /** Shows [fragment] in [containerId] in place of the current one, without adding it to the back stack. */
    @JvmStatic
    fun fragmentReplacementWithoutBackstack(
        context: Context,
        fragment: Fragment,
        @IdRes containerId: Int,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int
    ) {
        val activity = context as? FragmentActivity
            ?: throw IllegalArgumentException("Fragments can only be shown in a FragmentActivity")
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim)
            .replace(containerId, fragment)
            .commit()
    }

    /** Lets [fragment] slide in from the end and slide out back to it. */
    @JvmStatic
    fun addSlideTransition(fragment: Fragment) {
        fragment.enterTransition = Slide(Gravity.END)
        fragment.exitTransition = Slide(Gravity.START)
        fragment.returnTransition = Slide(Gravity.END)
        fragment.reenterTransition = Slide(Gravity.START)
    }
}
