package it.quanolio.shopping.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import io.reactivex.Completable

/**
 * View animations as [Completable]s, so that they can be chained and disposed of.
 */
object Animations {
    fun together(vararg animations: Completable): Completable = Completable.mergeArray(*animations)

    fun sequence(vararg animations: Completable): Completable = Completable.concatArray(*animations)

    fun sequentially(vararg animations: Completable): Completable = sequence(*animations)
}

fun View.fadeTo(alpha: Float, duration: Long): Completable = animateTo(duration) { alpha(alpha) }

fun View.fadeIn(duration: Long): Completable = fadeTo(1f, duration)

fun View.fadeOut(duration: Long): Completable = fadeTo(0f, duration)

fun View.scaleTo(scale: Float, duration: Long): Completable = animateTo(duration) { scaleX(scale).scaleY(scale) }

private fun View.animateTo(duration: Long, change: ViewPropertyAnimator.() -> ViewPropertyAnimator): Completable =
    Completable.create { emitter ->
        // A cancelled animation skips its end action; it ends the Completable too, so that a sequence goes on.
        animate().setDuration(duration).change().withEndAction { emitter.onComplete() }
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) = emitter.onComplete()
            }).start()
        emitter.setCancellable { animate().cancel() }
    }
