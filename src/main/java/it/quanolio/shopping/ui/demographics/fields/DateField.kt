/*
 * Shows a date input that can't be typed into and is set only through a date picker dialog.
 * setupField fills in any stored value first, then disables keyboard entry, attaches the picker
 * and starts listening for text changes. Every later change pushes two events into the shared
 * fieldChanged subject: a focus-lost FocusChange, then a ValueChange carrying the new text.
 * Clicking the field sends a focus-gained FocusChange before the picker opens.
 */
package it.quanolio.shopping.ui.demographics.fields

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.DatePickerProvider
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.util.appendStar
import java.util.Calendar
import io.reactivex.subjects.PublishSubject
@Suppress("ViewConstructor")
@SuppressLint("ViewConstructor")
class DateField(context: Context,
                         dynamicField: DynamicField,
                         fieldChanged: PublishSubject<UiEvent>,
                         displayMode: FieldDisplayMode): ProfileField(context, fieldChanged, dynamicField, displayMode)
{

    // Views
    private val dateLayout by lazy { view.findViewById<TextInputLayout>(R.id.edit_text_layout_date) }
    private val dateET     by lazy { view.findViewById<EditText>(R.id.edit_text_date) }

    override val layout: Int
        @LayoutRes get() = R.layout.profile_field_date

    override val value: String
        get() = dateET.text.toString()

    override val inputLayout: TextInputLayout
        get() = dateLayout

    override fun setHint(hint: String, isRequired: Boolean){
        dateLayout.hint = if(isRequired) hint.appendStar() else hint
    }

    override fun setupField() {
        // The stored value must be set before subscribing: textChanges then reports it as the
        // initial value, which skipInitialValue drops, so loading a saved date emits no change
        // event.
        setInitialValue()
        setupDateField(dateET)
    }

    private fun setInitialValue(){
        dynamicField.value
            ?.let { dateET.setText(it) }
    }

    private fun setupDateField(text: EditText){
        // With no focus and TYPE_NULL input, no keyboard opens, so the click listener set up below
        // is the only way in.
        text.isFocusable = false
        text.inputType = InputType.TYPE_NULL
        setupDatePicker(text)
        text.textChanges()
            .skipInitialValue()
            .doOnNext { fieldChanged.onNext(ProfileUiEvent.FocusChange.Demographics(dynamicField.key, false, it.toString())) }
            .map {  ProfileUiEvent.ValueChange.Demographics(dynamicField.key, it.toString()) }
            .subscribe(fieldChanged)
    }

    private fun setupDatePicker(text: EditText){
        // Only an exact BeforeOrEqual rule sets the picker's upper bound
        val maxDate = dynamicField.validation.firstOrNull { it.javaClass == ValidationRule.BeforeOrEqual::class.java }
            ?.let { (it as ValidationRule.BeforeOrEqual).maxDate }
            ?.let { Calendar.getInstance().apply { time = it } }

        // The dialog is built once here and the same instance is shown on every click.
        val dialog = DatePickerProvider.getEditTextDatePicker(text, maxDate)
        text.setOnClickListener {
            // The focus-gained event carries the text as it was before the picker opens.
            fieldChanged.onNext(ProfileUiEvent.FocusChange.Demographics(dynamicField.key, true, dateET.text.toString()))
            dialog.show()
        }
    }

}
