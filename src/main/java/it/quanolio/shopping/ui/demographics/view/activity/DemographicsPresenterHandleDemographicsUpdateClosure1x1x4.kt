/*
 * Logs the guest update through the interactor first, then calls the routing's proceedToActivity.
 */
package it.quanolio.shopping.ui.demographics.view.activity

internal class DemographicsPresenterHandleDemographicsUpdateClosure1x1x4(private val presenter: DemographicsPresenter) : (Unit)->Unit {
    override fun invoke(unit: Unit) {
        presenter.interactor.logGuestUpdated()

        presenter.routing.proceedToActivity()
    }
}
