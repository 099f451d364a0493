package it.quanolio.shopping.ui.demographics.view.activity

import io.reactivex.p_2
import io.reactivex.u_2

internal class DemographicsPresenterHandleDemographicsUpdateClosure1x2(private val presenter: DemographicsPresenter) : (p_2<Throwable>)-> u_2<*> {

    override fun invoke(errorStream: p_2<Throwable>): u_2<*> {
        return errorStream.doOnNext{ HandleDemographicsUpdateErrorHandler(presenter)(it) }
    }
}
