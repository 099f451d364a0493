/*
 * Fragment base that records a screen view for the subclass's screen. Tracking starts in onStart
 * and stops in onStop, so each visible period is paired.
 */
package it.quanolio.shopping.ui.home

import com.hannesdorfmann.mosby.mvp.MvpView
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
abstract class ViperTrackingFragment<ViewType : MvpView> : ViperAiPassiveFragment<ViewType>() {
    abstract val screen: AnalyticsEvent.ScreenEnum

    override fun onStart() {
        super.onStart()
        // Track view imp
        Events.startView(screen)
    }

    override fun onStop() {
        super.onStop()
        // Track view imp
        Events.stopView(screen)
    }
}
