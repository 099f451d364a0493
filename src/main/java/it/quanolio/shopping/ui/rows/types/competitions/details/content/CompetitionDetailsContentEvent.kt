/*
 * Inputs the competition details content reacts to: a loaded competition, a click on its action
 * button, and a click on a dialog button identified by its dialog type and button type.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

public sealed class CompetitionDetailsContentEvent {

    public data class DataLoaded(val data: RowItem.Competition) : CompetitionDetailsContentEvent()

    public object ActionButtonClicked : CompetitionDetailsContentEvent()

    public data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType,
    ) : CompetitionDetailsContentEvent()
}
