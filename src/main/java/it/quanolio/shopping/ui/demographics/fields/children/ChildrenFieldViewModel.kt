/*
 * Holds the editable children answer of a demographics field and turns each ChildrenFieldEvent
 * into a new ChildrenFieldContentState posted on contentLiveData. InitialData must be sent first,
 * because every other branch reads the lateinit modifiedChildren, and the final post reads
 * displayMode. Each event replaces modifiedChildren with an updated copy rather than mutating it.
 * The posted state carries the list, the switch value, any validation errors and the serialized
 * value.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import it.quanolio.shopping.api.model.demographics.Child
import it.quanolio.shopping.api.model.demographics.Children
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.validation.ValidationRule

@StabilityInferred(parameters = 0)
class ChildrenFieldViewModel : ViewModel() {

    lateinit var modifiedChildren: Children
    lateinit var displayMode: FieldDisplayMode

    private val _contentLiveData = MutableLiveData<ChildrenFieldContentState>()
    val contentLiveData: LiveData<ChildrenFieldContentState> = _contentLiveData

    fun onViewEvent(event: ChildrenFieldEvent) {
        // errors stays null unless the event is Validate, so every other event posts a state with
        // no validation errors.
        var errors: List<ValidationRule.ChildrenValidationError>? = null
        val showError: Boolean
        when (event) {
            is ChildrenFieldEvent.InitialData -> {
                // A null value starts the field with hasChildren false and whatever children list
                // Children defaults to.
                modifiedChildren = event.value?.let {
                    Children.deserialize(it)
                } ?: Children(hasChildren = false)
                displayMode = event.displayMode
                showError = true
            }
            is ChildrenFieldEvent.UpdateName -> {
                // An index outside the list throws IndexOutOfBoundsException here before anything
                // changes.
                val updatedChild = modifiedChildren.children[event.index].copy(name = event.value)
                val children = modifiedChildren.children.toMutableList()
                children[event.index] = updatedChild
                modifiedChildren = modifiedChildren.copy(children = children)
                // Name and birth-date edits post shouldUpdateList as false, while every other
                // event posts true.
                showError = false
            }
            is ChildrenFieldEvent.UpdateBirthDate -> {
                val updatedChild = modifiedChildren.children[event.index].copy(dateOfBirth = event.value)
                val children = modifiedChildren.children.toMutableList()
                children[event.index] = updatedChild
                modifiedChildren = modifiedChildren.copy(children = children)
                showError = false
            }
            is ChildrenFieldEvent.UpdateHasChildren -> {
                modifiedChildren = modifiedChildren.copy(hasChildren = event.hasChildren)
                // Switching hasChildren off discards all entries, so switching it back on starts
                // from an empty list.
                if (!modifiedChildren.hasChildren) {
                    modifiedChildren = modifiedChildren.copy(children = emptyList())
                }
                showError = true
            }
            is ChildrenFieldEvent.DeleteChild -> {
                // List minus removes the first element equal to the one read at event.index.
                val children = modifiedChildren.children - modifiedChildren.children[event.index]
                modifiedChildren = modifiedChildren.copy(children = children)
                showError = true
            }
            ChildrenFieldEvent.AddChild -> {
                // Appends a Child built from its default arguments.
                val children = modifiedChildren.children + Child()
                modifiedChildren = modifiedChildren.copy(children = children)
                showError = true
            }
            ChildrenFieldEvent.Validate -> {
                errors = ValidationRule.ChildrenValidationRule.validate(modifiedChildren.children)
                showError = true
            }
        }
        // postValue hands the state to the main thread asynchronously, so if several events arrive
        // before delivery, observers may see only the latest state. showRootButton is true only
        // for an empty list with the switch on in ICON mode, for example after AddChild then
        // DeleteChild(0).
        _contentLiveData.postValue(ChildrenFieldContentState(
            childList = modifiedChildren.children,
            validationErrors = errors,
            switchValue = modifiedChildren.hasChildren,
            shouldUpdateList = showError,
            showRootButton = modifiedChildren.children.isEmpty() &&
                    modifiedChildren.hasChildren &&
                    displayMode == FieldDisplayMode.ICON,
            fieldValue = Children.serialize(modifiedChildren)
        ))
    }
}
