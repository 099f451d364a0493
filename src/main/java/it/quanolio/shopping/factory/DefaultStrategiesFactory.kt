/*
 * Supplies the default set of strategies and flags for the shopping app, as a base that a concrete
 * factory extends by supplying the interface members not set here: top bar background, status
 * icons color, home header config and tracking region. Properties with a custom getter build a new
 * object on every read, so they reflect current state such as the CnC use case result or the
 * repository's organization. Stored properties are fixed once when the factory is constructed. The
 * two Koin-injected dependencies are resolved lazily on first use, so Koin must be started before
 * any getter that needs them is read.
 */
package it.quanolio.shopping.factory

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IHasCnCEnabledUseCase
import it.quanolio.shopping.factory.strategies.ConsentDialogStrategy
import it.quanolio.shopping.factory.strategies.PointExpiryStrategy
import it.quanolio.shopping.factory.strategies.ProfileSettingsStrategy
import it.quanolio.shopping.factory.strategies.SoundResource
import it.quanolio.shopping.factory.strategies.SoundStrategy
import it.quanolio.shopping.factory.strategies.UpgradeProfileStrategy
import it.quanolio.shopping.factory.strategies.auth.AuthStrategy
import it.quanolio.shopping.factory.strategies.auth.DefaultAuthStrategy
import it.quanolio.shopping.factory.strategies.bottomnavigation.BottomNavigationStrategy
import it.quanolio.shopping.factory.strategies.bottomnavigation.CNCBottomNavigation
import it.quanolio.shopping.factory.strategies.bottomnavigation.QuadBottomNavigation
import it.quanolio.shopping.factory.strategies.intro_slides.IntroSlidesStrategy
import it.quanolio.shopping.factory.strategies.mall_group.MallGroupStrategy
import it.quanolio.shopping.factory.strategies.mall_group.SingleMall
import it.quanolio.shopping.factory.strategies.map.MapStrategy
import it.quanolio.shopping.factory.strategies.map.WebMap
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingFollowShops
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy
import it.quanolio.shopping.factory.strategies.parking.ParkingStrategy
import it.quanolio.shopping.factory.strategies.parking.WebParking
import it.quanolio.shopping.factory.strategies.permission.PermissionStrategy
import it.quanolio.shopping.factory.strategies.push.QuanolioPush
import it.quanolio.shopping.factory.strategies.push.NotificationStrategy
import it.quanolio.shopping.factory.strategies.shops.ShopDetailsStrategy
import it.quanolio.shopping.factory.strategies.shops.ShopDirections
import it.quanolio.shopping.factory.strategies.signinbackground.DefaultSignInScreenConfig
import it.quanolio.shopping.factory.strategies.signinbackground.SignInScreenConfig
import it.quanolio.shopping.factory.strategies.tracking.FacebookTracking
import it.quanolio.shopping.factory.strategies.tracking.FirebaseTracking
import it.quanolio.shopping.factory.strategies.tracking.TrackingStrategy
import it.quanolio.shopping.factory.strategies.ui.DefaultUiStrategy
import it.quanolio.shopping.factory.strategies.ui.ShopDetailStrategy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.UIStrategy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashBackgroundType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashLoadingIndicatorType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashScreenConfig
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.composables.theme.MallColors
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 *
 * DefaultStrategiesFactory provides the default implementation of the ShoppingAppFactory interface,
 * which defines the strategies that need to be implemented by a concrete class that implements
 * the interface to configure the shopping application.
 *
 * @property shouldShowWallet a Boolean value that determines whether the wallet section should
 * be displayed or not, defaults to false
 *
 *
 */

abstract class DefaultStrategiesFactory: ShoppingAppFactory, KoinComponent {

    /**
     * Resolved lazily by Koin and invoked as a function each time bottomNavigationStrategy is
     * read.
     */
    private val hasCncEnabled: IHasCnCEnabledUseCase by inject()
    /**
     * Queried on every read of parkingStrategy, so WebParking receives whatever organization the
     * repository returns at that moment.
     */
    private val organizationRepository: IOrganizationRepository by inject()

    /**
     * Built once on first access, and open so subclasses can supply their own palette.
     */
    open val mallColors: MallColors by lazy {
        MallColors()
    }

    override val shouldShowWallet: Boolean = false

    /**
     * Null by default, so callers get no intro slides, point expiry or upgrade profile strategy
     * unless a subclass overrides these.
     */
    override val showIntroSlidesStrategy: IntroSlidesStrategy? = null

    override val showPointExpiryStrategy: PointExpiryStrategy? = null

    override val upgradeProfileStrategy: UpgradeProfileStrategy? = null

    override val isPointsEnabled: Boolean = true

    /**
     * Re-evaluated on every read: if the CnC use case returns true the result is
     * CNCBottomNavigation, otherwise QuadBottomNavigation, so a change in that flag shows up on
     * the next read.
     */
    override val bottomNavigationStrategy: BottomNavigationStrategy
        get() = if (hasCncEnabled()) CNCBottomNavigation() else QuadBottomNavigation()

    override val onboardingStrategy: OnboardingStrategy = OnboardingFollowShops

    override val mallGroupStrategy: MallGroupStrategy
        get() {
            // Reads the public key string resource through the application context on each access,
            // so appContext must already be set before this getter runs.
            val mallKey = QuanolioApplication.appContext.getString(
                R.string.QUANOLIO_PUBLIC_KEY
            )
            return SingleMall(mallKey)
        }

    override val parkingStrategy: ParkingStrategy
        get() = WebParking(
            R.string.parking,
            organizationRepository.getOrganization()
        )

    /**
     * Both trackers are created anew on each read, so two reads never return the same instances.
     */
    override val trackingStrategy: List<TrackingStrategy>
        get() = listOf(
            FacebookTracking(),
            FirebaseTracking()
        )

    override val consentDialogStrategy: ConsentDialogStrategy
        get() = ConsentDialogStrategy.get()

    override val mapStrategy: MapStrategy
        get() = WebMap()

    override val notificationStrategy: List<NotificationStrategy>
        get() = listOf(
            QuanolioPush()
        )

    /**
     * Computed once, on first access, from mapStrategy's location-permission requirement. A
     * subclass that overrides mapStrategy changes this result, but a mapStrategy that changes
     * after that first read is not reflected.
     */
    override val permissionsStrategy: PermissionStrategy by lazy {
        PermissionStrategy(mapStrategy.requiresLocationPermission)
    }

    override val shopDetailsStrategy: ShopDetailsStrategy
        get() = ShopDirections()

    override val authStrategy: AuthStrategy = DefaultAuthStrategy()

    /**
     * Fixed at construction: keeps the pre-splash background and shows a single-color spinner
     * using the white color resource.
     */
    override val splashScreenConfig: SplashScreenConfig = object : SplashScreenConfig {
        override val background = SplashBackgroundType.KeepPreSplash
        override val loadingSpinnerType = SplashLoadingIndicatorType.SingleColor(R.color.white)
    }

    override val profileSettings: ProfileSettingsStrategy = ProfileSettingsStrategy()

    override val uiStrategy: UIStrategy
        get() = DefaultUiStrategy()

    override val shopDetailStrategy: ShopDetailStrategy = ShopDetailStrategy.DIALOG

    /**
     * Both sounds are null, so no sound resource is set for earning points or redeeming rewards
     * unless a subclass overrides this.
     */
    override val soundStrategy: SoundStrategy = object : SoundStrategy {
        override val earnPoints: SoundResource? = null
        override val redeemReward: SoundResource? = null
    }

    override val signInScreenConfig: SignInScreenConfig
        get() = DefaultSignInScreenConfig()

    override val newRedemptionFlow: Boolean = true

    /**
     * Returns true here; as an override it stays open, so subclasses can turn opening hours off.
     */
    override fun shouldDisplayOpeningHours(): Boolean {
        return true
    }
}
