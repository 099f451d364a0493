/*
 * Forwards each tracking call to a list of tracking strategies, which by default comes from
 * AppStrategiesFactory. Most calls are gated per strategy. When the user is logged in and the
 * local guest allows third-party data, every strategy gets the call. When the user is not logged
 * in, only strategies flagged anonymous get it. Login state and the local guest are read again on
 * each call, so the gate follows their current values. initialize and stopTracking skip the gate.
 */
package it.quanolio.shopping.factory.strategies.tracking

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent

class AggregateTracker(
  private val guestRepository: IGuestRepository,
  private val authFacade: IAuthFacadeAdapter,
  private val trackers: List<TrackingStrategy> =
    AppStrategiesFactory.instance.trackingStrategy
) : IAggregateTracker {

  /**
   * The local guest is fetched once per strategy on each call. If the user is logged in but the
   * guest is null or has allowThirdPartyData false, the anonymous branch is false as well, so no
   * strategy is called, not even an anonymous one.
   */
  private fun shouldTrack(strategy: TrackingStrategy): Boolean = shouldTrackLoggedIn(guestRepository.getLocalGuest()) ||
    shouldTrackAnonymous(strategy)

  private fun shouldTrackAnonymous(strategy: TrackingStrategy): Boolean = !authFacade.isLoggedIn() && strategy.anonymous

  private fun shouldTrackLoggedIn(guest: Guest?): Boolean = authFacade.isLoggedIn() && guest != null && guest.allowThirdPartyData

  /**
   * Computed once at construction from the fixed list. It is true if any strategy shares data,
   * whatever the consent state is.
   */
  override val sharesData: Boolean = trackers.any { it.sharesData }

  override fun guestUpdated() {
    trackers.forEach {
      if (shouldTrack(it)) {
        it.guestUpdated()
      }
    }
  }

  override fun initialize() {
    // Every strategy is initialized whatever the login or consent state.
    trackers.forEach { it.initialize() }
  }

  override fun onPause() {
    trackers.forEach {
      if (shouldTrack(it)) {
        it.onPause()
      }
    }
  }

  override fun onResume() {
    trackers.forEach {
      if (shouldTrack(it)) {
        it.onResume()
      }
    }
  }

  override fun signup(guest: Guest) {
    trackers.forEach {
      if (shouldTrack(it)) {
        it.signup(guest)
      }
    }
  }

  override fun startTracking() {
    trackers.forEach {
      if (shouldTrack(it)) {
        it.startTracking()
      }
    }
  }

  override fun stopTracking() {
    // Every strategy is stopped without the gate, so a strategy is still stopped when the consent
    // check would now fail.
    trackers.forEach { it.stopTracking() }
  }

  override fun trackEvent(analyticsEvent: AnalyticsEvent) {
    trackers.forEach {
      if (shouldTrack(it)) {
        it.trackEvent(analyticsEvent)
      }
    }
  }
}
