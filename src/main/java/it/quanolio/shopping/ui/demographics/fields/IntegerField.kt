/*
 * Shows a single text input bound to one dynamic field. setupField writes the stored value in,
 * then forwards each later edit to fieldChanged as a ValueChange and clears any shown error. Focus
 * gains and losses are forwarded as FocusChange events with the current text.
 */
package it.quanolio.shopping.ui.demographics.fields

import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.util.appendStar
import io.reactivex.subjects.PublishSubject
@SuppressLint("ViewConstructor")
@Suppress("ViewConstructor")
class IntegerField(context: Context, dynamicField: DynamicField, fieldChanged: PublishSubject<UiEvent>, displayMode: FieldDisplayMode): ProfileField(context, fieldChanged, dynamicField, displayMode) {

    /**
     * Unlike the lazy layout below, this view is looked up while the object is being built. It
     * therefore relies on view already being available once the superclass constructor has
     * finished.
     */
    private val integerValue: EditText = view.findViewById(R.id.edit_text_integer)

    private val integerLayout by lazy { view.findViewById<TextInputLayout>(R.id.edit_text_layout_int) }

    override val layout: Int
        @LayoutRes
        get() = R.layout.integer_input_field

    override val value: String
        get() = integerValue.text.toString()

    override val inputLayout: TextInputLayout
        get() = integerLayout

    override fun setHint(hint: String, isRequired: Boolean) {
        integerLayout.hint = if(isRequired) hint.appendStar() else hint
    }

    override fun setupField() {
        // A null stored value leaves the input empty, because setText treats null as an empty
        // string.
        integerValue.setText(dynamicField.value)
        // skipInitialValue drops the text just set above, so only user edits produce events. The
        // ValueChange reads the EditText's current text rather than the emitted sequence.
        integerValue.textChanges().skipInitialValue().doOnNext { hideError() }
            .map{  ProfileUiEvent.ValueChange.Demographics(dynamicField.key, integerValue.text.toString()) }
            .subscribe(fieldChanged)

        // Fires on both gaining and losing focus; isFocused tells the two apart.
        integerValue.setOnFocusChangeListener { _, isFocused ->
            fieldChanged.onNext(ProfileUiEvent.FocusChange.Demographics(dynamicField.key, isFocused, integerValue.text.toString()))
        }

    }

}
