/*
 * Shows a Choice-type dynamic field as a read-only text box that opens a pick-one dialog. The
 * stored value is the chosen item's index, as a string. A click emits a focus-gained event and
 * shows the dialog. A pick sets the text, and that text change emits a focus-lost event, closes
 * the dialog, then emits a value-change event carrying the index.
 */
package it.quanolio.shopping.ui.demographics.fields

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.widget.textChanges
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.InputFieldType
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.util.appendStar
import java.util.ArrayList
import io.reactivex.subjects.PublishSubject
@SuppressLint("ViewConstructor")
class ChoiceField(
    context: Context,
    dynamicField: DynamicField,
    fieldChanged: PublishSubject<UiEvent>,
    displayMode: FieldDisplayMode
) : ProfileField(context, fieldChanged, dynamicField, displayMode) {

    /**
     * Recomputed on every access. It requires dynamicField.type to be InputFieldType.Choice, or
     * the cast throws.
     */
    private val choicesList: List<String> get() = (dynamicField.type as InputFieldType.Choice).choiceList
    private val choiceLayout by lazy { view.findViewById<TextInputLayout>(R.id.edit_text_layout_choice) }
    internal val choiceET by lazy { view.findViewById<EditText>(R.id.edit_text_choice) }
    /**
     * Created once, on first use. Its listener only sets the text, so all events come from the
     * textChanges pipeline in setupField.
     */
    private val choiceDialog by lazy {
        SimpleChoiceDialogFragment.newInstance(object : OnChoiceItemClickListener {
            override fun onChoiceItemClicked(choice: String) {
                choiceET.setText(choice)
            }
        }, choicesList as ArrayList<String>)
    }

    /**
     * Unwraps nested ContextWrappers until it finds an AppCompatActivity. If it finds none, it
     * returns null, and showChoicesDialog then does nothing.
     */
    private fun scanForActivity(context: Context): AppCompatActivity? {
        return when (context) {
            is AppCompatActivity -> {
                context
            }
            is ContextWrapper -> {
                scanForActivity(context.baseContext)
            }
            else -> {
                null
            }
        }
    }

    /**
     * The stored value is an index string. With three choices, "2" shows the third, and "5" clears
     * the text. A null value leaves the text untouched, and the value must parse as an Int.
     */
    private fun setInitialValue() {
        dynamicField.value?.let {
            if (choicesList.lastIndex >= it.toInt()) {
                choiceET.setText(choicesList[it.toInt()])
            } else {
                choiceET.setText(null)
            }
        }
    }

    private fun showChoicesDialog() {
        scanForActivity(context)?.supportFragmentManager?.let { choiceDialog.show(it, null) }
    }

    override val inputLayout: TextInputLayout
        get() = choiceLayout

    /**
     * Maps the shown text back to its index. Text matching no choice, such as empty, gives "".
     */
    override val value: String
        get() {
            val index = choicesList.indexOf(choiceET.text.toString())
            return if (index > -1) index.toString() else ""
        }

    override val layout: Int
        get() = R.layout.choice_input_field

    override fun setHint(hint: String, required: Boolean) {
        choiceLayout.hint = if (required) hint.appendStar() else hint
    }

    /**
     * The initial value is set before the subscription, and skipInitialValue means it fires no
     * events. Not focusable plus TYPE_NULL keeps the keyboard away, so a tap only opens the
     * dialog. The click event sends the raw index, so an empty field reports "-1", not "".
     */
    override fun setupField() {
        setInitialValue()
        choiceET.isFocusable = false
        choiceET.inputType = InputType.TYPE_NULL
        choiceET.setOnClickListener {
            fieldChanged.onNext(ProfileUiEvent.FocusChange.Demographics(dynamicField.key, true, choicesList.indexOf(choiceET.text.toString()).toString()))
            showChoicesDialog()
        }

        // Text not in the list maps to -1. Focus-lost is emitted before the value change for the
        // same index.
        choiceET.textChanges()
            .skipInitialValue()
            .map { choicesList.indexOf(it.toString()) }
            .doOnNext {
                fieldChanged.onNext(ProfileUiEvent.FocusChange.Demographics(dynamicField.key, false, it.toString()))
                choiceDialog.dismiss()
            }
            .map { ProfileUiEvent.ValueChange.Demographics(dynamicField.key, it.toString()) }
            .subscribe(fieldChanged)

    }

}
