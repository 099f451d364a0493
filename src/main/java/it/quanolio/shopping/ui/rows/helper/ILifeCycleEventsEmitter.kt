package it.quanolio.shopping.ui.rows.helper

import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.Subject

/** Emits the lifecycle events of the [LifecycleOwner] it is bound to. */
interface ILifeCycleEventsEmitter : ILifeCycleEventsSource {

  override val lifecycleEvents: Subject<ViewLifecycleEvent>

  fun LifecycleOwner.bindLifecycleEventsEmitter()
}
