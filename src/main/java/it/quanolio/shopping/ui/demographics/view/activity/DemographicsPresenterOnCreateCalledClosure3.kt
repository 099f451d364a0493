package it.quanolio.shopping.ui.demographics.view.activity

import it.quanolio.shopping.api.model.demographics.DynamicField

/* Keeps only the fields that have no value yet. */
internal object DemographicsPresenterOnCreateCalledClosure3 : (List<DynamicField>)->List<DynamicField> {

    /**
     * Any field with a non-null value is dropped; an empty input gives an empty list.
     */
    override fun invoke(dynamicFields: List<DynamicField>): List<DynamicField> = dynamicFields.filter{ it.value == null }
}
