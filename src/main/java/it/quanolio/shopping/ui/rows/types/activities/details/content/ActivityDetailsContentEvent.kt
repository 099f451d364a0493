/*
 * Inputs the activity details content reacts to; being sealed, all its subclasses sit here, so a
 * `when` over them can be exhaustive.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed class ActivityDetailsContentEvent {
    data class DataLoaded(
        val data: RowItem.Activity
    ) : ActivityDetailsContentEvent()

    /**
     * A single shared object, because this tap carries no data.
     */
    object ActionButtonClicked : ActivityDetailsContentEvent()

    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType
    ) : ActivityDetailsContentEvent()
}
