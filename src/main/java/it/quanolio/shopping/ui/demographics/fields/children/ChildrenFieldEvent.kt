/*
 * Events a children field sends to ChildrenFieldViewModel.onViewEvent. One seeds the state from a
 * serialized value and a display mode. The others toggle whether there are children, add or delete
 * an entry, edit an entry's name or birth date by list position, or ask for validation.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import androidx.compose.runtime.internal.StabilityInferred
import it.quanolio.shopping.ui.demographics.FieldDisplayMode

sealed interface ChildrenFieldEvent {
    @StabilityInferred(parameters = 0)
    object Validate : ChildrenFieldEvent

    @StabilityInferred(parameters = 0)
    data class InitialData(
        val value: String?,
        val displayMode: FieldDisplayMode
    ) : ChildrenFieldEvent

    @StabilityInferred(parameters = 0)
    data class UpdateHasChildren(val hasChildren: Boolean) : ChildrenFieldEvent

    @StabilityInferred(parameters = 0)
    object AddChild : ChildrenFieldEvent

    /**
     * index is a position in the current children list, and the view model reads that position
     * directly.
     */
    @StabilityInferred(parameters = 0)
    data class DeleteChild(val index: Int) : ChildrenFieldEvent

    @StabilityInferred(parameters = 0)
    data class UpdateBirthDate(val index: Int, val value: String) : ChildrenFieldEvent

    @StabilityInferred(parameters = 0)
    data class UpdateName(val index: Int, val value: String) : ChildrenFieldEvent
}
