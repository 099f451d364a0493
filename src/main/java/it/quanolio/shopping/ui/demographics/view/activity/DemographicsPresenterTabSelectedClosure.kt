/*
 * Extracts the position from a tab-selection event and returns it as an Int.
 */
package it.quanolio.shopping.ui.demographics.view.activity

internal object DemographicsPresenterTabSelectedClosure : (DemographicsEvent.TabSelected)->Int {
    override fun invoke(tabSelected: DemographicsEvent.TabSelected) = tabSelected.position
}
