package it.quanolio.shopping.ui.demographics.view.activity

import a6.b

internal class DemographicsPresenterHandleDemographicsUpdateClosure1x1x2(private val presenter: DemographicsPresenter) : (b)->Unit {
    override fun invoke(subscription: b) { presenter.view?.showLoading() }
}
