/*
 * Sends tracking calls to the Facebook SDK. It takes part in anonymous tracking only when
 * constructed with anonymous set to true. startTracking turns on automatic event logging and
 * advertiser ID collection and tags events with the local guest's id. stopTracking clears the id
 * and turns both settings off. Events are logged under their type name with a Gson-built bundle.
 */
package it.quanolio.shopping.factory.strategies.tracking

import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.toBundle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FacebookTracking(override val anonymous: Boolean = false) : TrackingStrategy, KoinComponent {

  private val guestRepository: IGuestRepository by inject()

  private val gson: Gson by inject()

  /**
   * Lazy, so the logger is first built with the application context when an event or signup is
   * logged.
   */
  private val eventsLogger: AppEventsLogger by lazy { AppEventsLogger.newLogger(QuanolioApplication.appContext) }

  /**
   * Always true, which makes AggregateTracker.sharesData true whenever this strategy is in its
   * list.
   */
  override val sharesData: Boolean
    get() = true

  override fun guestUpdated() {
  }

  override fun initialize() {
    FacebookSdk.setAutoInitEnabled(true)
  }

  override fun onPause() {
  }

  override fun onResume() {
  }

  override fun signup(guest: Guest) {
    // Logs only the registration event with an empty bundle. The guest is not used.
    eventsLogger.logEvent("fb_mobile_complete_registration", Bundle())
  }

  override fun startTracking() {
    FacebookSdk.setAutoLogAppEventsEnabled(true)
    FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    // Without a local guest, the user ID is left as it was.
    guestRepository.getLocalGuest()?.let {
      AppEventsLogger.setUserID(it.id.toString())
    }
  }

  override fun stopTracking() {
    AppEventsLogger.clearUserID()
    FacebookSdk.setAutoLogAppEventsEnabled(false)
    FacebookSdk.setAdvertiserIDCollectionEnabled(false)
  }

  override fun trackEvent(analyticsEvent: AnalyticsEvent) {
    eventsLogger.logEvent(analyticsEvent.type.name, analyticsEvent.toBundle(gson))
  }
}
