package it.quanolio.shopping.ui.rows.allList

import core.BaseInteractor

import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AllListInteractor : BaseInteractor(), AllListContract.Interactor, KoinComponent {

    private val eventLogger: IEventsLogger by inject()

    override fun logSearchClicked(screenEnum: AnalyticsEvent.ScreenEnum) {
        eventLogger.logSearchClicked(screenEnum)
    }
}
