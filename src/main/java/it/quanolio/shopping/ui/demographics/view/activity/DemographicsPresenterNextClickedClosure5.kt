package it.quanolio.shopping.ui.demographics.view.activity

import ka.a_2

internal object DemographicsPresenterNextClickedClosure5 : (DemographicsEvent.NextClicked)->Unit {

    override fun invoke(nextClicked: DemographicsEvent.NextClicked) { a_2.e("Next page") }
}
