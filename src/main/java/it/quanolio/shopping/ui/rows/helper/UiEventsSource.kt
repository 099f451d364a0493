package it.quanolio.shopping.ui.rows.helper

import io.reactivex.Observable

/** Provides view UI events subscription. */
interface UiEventsSource<T> {

  /**
   * Consumers subscribe here to receive the view's UI events.
   */
  val uiEvents: Observable<T>
}
