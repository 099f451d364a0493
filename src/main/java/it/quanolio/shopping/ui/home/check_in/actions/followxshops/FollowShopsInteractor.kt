package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import b5.BaseInteractor
import it.quanolio.shopping.domain.shop.IFollowXShopsUseCase
import it.quanolio.shopping.domain.subscriptions.IShopFacade
import t9.KoinComponent
import t9.inject

class FollowShopsInteractor : BaseInteractor(), FollowShopsContract.Interactor, KoinComponent {

    private val shopFacade by inject<IShopFacade>()
    private val followXShopsUseCase by inject<IFollowXShopsUseCase>()

    override fun loadShops() = shopFacade.getAllShops().filter { it.isActive }

    override fun followXShops(shopIds: List<Int>) = followXShopsUseCase(shopIds)
}
