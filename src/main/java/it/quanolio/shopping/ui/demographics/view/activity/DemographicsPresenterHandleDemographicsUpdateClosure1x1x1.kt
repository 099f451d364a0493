package it.quanolio.shopping.ui.demographics.view.activity

import io.reactivex.a0_2

internal class DemographicsPresenterHandleDemographicsUpdateClosure1x1x1(private val presenter: DemographicsPresenter) : (Unit)->a0_2<out Unit> {
    override fun invoke(unit: Unit): a0_2<out Unit> =  presenter.interactor.refreshGuest()
}
