package it.quanolio.shopping.ui.demographics.view.fragment

import interactorimpl.BaseInteractorImpl
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

class DemographicsFragmentInteractor : BaseInteractorImpl(),
    DemographicsFragmentContract.Interactor {

    override fun logScreenViewStartEvent(field: String) {
        ka.a_2.a("startng tracking for $field")

        Events.startView(AnalyticsEvent.ScreenEnum.ONB_DEMOGRAPHICS)
    }

    override fun logScreenViewStopEvent(field: String) {
        ka.a_2.a("stoping tracking for $field")

        Events.stopView(AnalyticsEvent.ScreenEnum.ONB_DEMOGRAPHICS, field)
    }
}
