/*
 * Switches the user to another organization by sending the organization id and the local guest's
 * id to the consumer API. On success, cached user data is cleared first. Then the returned
 * subscriptions, API key, optional session, guest and organization are stored. The response itself
 * is dropped, so the caller sees only completion or an error.
 */
package it.quanolio.shopping.domain.mall_switch

import io.reactivex.Completable

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository

class SwitchMallUseCase(
    private val consumerApi: ConsumerApi,
    private val subscriptionsManager: IShopSubscriptionsManager,
    private val guestRepository: IGuestRepository,
    private val organizationRepository: IOrganizationRepository,
    private val cacheCleaner: ICacheCleaner
) : ISwitchMallUseCase {

    override fun invoke(organizationId: Int): Completable {
        // The guest id is null when no local guest is stored, and it is still sent in the request
        // map.
        val idGuest = guestRepository.getLocalGuest()?.id
        return consumerApi.selectMall(
            mapOf("organization_id" to organizationId, "guest_id" to idGuest)
        )
            .doOnSuccess {
                clearCachedData()
                subscriptionsManager.setSubscribedShops(it.subscriptions.toSet())
                AppStrategiesFactory.instance
                    .mallGroupStrategy
                    .selectMallApiKey(it.key.secret)
                // The existing session is kept when the response carries none.
                it.session?.let { AuthFacade.newSession(it) }
                guestRepository.setLocalGuest(it.guest)
                organizationRepository.setLocalOrganization(it.organization)
            }
            .ignoreElement()
    }

    private fun clearCachedData() {
        AuthFacade.removeUserCachedData()
    }
}
