/*
 * A vertical LinearLayout base for profile form fields that inflates its subclass layout into
 * itself, configures the title and description or a help icon from the display mode, and validates
 * the current value against the field's rules. On every attach, mode and hint are applied again,
 * while setupField runs only once. Errors are shown on the subclass's TextInputLayout. Subclasses
 * provide the layout, value, input layout, hint styling and setup, and share the fieldChanged
 * subject with their owner.
 */
package it.quanolio.shopping.ui.demographics.fields.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.isRequired
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import io.reactivex.subjects.PublishSubject
abstract class ProfileField(
    context: Context,
    val fieldChanged: PublishSubject<UiEvent>,
    val dynamicField: DynamicField,
    protected val displayMode: FieldDisplayMode,
) : LinearLayout(context) {

    /**
     * Guards setupField so that detaching and re-attaching does not add a second text subscription
     * or listener.
     */
    private var isSetup = false

    protected val title: TextView by lazy { view.findViewById(R.id.title) }
    protected val description: TextView by lazy { view.findViewById(R.id.description) }

    protected abstract val layout: Int
    /**
     * Inflating with attachToRoot true adds the layout's children to this view and returns this
     * view. The first access of title, description or a subclass view triggers it.
     */
    protected val view: View by lazy { inflate(layout) }
    abstract val value: String

    abstract val inputLayout: TextInputLayout

    private fun configMode(mode: FieldDisplayMode) {
        when (mode) {
            FieldDisplayMode.PLAIN -> hideHeader()
            FieldDisplayMode.ICON -> {
                hideHeader()
                // In icon mode the header stays hidden and the help icon is added only when the
                // field asks for help.
                if (dynamicField.showHelp) {
                    configIconMode()
                }
            }
            FieldDisplayMode.HEADER -> showHeader()
            else -> Unit
        }
    }

    private fun hideHeader() {
        title.visibility = View.GONE
        description.visibility = View.GONE
    }

    private fun showHeader() {
        title.text = dynamicField.title
        description.text = dynamicField.description

        title.visibility = View.VISIBLE
        description.visibility = View.VISIBLE
    }

    private fun showIconDialog() {
        val dialog = AlertDialog.Builder(view.context).apply {
            setTitle(dynamicField.title)
            setMessage(dynamicField.description)
            setPositiveButton(R.string.ok) { di, _ -> di.dismiss() }
        }
        dialog.show()
    }

    protected abstract fun setHint(hint: String, required: Boolean)

    fun hideError() {
        inputLayout.error = null
    }

    open fun configIconMode() {
        inputLayout.run {
            // -1 is the TextInputLayout custom end icon mode, so the drawable set below is used.
            endIconMode = -1
            val drawable = context.getDrawable(R.drawable.no_checkin)
            drawable?.setTint(ContextCompat.getColor(context, R.color.action))
            endIconDrawable = drawable

            setEndIconOnClickListener { showIconDialog() }
        }
    }

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        orientation = VERTICAL

        configMode(displayMode)
        setHint(dynamicField.name, dynamicField.isRequired)
        // The mode and hint are applied on every attach, but the field is set up only once.
        if (!isSetup) {
            setupField()
            isSetup = true
        }
    }

    fun validate(): Boolean {
        // Every rule runs against the current value, and only the messages of failing rules are
        // kept.
        val errors = dynamicField.validation.mapNotNull { rule ->
            if (rule.validate(value)) {
                null
            } else {
                rule.getErrorMessage(context)
            }
        }

        return if (errors.isEmpty()) {
            hideError()
            true
        } else {
            // With several failures only the first message is shown, in rule order.
            displayError(errors.first())
            false
        }
    }

    /**
     * Checks only the required rules, showing the error of each failing one.
     */
    fun validateRequired(): Boolean {
        // With no Required rules the empty list makes all return true.
        return dynamicField.validation
            .filterIsInstance<ValidationRule.Required>()
            .map { validation ->
                val valid = validation.validate(value)
                // Each failing rule overwrites the error, so the last failing message stays
                // visible. map runs before all, so every rule is checked even after one fails.
                if (!valid) {
                    displayError(validation.getErrorMessage(context))
                }
                valid
            }
            .all { it }
    }

    private fun inflate(layoutId: Int): View {
        return LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    open fun displayError(error: String) {
        inputLayout.error = error
    }

    abstract fun setupField()
}
