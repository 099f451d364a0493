/*
 * Takes a stream of errors and returns it with each Throwable handed to a new
 * HandleDemographicsUpdateErrorHandler as a side effect, while every item still passes through
 * unchanged.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class DemographicsPresenterHandleDemographicsUpdateClosure1x2(private val presenter: DemographicsPresenter) : (Observable<Throwable>)-> ObservableSource<*> {

    override fun invoke(errorStream: Observable<Throwable>): ObservableSource<*> {
        return errorStream.doOnNext{ HandleDemographicsUpdateErrorHandler(presenter)(it) }
    }
}
