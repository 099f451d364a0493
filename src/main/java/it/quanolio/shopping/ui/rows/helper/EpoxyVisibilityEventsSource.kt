package it.quanolio.shopping.ui.rows.helper

import io.reactivex.subjects.Subject
import it.quanolio.shopping.api.model.rows.Loadable

/** Provides the events of the view holders of an Epoxy list. */
interface EpoxyVisibilityEventsSource<T> {

  val viewHolderEvents: Subject<EpoxyViewHolderEvent<Loadable<T>>>
}
