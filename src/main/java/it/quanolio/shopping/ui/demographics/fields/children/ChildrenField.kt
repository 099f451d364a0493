/*
 * Renders the children question as a switch plus a list of child rows, and routes every change
 * through ChildrenFieldViewModel. setupField wires the switch and the root add button to
 * view-model events and sends the initial value. Once the view is attached, handleContentState
 * applies each state from contentLiveData to the widgets and republishes the field value on
 * fieldChanged. Row edits from ChildListAdapter come back through actionListener, so the view
 * model handles every change to the list.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import io.reactivex.subjects.PublishSubject
@SuppressLint("ViewConstructor")
internal class ChildrenField(
    context: Context,
    dynamicField: DynamicField,
    fieldChanged: PublishSubject<UiEvent>,
    displayMode: FieldDisplayMode,
) : ProfileField(context, fieldChanged, dynamicField, displayMode) {

    private val switch: Switch = view.findViewById(R.id.switch_children)
    private val addButton: View = view.findViewById(R.id.button_add)

    private val switchLayout: TextInputLayout by lazy {
        view.findViewById(R.id.switch_layout_children)
    }

    private val recyclerView: RecyclerView by lazy {
        findViewById(R.id.child_list)
    }

    /**
     * Resolved on first use from the view tree's ViewModelStoreOwner, which must exist by then or
     * the !! throws. Every ChildrenField under the same owner gets the same instance, because the
     * lookup is keyed by class.
     */
    private val viewModel: ChildrenFieldViewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!)
            .get(ChildrenFieldViewModel::class.java)
    }

    /**
     * Set only by handleContentState, so reading value before the first state arrives throws.
     */
    private lateinit var fieldValue: String

    private fun handleContentState(state: ChildrenFieldContentState) {
        fieldValue = state.fieldValue
        switch.isChecked = state.switchValue
        // The adapter is rebuilt only when the state asks for it. Focus is cleared first so the
        // row being edited is not left focused while its views are replaced.
        if (state.shouldUpdateList) {
            with(recyclerView) {
                clearFocus()
                adapter = ChildListAdapter(state.childList, ::actionListener)
            }
        }
        if (state.showRootButton) addButton.show()
        else addButton.gone()
        // The cast assumes this state or an earlier one has already set an adapter. Null errors
        // leave the current row errors as they are.
        state.validationErrors?.let { (recyclerView.adapter as ChildListAdapter).showValidationErrors(it) }
        // Every state republishes the value under dynamicField.key, even a state that only changes
        // errors.
        fieldChanged.onNext(
            ProfileUiEvent.ValueChange.Demographics(dynamicField.key, state.fieldValue)
        )
    }

    override val layout: Int
        get() = R.layout.children_input_field

    override val inputLayout: TextInputLayout
        get() = switchLayout

    override val value: String
        get() = fieldValue

    override fun configIconMode() {
        view.findViewById<TextView>(R.id.description_icon_mode).apply {
            text = dynamicField.description
            show()
        }
    }

    override fun setupField() {
        addButton.setOnClickListener {
            viewModel.onViewEvent(ChildrenFieldEvent.AddChild)
        }
        switch.text = dynamicField.name
        switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onViewEvent(ChildrenFieldEvent.UpdateHasChildren(isChecked))
        }

        // The state that InitialData produces reaches the widgets only after onAttachedToWindow
        // starts observing contentLiveData.
        viewModel.onViewEvent(ChildrenFieldEvent.InitialData(dynamicField.value, displayMode))
    }

    /**
     * No hint is shown; the switch text carries the field name instead.
     */
    override fun setHint(hint: String, showHint: Boolean) = Unit
    /**
     * The message is ignored. The view model validates, and row errors come back through the next
     * state.
     */
    override fun displayError(error: String) {
        viewModel.onViewEvent(ChildrenFieldEvent.Validate)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            viewModel.contentLiveData.observe(lifecycleOwner, ::handleContentState)
        }
    }

    fun actionListener(event: ChildrenFieldEvent) {
        viewModel.onViewEvent(event)
    }
}
