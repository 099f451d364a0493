/*
 * A snapshot the view applies in one step: the rows, optional per-row errors, the switch state,
 * flags for rebuilding the list and showing the root add button, and the value to publish.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import it.quanolio.shopping.api.model.demographics.Child
import it.quanolio.shopping.ui.demographics.validation.ValidationRule

data class ChildrenFieldContentState(
    val childList: List<Child>,
    val validationErrors: List<ValidationRule.ChildrenValidationError>?,

    val switchValue: Boolean,
    val shouldUpdateList: Boolean,
    val showRootButton: Boolean,

    val fieldValue: String,
)
