/*
 * RecyclerView adapter that shows one row per child, with a name field, a birth date field, and
 * add and delete buttons. It never changes dataSet itself. Every edit, add or delete goes to
 * actionListener as a ChildrenFieldEvent for the owner to handle. Validation errors set through
 * showValidationErrors cause a full rebind, and each row shows the error whose index equals its
 * position. Each ViewHolder stores its text watchers so that a rebind can detach the old ones
 * before new text is set.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.Child
import it.quanolio.shopping.ui.demographics.DatePickerProvider
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

internal class ChildListAdapter(
    private val dataSet: List<Child>,
    private val actionListener: (ChildrenFieldEvent) -> Unit,
) : RecyclerView.Adapter<ChildListAdapter.ViewHolder>() {

    /**
     * Holds the errors from the last showValidationErrors call. While the list is empty, every
     * field has its error cleared.
     */
    private var validationErrors: List<ValidationRule.ChildrenValidationError> = listOf()

    fun showValidationErrors(errors: List<ValidationRule.ChildrenValidationError>) {
        validationErrors = errors
        // Every row is rebound because any position may gain or lose an error.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        val child = dataSet[position]

        with(viewHolder.childName) {
            // Detaching the previous watcher before setText stops a recycled row from reporting
            // the bound text under its old position. The new watcher is attached after setText, so
            // binding itself emits no UpdateName.
            removeTextChangedListener(viewHolder.nameWatcher)
            setText(child.name)
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(editable: Editable?) {
                        // Sends the position captured at bind time, together with the field's full
                        // current text.
                        actionListener(
                            ChildrenFieldEvent.UpdateName(position, text.toString())
                        )
                    }
                }.also { viewHolder.nameWatcher = it }
            )

            // If no error matches this position, apply runs with a null receiver and the error is
            // cleared. For example, with errors only for index 2, row 0 is cleared and row 2 shows
            // field_required when invalidName is true.
            validationErrors.firstOrNull { error ->
                error.index == position
            }.apply {
                error = if (this?.invalidName == true)
                    context.getString(R.string.field_required)
                else null
            }
        }

        with(viewHolder.birthDate) {
            removeTextChangedListener(viewHolder.birthDateWatcher)
            setText(child.dateOfBirth)

            // With the field unfocusable and TYPE_NULL, no keyboard opens, so the text changes
            // only through the date picker opened on click.
            isFocusable = false
            inputType = InputType.TYPE_NULL

            setOnClickListener {
                DatePickerProvider.getEditTextDatePicker(this).show()
            }

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(editable: Editable?) {
                        actionListener(
                            ChildrenFieldEvent.UpdateBirthDate(position, this@with.text.toString())
                        )
                        // Clears the error as soon as a date is set, without waiting for a new
                        // validation pass. The name field has no such clearing.
                        if (!this@with.text.isNullOrEmpty()) {
                            this@with.error = null
                        }
                    }
                }.also { viewHolder.birthDateWatcher = it }
            )

            validationErrors.firstOrNull { error ->
                error.index == position
            }.apply {
                error = if (this?.invalidBirthDate == true)
                    context.getString(R.string.field_required)
                else null
            }
        }

        with(viewHolder.addButton) {
            // Only the last row shows the add button. With 3 items, itemCount.dec() is 2, so
            // positions 0 and 1 hide it.
            if (position < itemCount.dec()) {
                gone()
            } else {
                show()
                setOnClickListener {
                    actionListener(ChildrenFieldEvent.AddChild)
                }
            }
        }

        // The delete event carries the bound position, and removing the item is left to the
        // listener.
        viewHolder.deleteButton.setOnClickListener {
            actionListener(ChildrenFieldEvent.DeleteChild(position))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.child_list_item, viewGroup, false)

        return ViewHolder(view)
    }

    /**
     * The size is read from dataSet on each call, so the owner's changes to the list appear after
     * a notify.
     */
    override fun getItemCount() = dataSet.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val childName: EditText = view.findViewById(R.id.edit_text_first_name)
        val birthDate: EditText = view.findViewById(R.id.edit_text_date)

        val addButton: QuanolioButton = view.findViewById(R.id.button_add)
        val deleteButton: View = view.findViewById(R.id.button_delete)

        /**
         * Kept so the next bind can detach them. They are null until the first bind.
         */
        var nameWatcher: TextWatcher? = null
        var birthDateWatcher: TextWatcher? = null
    }
}
