/*
 * Asks the presenter's view to show loading when given a Disposable; nothing happens if the view
 * is null.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import io.reactivex.disposables.Disposable
internal class DemographicsPresenterHandleDemographicsUpdateClosure1x1x2(private val presenter: DemographicsPresenter) : (Disposable)->Unit {
    override fun invoke(subscription: Disposable) { presenter.view?.showLoading() }
}
