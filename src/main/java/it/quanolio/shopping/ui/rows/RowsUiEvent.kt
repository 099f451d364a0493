/*
 * Defines the closed set of events the rows screen can emit: view resume, retry and sign-in
 * clicks, and item or see-all clicks that carry their row.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.common.event.UiEvent

sealed class RowsUiEvent : UiEvent {
    object OnViewResumed : RowsUiEvent()
    data class RowItemClicked(val item: RowItem, val row: Row) : RowsUiEvent()
    object TryAgainClicked : RowsUiEvent()
    data class SeeAllClicked(val row: Row) : RowsUiEvent()
    object GoToSignInClicked : RowsUiEvent()
}
