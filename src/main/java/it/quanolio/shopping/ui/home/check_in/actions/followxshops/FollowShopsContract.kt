/*
 * Sets the roles of the follow-shops screen. The view shows status panels and emits user actions
 * on uiEvents. The interactor loads shops and performs the follow action as a Single, and routing
 * opens the reward success screen. Module supplies the interactor and routing, using an instance
 * already held by BaseModule when one is set.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Single

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import io.reactivex.subjects.PublishSubject
interface FollowShopsContract {

  class Module {
    companion object : BaseModule<Interactor, Routing>() {
      /**
       * If the inherited interactor property is null, each call creates a new
       * FollowShopsInteractor.
       */
      override fun interactor(): Interactor = interactor ?: FollowShopsInteractor()
      /**
       * If the inherited routing property is null, each call creates a new FollowShopsRouting.
       */
      override fun routing(): Routing = routing ?: FollowShopsRouting()
    }
  }

  interface View : ViperView {

    override fun getContext(): Context

    fun showLoading()

    fun showLongLoading()

    fun showError()

    fun showSuccess(message: String)

    /**
     * The presenter side subscribes to this subject to receive follow and retry actions.
     */
    val uiEvents: PublishSubject<FollowShopsEvent>

    val args: Bundle?
  }

  interface Interactor: ViperRxInteractor {

    override fun attach()

    override fun detach(retainInstance: Boolean)

    fun loadShops(): List<Shop>

    /**
     * The result arrives asynchronously, and failures are delivered through the Single's error
     * path.
     */
    fun followXShops(shopIds: List<Int>): Single<ActionResult>
  }

  interface Routing : ViperRxRouting<Activity> {

    override fun attach(attachment: ContextHolder)

    override fun detach(retainInstance: Boolean)

    fun getRelatedContext(): Context?

    fun isContextAttached(): Boolean

    /**
     * The reward card config is passed through, so the success screen can show the earned reward.
     */
    fun goToActionRewardSuccessScreen(
      title: String,
      text: String,
      rewardConfig: RowRewardCardConfig
    )
  }
}
