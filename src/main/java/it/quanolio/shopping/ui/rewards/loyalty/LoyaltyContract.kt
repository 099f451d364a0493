/*
 * Declares the VIPER contract for the loyalty screen. The view exposes a LoyaltyEvent stream and
 * commands to show info and tier fragments. The interactor answers feature checks, runs the
 * first-login action and logs analytics. The routing navigates while it holds a context. Module's
 * companion supplies the interactor and routing used for the screen.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import it.quanolio.shopping.util.events.AnalyticsEvent
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface LoyaltyContract {
  interface View : ViperView, ILifeCycleEventsSource {
    /**
     * The single channel through which the view reports clicks and lifecycle moments; it carries
     * no data beyond the event type.
     */
    val uiEvents: Observable<LoyaltyEvent>

    fun initCustomToolbar(showInfoButton: Boolean)

    fun showPointsInfoFragment()
    fun showTiersInfoFragment()
    fun showTiersListFragment()

    val args: Bundle
    val screen: AnalyticsEvent.ScreenEnum

    override fun getContext(): Context
  }

  interface Interactor : ViperRxInteractor {
	  /**
	   * Tells whether tier features should be shown.
	   */
	  fun areTiersEnabled(): Boolean

	  fun isPointsEnabled(): Boolean

    /**
     * Needs a live Context, so call it only while the view is attached.
     */
    fun attemptFirstLoginAction(context: Context)

    fun logStarted(screen: AnalyticsEvent.ScreenEnum)

    fun logStopped(screen: AnalyticsEvent.ScreenEnum)

    fun logSearchClick(screen: AnalyticsEvent.ScreenEnum)

    override fun attach()

    override fun detach(isDestroying: Boolean)
  }

  interface Routing : ViperRxRouting<Activity> {
    fun getRelatedContext(): Context?

    fun goToPointsRewardsInfo()

    fun goToSearch()

    /**
     * Check this before navigating, since getRelatedContext can return null after detach.
     */
    fun isContextAttached(): Boolean

    override fun attach(view: ContextHolder)

    override fun detach(isDestroying: Boolean)
  }

  class Module {
    companion object : BaseModule<Interactor, Routing>() {

      override fun interactor(): Interactor {
        // Returns the interactor already held by BaseModule if one is set, otherwise a new
        // LoyaltyInteractor on each call, which is not stored here.
        return interactor ?: LoyaltyInteractor()
      }

      override fun routing(): Routing {
        // Same fallback as interactor(): an existing routing wins, else a fresh LoyaltyRouting per
        // call.
        return routing ?: LoyaltyRouting()
      }
    }
  }
}
