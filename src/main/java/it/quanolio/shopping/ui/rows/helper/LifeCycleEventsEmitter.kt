/*
 * Converts Android lifecycle callbacks of a bound owner into ViewLifecycleEvent values pushed on a
 * PublishSubject. The owner is attached through the extension function, after which each callback
 * emits its matching event once the default super call returns. On destroy it emits first and then
 * unregisters itself, so a later bind is needed to observe a new lifecycle.
 */
package it.quanolio.shopping.ui.rows.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.PublishSubject

class LifeCycleEventsEmitter : ILifeCycleEventsEmitter, DefaultLifecycleObserver {

  private var lifecycle: Lifecycle? = null

  /**
   * Hot subject: events emitted before a subscriber joins are not replayed to it.
   */
  override val lifecycleEvents = PublishSubject.create<ViewLifecycleEvent>()

  /**
   * Keeps the owner's lifecycle so onDestroy can remove this observer without holding the owner
   * itself.
   */
  override fun LifecycleOwner.bindLifecycleEventsEmitter() {
    this@LifeCycleEventsEmitter.lifecycle = this.lifecycle
    this.lifecycle.addObserver(this@LifeCycleEventsEmitter)
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    lifecycleEvents.onNext(ViewLifecycleEvent.AfterOnCreate)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    lifecycleEvents.onNext(ViewLifecycleEvent.BeforeOnDestroy)
    // Runs after BeforeOnDestroy is emitted, so subscribers still see the destroy event before the
    // observer is detached.
    lifecycle?.removeObserver(this)
    lifecycle = null
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    lifecycleEvents.onNext(ViewLifecycleEvent.BeforeOnPause)
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    lifecycleEvents.onNext(ViewLifecycleEvent.AfterOnResume)
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    lifecycleEvents.onNext(ViewLifecycleEvent.AfterOnStart)
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    lifecycleEvents.onNext(ViewLifecycleEvent.BeforeOnStop)
  }
}
