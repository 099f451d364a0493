/*
 * Backs the loyalty presenter by forwarding screen and search analytics to the events logger,
 * passing the first-login attempt to the auth adapter, and reporting which loyalty features apply.
 * Koin injects its dependencies lazily, so each one resolves on first use.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import android.content.Context

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoyaltyInteractor : BaseRxInteractor(), LoyaltyContract.Interactor, KoinComponent {
  private val authFacadeAdapter: IAuthFacadeAdapter by inject()
  private val guestRepository: IGuestRepository by inject()
  private val eventsFacadeLogger: IEventsLogger by inject()
  /**
   * Read once when the interactor is built, so isPointsEnabled returns this same value for the
   * interactor's lifetime.
   */
  private val pointsEnabled: Boolean =
    AppStrategiesFactory.instance.isPointsEnabled

  override fun logSearchClick(screen: AnalyticsEvent.ScreenEnum) {
    eventsFacadeLogger.logSearchClicked(screen)
  }

  override fun logStarted(screen: AnalyticsEvent.ScreenEnum) {
    eventsFacadeLogger.logScreenStarted(screen)
  }

  override fun logStopped(screen: AnalyticsEvent.ScreenEnum) {
    eventsFacadeLogger.logScreenStopped(screen)
  }

  override fun attemptFirstLoginAction(context: Context) =
    authFacadeAdapter.attemptFirstLoginAction(context)

  /**
   * False when no guest is stored locally and also when the stored guest's tier is null.
   */
  override fun areTiersEnabled(): Boolean = guestRepository.getLocalGuest()?.tier != null

  override fun isPointsEnabled(): Boolean = pointsEnabled
}
