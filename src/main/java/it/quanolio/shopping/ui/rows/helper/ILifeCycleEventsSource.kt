package it.quanolio.shopping.ui.rows.helper

import io.reactivex.Observable

/** Provides the view's lifecycle events subscription. */
interface ILifeCycleEventsSource {

  val lifecycleEvents: Observable<ViewLifecycleEvent>
}
