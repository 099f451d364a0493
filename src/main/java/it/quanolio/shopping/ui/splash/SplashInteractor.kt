/*
 * Backs the splash screen's startup checks by forwarding calls to injected repositories, a use
 * case, the auth facade, the Facebook SDK and the AppStrategiesFactory singleton. Most methods
 * make one call and return its result unchanged, so the caller decides the order of steps. Koin
 * resolves the six injected collaborators lazily, on first access. Reactive work comes back as a
 * Single or Completable for the caller to subscribe to, while logout reports through two callbacks
 * instead.
 */
package it.quanolio.shopping.ui.splash

import android.os.Bundle
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import com.facebook.AccessToken
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.model.demographics.isRequired
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.domain.common.usecase.dataload.IRefreshOrganizationUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IRegionRepository
import it.quanolio.shopping.services.content.NetworkCallbackListener
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.facebook.login.LoginManager
class SplashInteractor : BaseRxInteractor(), SplashContract.Interactor, KoinComponent {

    private val cacheCleaner: ICacheCleaner by inject()
    private val authFacadeAdapter: IAuthFacadeAdapter by inject()
    private val demographicsRepository: IDemographicsRepository by inject()
    private val guestRepo: IGuestRepository by inject()
    private val refreshOrganizationUseCase: IRefreshOrganizationUseCase by inject()
    private val regionRepository: IRegionRepository by inject()

    /**
     * Expires cached entries tagged ROWS_DATA and clears the region repository's cache; neither
     * step returns anything.
     */
    override fun expireRowsAndRegionsCache() {
        cacheCleaner.expireCacheByTags(KeyTag.ROWS_DATA)
        regionRepository.clearCache()
    }

    /**
     * Emits true only when some dynamic demographic is required and still has a null value, so an
     * empty list gives false. Example: one required item with value null gives true, but with
     * value "x" gives false. A fetch error becomes false instead of reaching the subscriber.
     */
    override fun hasUnsetRequiredDemographics(): Single<Boolean> {
        return demographicsRepository
            .getDynamicDemographics()
            .map { ddList -> ddList.any { dd -> dd.isRequired && dd.value == null } }
            .onErrorReturn { false }
    }

    /**
     * Read from the factory on every access, not stored here.
     */
    override val splashScreenConfig get() = AppStrategiesFactory.instance.splashScreenConfig

    override val mallGroupStrategy get() = AppStrategiesFactory.instance.mallGroupStrategy

    override fun createAnonymousGuest(): Single<Guest> {
        return guestRepo.createAnonymousGuest()
    }

    override fun hasGuest() = guestRepo.getLocalGuest() != null

    /**
     * Checks only the Facebook SDK's current token, separately from isLoggedIn.
     */
    override fun isFacebookProfileLoggedIn(): Boolean {
        return AccessToken.getCurrentAccessToken() != null
    }

    override fun isLoggedIn() = authFacadeAdapter.isLoggedIn()

    override fun logOutFacebook() {
        LoginManager.getInstance().logOut()
    }

    /**
     * Adapts the two lambdas to a NetworkCallbackListener; the error id given to requestFailed is
     * dropped.
     */
    override fun logout(requestCompleted: () -> Unit, requestFailed: () -> Unit) {
        AuthFacade.logOut(object : NetworkCallbackListener {
            override fun requestComplete() = requestCompleted.invoke()
            override fun requestFailed(errorId: Int) = requestFailed.invoke()
        })
    }

    override fun refreshDynamicDemographics() = demographicsRepository.prefetchData()

    override fun refreshGuest(): Single<Guest> {
        return guestRepo.refreshGuest()
    }

    override fun refreshOrganization(): Completable {
        return refreshOrganizationUseCase()
    }

    /**
     * Hands the launch extras to every notification strategy, in list order.
     */
    override fun appStartedWithExtras(extras: Bundle) {
        AppStrategiesFactory.instance.notificationStrategy.forEach { s -> s.appStarted(extras) }
    }

    /**
     * Gives false when no upgrade-profile strategy is configured.
     */
    override fun shouldUpgradeProfile(): Boolean {
        return AppStrategiesFactory.instance.upgradeProfileStrategy?.shouldUpgrade ?: false
    }

    override fun trackAppStarted() = Events.appStart()

    override fun updateGuest(guest: Guest) = guestRepo.setLocalGuest(guest)

}
