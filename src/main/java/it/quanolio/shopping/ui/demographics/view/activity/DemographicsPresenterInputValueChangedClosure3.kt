/*
 * Accepts a demographics value-change event and does nothing with it, returning Unit.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import it.quanolio.shopping.ui.demographics.ProfileUiEvent

internal object DemographicsPresenterInputValueChangedClosure3 : (ProfileUiEvent.ValueChange.Demographics)->Unit {
    override fun invoke(demographics: ProfileUiEvent.ValueChange.Demographics)  = Unit
}
