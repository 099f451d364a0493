/*
 * Supplies the list of active shops and forwards follow requests for chosen shop ids, both through
 * domain services that Koin injects lazily on first use.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.domain.shop.IFollowXShopsUseCase
import it.quanolio.shopping.domain.subscriptions.IShopFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class FollowShopsInteractor : BaseRxInteractor(), FollowShopsContract.Interactor, KoinComponent {

    private val shopFacade by inject<IShopFacade>()
    private val followXShopsUseCase by inject<IFollowXShopsUseCase>()

    /**
     * Shops whose active flag is false are dropped, so inactive shops never reach the caller.
     */
    override fun loadShops() = shopFacade.getAllShops().filter { it.active }

    /**
     * The ids go unchanged to the use case's invoke operator, and its result is returned as is.
     */
    override fun followXShops(shopIds: List<Int>) = followXShopsUseCase(shopIds)
}
