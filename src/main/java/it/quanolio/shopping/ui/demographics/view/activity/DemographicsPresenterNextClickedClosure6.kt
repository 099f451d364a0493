package it.quanolio.shopping.ui.demographics.view.activity

import ka.a_2

internal object DemographicsPresenterNextClickedClosure6 : (Throwable)->Unit {

    override fun invoke(throwable: Throwable) { a_2.c(throwable) }
}
