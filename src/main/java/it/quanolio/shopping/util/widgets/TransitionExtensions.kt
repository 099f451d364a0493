/*
 * Extension functions that animate a layout change on a view. transition adds a one-shot end
 * listener, starts a delayed transition on the view's parent, and then runs the action so that the
 * transition captures the change. transitionDelay posts that same call to run after a delay in
 * milliseconds.
 */
package it.quanolio.shopping.util.widgets

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import timber.log.Timber
fun View.transition(
    action: ((View) -> Unit),
    afterTransition: () -> Unit = {},
    transition: Transition = Slide(Gravity.BOTTOM)
) {
    try {
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(animation: Transition) {
                afterTransition()
                // Removing itself means afterTransition fires once, even if the same Transition
                // object is reused later.
                animation.removeListener(this)
            }
            override fun onTransitionResume(animation: Transition) {
            }
            override fun onTransitionPause(animation: Transition) {
            }
            override fun onTransitionCancel(animation: Transition) {
            }
            override fun onTransitionStart(animation: Transition) {
            }

        })
        // This must run before action so that the change the action makes is animated. If the
        // parent is not a ViewGroup, the cast throws, the error is logged in the catch, and action
        // is never run.
        TransitionManager.beginDelayedTransition((parent as ViewGroup), transition)
        action(this)
    } catch (e: Exception) {
        Timber.e("Failed to animate view $e")
    }
}

fun View.transitionDelay(
    action: ((View) -> Unit),
    delay: Long,
    afterTransition: () -> Unit = {},
    transition: Transition = Slide(Gravity.BOTTOM)
) {
    this.postDelayed(
        { this.transition(action, afterTransition, transition) },
        delay
    )
}
