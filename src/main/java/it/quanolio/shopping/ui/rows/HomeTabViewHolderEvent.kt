/*
 * Events emitted per view holder, each keyed by the holder's hash code and carrying the loadable
 * item with its row.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.common.event.UiEvent

sealed class HomeTabViewHolderEvent : UiEvent {

    /**
     * The visibility state travels as a raw Int.
     */
    data class VisibilityChanged(
        val holderHashCode: Int,
        val item: Loadable<out RowItem>,
        val visibilityStateInt: Int,
        val row: Row
    ): HomeTabViewHolderEvent()

    data class Bound(
        val holderHashCode: Int,
        val item: Loadable<out RowItem>,
        val row: Row
    ): HomeTabViewHolderEvent()
}
