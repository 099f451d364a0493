/*
 * Exposes a stream of view-holder events that observers subscribe to.
 */
package it.quanolio.shopping.ui.rows

import io.reactivex.Observable

interface HomeTabViewHolderEventsSource {
    val viewHolderEvents: Observable<HomeTabViewHolderEvent>
}
