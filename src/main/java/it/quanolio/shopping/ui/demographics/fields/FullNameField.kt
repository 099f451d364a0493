/*
 * Edits one name value through two inputs, first name and last name. The stored value is split
 * with readNameString to fill both inputs. Both value and every emitted change are joined back
 * with createNameString. Changes are sent to fieldChanged as ValueChange events only; this field
 * sends no focus events.
 */
package it.quanolio.shopping.ui.demographics.fields

import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.isRequired
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.parser.createNameString
import it.quanolio.shopping.ui.demographics.parser.readNameString
import it.quanolio.shopping.util.appendStar
import io.reactivex.subjects.PublishSubject
@SuppressLint("ViewConstructor")
@Suppress("ViewConstructor")
class FullNameField(context: Context,
                             dynamicField: DynamicField,
                             fieldChanged: PublishSubject<UiEvent>,
                             displayMode: FieldDisplayMode
): ProfileField(context, fieldChanged, dynamicField, displayMode){

    private val firstNameLayout by lazy { view.findViewById<TextInputLayout>(R.id.edit_text_layout_first_name) }
    private val firstNameET by lazy { view.findViewById<EditText>(R.id.edit_text_first_name) }

    private val lastNameLayout by lazy { view.findViewById<TextInputLayout>(R.id.edit_text_layout_last_name) }
    private val lastNameET by lazy { view.findViewById<EditText>(R.id.edit_text_last_name) }

    override val layout: Int
        @LayoutRes get() = R.layout.profile_field_name

    /**
     * Points at the first-name layout, so anything in the base class that works on inputLayout
     * acts on the first-name input.
     */
    override val inputLayout: TextInputLayout
        get() = firstNameLayout

    override val value: String
        get() = createNameString(firstNameET.text, lastNameET.text)

    override fun displayError(error: String) {
        // When the field is required, the error goes on the first blank input. For example, first
        // "Anna" and last "" puts it on the last name. When both are filled, no error is shown.
        if( dynamicField.isRequired ) {
            if( firstNameET.text.isBlank() )
                firstNameET.error = error
            else if( lastNameET.text.isBlank() )
                lastNameET.error = error
        }else super.displayError(error)
    }

    override fun setHint(hint: String, isRequired: Boolean){
        if(isRequired){
            firstNameLayout.hint = context.getString(R.string.first_name).appendStar()
            lastNameLayout.hint = context.getString(R.string.last_name).appendStar()
        }else{
            firstNameLayout.hint = context.getString(R.string.first_name)
            lastNameLayout.hint = context.getString(R.string.last_name)
        }
    }

    override fun setupField() {
        setInitialValues()
        // combineLatest waits until both inputs have emitted. textChanges emits each input's
        // current text when subscribed, so the first combined value is the loaded name, and
        // skip(1) drops it.
        Observable.combineLatest(firstNameET.textChanges(), lastNameET.textChanges(),
            BiFunction<CharSequence, CharSequence, String> { firstName, lastName -> createNameString(firstName, lastName) })
            .skip(1)
            .map{  ProfileUiEvent.ValueChange.Demographics(dynamicField.key, it) }
            .subscribe(fieldChanged)
    }

    private fun setInitialValues(){
        dynamicField.value?.let {
            // Indexes 0 and 1 require readNameString to return at least two entries. It is parsed
            // once per input.
            firstNameET.setText(readNameString(it)[0])
            lastNameET.setText(readNameString(it)[1])
        }
    }

}
