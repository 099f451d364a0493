/*
 * Contract each analytics backend implements: setup, pause and resume hooks, collection start and
 * stop, event and sign-up logging, plus two flags.
 */
package it.quanolio.shopping.factory.strategies.tracking

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.util.events.AnalyticsEvent

interface TrackingStrategy {
    val anonymous: Boolean
    val sharesData: Boolean

    fun initialize()
    fun onPause()
    fun onResume()
    fun trackEvent(analyticsEvent: AnalyticsEvent)
    fun startTracking()
    fun stopTracking()
    fun signup(guest: Guest)
    fun guestUpdated()
}
