/*
 * Builds a scrollable form from DynamicField descriptions. The constructor inflates a container
 * once. createLayout then turns each field's InputFieldType into a matching ProfileField view,
 * appends it to the container and records it in fieldList. Every created field receives the same
 * fieldChanged subject. The validate methods walk fieldList, so they return true until fields have
 * been created.
 */
package it.quanolio.shopping.ui.demographics.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import it.quanolio.epe.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.InputFieldType
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.fields.ChoiceField
import it.quanolio.shopping.ui.demographics.fields.DateField
import it.quanolio.shopping.ui.demographics.fields.FullNameField
import it.quanolio.shopping.ui.demographics.fields.IntegerField
import it.quanolio.shopping.ui.demographics.fields.StringField
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenField
import io.reactivex.subjects.PublishSubject
class DynamicLayout(
    context: Context,
    attrs: AttributeSet
) : ScrollView(context, attrs) {

    /**
     * Every field view goes into this inflated container, not into the ScrollView itself, because
     * a ScrollView holds only one direct child.
     */
    private val linearLayout: LinearLayout

    /**
     * Holds the same views, in the same order, as were added to linearLayout, and is the list the
     * validate methods iterate.
     */
    private val fieldList = mutableListOf<ProfileField>()

    val fieldChanged = PublishSubject.create<UiEvent>()

    init {
        linearLayout = LayoutInflater.from(context)
            .inflate(it.quanolio.shopping.R.layout.dynamic_layout, this, true)
            .findViewById(R.id.dynamic_linear_layout)
    }

    fun createLayout(inputFields: List<DynamicField>) {
        // Unknown types map to null and are dropped by mapNotNull, so they get no view and are
        // never validated; every other type is shown in HEADER mode.
        val newFields = inputFields.mapNotNull {
            when (it.type) {
                is InputFieldType.Integer -> {
                    IntegerField(
                        context,
                        it,
                        fieldChanged,
                        FieldDisplayMode.HEADER
                    )
                }
                is InputFieldType.Date -> {
                    DateField(
                        context,
                        it,
                        fieldChanged,
                        FieldDisplayMode.HEADER
                    )
                }
                is InputFieldType.Choice -> {
                    ChoiceField(
                        context,
                        it,
                        fieldChanged,
                        FieldDisplayMode.HEADER
                    )
                }
                is InputFieldType.Name -> {
                    FullNameField(
                        context,
                        it,
                        fieldChanged,
                        FieldDisplayMode.HEADER
                    )
                }
                is InputFieldType.String -> {
                    StringField(
                        context,
                        it,
                        fieldChanged,
                        FieldDisplayMode.HEADER
                    )
                }
                is InputFieldType.Children -> {
                    ChildrenField(
                        context,
                        it,
                        fieldChanged,
                        FieldDisplayMode.HEADER
                    )
                }
                InputFieldType.Unknown -> {
                    null
                }
            }
        }
        // Appends after any earlier fields without clearing them, so calling createLayout twice
        // with the same list shows each field twice.
        newFields.forEach { view ->
            linearLayout.addView(view)
            fieldList.add(view)
        }
    }

    /**
     * Wraps the field in a list, so it is appended after any existing fields.
     */
    fun createLayout(inputField: DynamicField) {
        createLayout(listOf(inputField))
    }

    fun validateAllFields(): Boolean {
        // map calls validate() on every field before all() inspects the results, so each field
        // runs its validation even after an earlier one fails.
        return fieldList.map { it.validate() }.all { it }
    }

    fun validateRequiredFields(): Boolean {
        // Same full pass as validateAllFields, but it uses each field's required-only check.
        return fieldList.map { it.validateRequired() }.all { it }
    }

}
