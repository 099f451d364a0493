/*
 * Extends the shared list events with a day-button selection that carries its DateButtonModel.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.ui.home.movies.common.DateButtonModel

sealed class FilmsListUiEvents : AllListUiEvents() {
    data class DaysItemClicked(val buttonModel: DateButtonModel) : FilmsListUiEvents()
}
