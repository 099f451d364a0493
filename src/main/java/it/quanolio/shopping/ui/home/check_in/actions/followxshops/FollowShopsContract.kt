package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Single

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

import interactor.BaseInteractor
import routing.Router
import view.BaseView
import view.ViewAttachment
import subject.EventSubject

interface FollowShopsContract {

  class Module {
    companion object : BaseModule<Interactor, Routing>() {
      override fun interactor(): Interactor = interactor ?: FollowShopsInteractor()
      override fun routing(): Routing = routing ?: FollowShopsRouting()
    }
  }

  interface View : BaseView {

    override fun getContext(): Context

    fun showLoading()

    fun showLongLoading()

    fun showError()

    fun showSuccess(message: String)

    val uiEvents: EventSubject<FollowShopsEvent>

    fun getArgs(): Bundle?
  }

  interface Interactor: BaseInteractor {

    override fun attach()

    override fun detach(retainInstance: Boolean)

    fun loadShops(): List<Shop>

    fun followXShops(shopIds: List<Int>): Single<ActionResult>
  }

  interface Routing : Router<Activity> {

    override fun attach(attachment: ViewAttachment)

    override fun detach(retainInstance: Boolean)

    fun getRelatedContext(): Context?

    fun isContextAttached(): Boolean

    fun goToActionRewardSuccessScreen(
      title: String,
      text: String,
      rewardConfig: RowRewardCardConfig
    )
  }
}
