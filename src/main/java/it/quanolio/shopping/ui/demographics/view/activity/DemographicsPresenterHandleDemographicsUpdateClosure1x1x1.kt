/*
 * Ignores its Unit input and returns the SingleSource from the presenter's interactor
 * refreshGuest, so a Unit maps to a single.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import io.reactivex.SingleSource

internal class DemographicsPresenterHandleDemographicsUpdateClosure1x1x1(private val presenter: DemographicsPresenter) : (Unit)->SingleSource<out Unit> {
    override fun invoke(unit: Unit): SingleSource<out Unit> =  presenter.interactor.refreshGuest()
}
