/*
 * Sends screen-view tracking for the demographics onboarding screen to Events, with a debug log
 * line naming the field. The start call uses only the screen. The stop call also passes the field
 * key.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import timber.log.Timber

class DemographicsFragmentInteractor : BaseRxInteractor(),
    DemographicsFragmentContract.Interactor {

    override fun logScreenViewStartEvent(field: String) {
        Timber.d("startng tracking for $field")

        Events.startView(AnalyticsEvent.ScreenEnum.ONB_DEMOGRAPHICS)
    }

    override fun logScreenViewStopEvent(field: String) {
        Timber.d("stoping tracking for $field")

        // The field name is sent only on stop.
        Events.stopView(AnalyticsEvent.ScreenEnum.ONB_DEMOGRAPHICS, field)
    }
}
