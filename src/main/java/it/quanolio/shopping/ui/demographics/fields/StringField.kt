/*
 * A single-line text input in the profile form: the value loaded from the dynamic field is shown,
 * the first max-length rule limits typing, and each edit or focus change is pushed to the shared
 * event subject as a demographics event keyed by the field key. The base class calls setupField
 * once on first attach; the value getter reads the live text for validation.
 */
package it.quanolio.shopping.ui.demographics.fields

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.util.appendStar
import io.reactivex.subjects.PublishSubject
@SuppressLint("ViewConstructor")
class StringField(
    context: Context,
    dynamicField: DynamicField,
    fieldChanged: PublishSubject<UiEvent>,
    displayMode: FieldDisplayMode,
) : ProfileField(context, fieldChanged, dynamicField, displayMode) {

    private val stringValue: EditText by lazy { view.findViewById(R.id.edit_text_string) }
    private val stringLayout: TextInputLayout by lazy { view.findViewById(R.id.edit_text_layout_string) }

    /**
     * The base class uses this layout for end icons, errors and hints.
     */
    override val inputLayout: TextInputLayout get() = stringLayout

    override val value: String get() = stringValue.text.toString()

    override val layout get() = R.layout.string_input_field

    override fun setHint(hint: String, required: Boolean) {
        // A required field named Email shows the appendStar form of that hint.
        stringLayout.hint = if (required) hint.appendStar() else hint
    }

    private fun setupMaxLengthValidator() {
        (dynamicField.validation.find { it is ValidationRule.MaxLength } as? ValidationRule.MaxLength)?.apply {
            stringValue.filters = arrayOf(InputFilter.LengthFilter(length))
        }
    }

    override fun setupField() {
        // The text is set before subscribing, so loading the stored value is not reported as a
        // user change.
        stringValue.setText(dynamicField.value)

        // The text-changes observable emits the current text on subscribe, so skip(1) drops that
        // first emission and only later edits reach fieldChanged.
        setupMaxLengthValidator()
        // Text change
        stringValue
            .textChanges()
            .skip(1)
            .map {
                // The event reads the view's text rather than the emitted sequence, so it carries
                // the text as a String.
                ProfileUiEvent.ValueChange.Demographics(
                    key = dynamicField.key,
                    value = stringValue.text.toString(),
                )
            }
            .subscribe(fieldChanged)

        // Focus change
        stringValue.setOnFocusChangeListener { _, hasFocus ->
            fieldChanged.onNext(
                ProfileUiEvent.FocusChange.Demographics(
                    key = dynamicField.key,
                    hasFocus = hasFocus,
                    value = stringValue.text.toString(),
                ),
            )
        }
    }
}
