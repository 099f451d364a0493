/*
 * Serves the follow-categories screen by handing each request to a Koin-injected collaborator,
 * resolved lazily on first use. The guest id comes from the guest repository, follow and unfollow
 * go to the subscriptions manager, and categories come from the shop facade. View and selection
 * events go to Events, and the final selection is sent through the consumer API.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.subscriptions.IShopFacade
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FollowCategoriesInteractor : BaseRxInteractor(), FollowCategoriesContract.Interactor, KoinComponent {

    private val consumerApi by inject<ConsumerApi>()
    private val guestRepository by inject<IGuestRepository>()
    private val subscriptionsManager by inject<IShopSubscriptionsManager>()
    private val shopFacade by inject<IShopFacade>()
    /**
     * Null when the repository has no local guest, which the presenter treats as "skip logging".
     */
    override fun getGuestId() = guestRepository.getLocalGuest()?.id
    override fun subscribeCategory(categoryId: Int, screen: ScreenEnum) =
        subscriptionsManager.followCategory(categoryId, screen)

    override fun unsubscribeCategory(categoryId: Int, screen: ScreenEnum) =
        subscriptionsManager.unfollowCategory(categoryId, screen)

    override fun getShopCategories() = shopFacade.getShopCategories()
    override fun logStartView(screen: ScreenEnum) = Events.startView(screen)
    override fun logStopView(screen: ScreenEnum) = Events.stopView(screen)
    /**
     * Events.categoriesSubscribed runs as soon as this method is called, before the returned
     * Single is subscribed. Its result is ignored, so the returned Single is the one from
     * consumerApi.followCategories.
     */
    override fun logSubscribedCategories(guestId: Int, subscribedCategories: String): Single<Unit> =
        Events.categoriesSubscribed(subscribedCategories).let {
            consumerApi.followCategories(LogSubscriptionsRequest(subscribedCategories, guestId))
        }
}
