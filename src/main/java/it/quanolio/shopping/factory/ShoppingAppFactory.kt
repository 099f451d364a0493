package it.quanolio.shopping.factory

import android.graphics.drawable.Drawable
import it.quanolio.shopping.factory.strategies.ConsentDialogStrategy
import it.quanolio.shopping.factory.strategies.PointExpiryStrategy
import it.quanolio.shopping.factory.strategies.ProfileSettingsStrategy
import it.quanolio.shopping.factory.strategies.SoundStrategy
import it.quanolio.shopping.factory.strategies.TrackingRegion
import it.quanolio.shopping.factory.strategies.UpgradeProfileStrategy
import it.quanolio.shopping.factory.strategies.auth.AuthStrategy
import it.quanolio.shopping.factory.strategies.bottomnavigation.BottomNavigationStrategy
import it.quanolio.shopping.factory.strategies.intro_slides.IntroSlidesStrategy
import it.quanolio.shopping.factory.strategies.mall_group.MallGroupStrategy
import it.quanolio.shopping.factory.strategies.map.MapStrategy
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy
import it.quanolio.shopping.factory.strategies.parking.ParkingStrategy
import it.quanolio.shopping.factory.strategies.permission.PermissionStrategy
import it.quanolio.shopping.factory.strategies.push.NotificationStrategy
import it.quanolio.shopping.factory.strategies.shops.ShopDetailsStrategy
import it.quanolio.shopping.factory.strategies.signinbackground.SignInScreenConfig
import it.quanolio.shopping.factory.strategies.tracking.TrackingStrategy
import it.quanolio.shopping.factory.strategies.ui.ShopDetailStrategy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.UIStrategy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.HomeHeaderConfig
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashScreenConfig
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig

/**
 * ShoppingAppFactory is an interface that defines the strategies needed
 * to configure the shopping application.
 *
 * [DefaultStrategiesFactory] provides default strategies for most components, and these defaults can
 * be overridden in a custom implementation to suit specific use cases. For example with a custom [SignInScreenConfig]:
 *
 * class CustomSignInScreenConfig: SignInScreenConfig {
 *     override val backgroundImage = R.drawable.sign_in_screen_background
 *     override val logoImage = R.drawable.sign_in_screen_logo
 * }
 *
 * and then implement the interface using the custom strategies as follows:
 *
 * class CustomFactory: DefaultStrategiesFactory() {
 *     override val signInScreenConfig: SignInScreenConfig
 *         get() = CustomSignInScreenConfig()
 * }
 *
 * @property authStrategy returns the authentication strategy used by the shopping app.
 * @property bottomNavigationStrategy returns the bottom navigation strategy used by the shopping app.
 * @property consentDialogStrategy returns the consent dialog strategy used by the shopping app.
 * @property mallGroupStrategy returns the mall group strategy used by the shopping app.
 * @property parkingStrategy returns the parking strategy used by the shopping app.
 * @property trackingStrategy returns the tracking strategy used by the shopping app.
 * @property mapStrategy returns the map strategy used by the shopping app.
 * @property notificationStrategy returns the notification strategy used by the shopping app.
 * @property permissionsStrategy returns the permissions strategy used by the shopping app.
 * @property upgradeProfileStrategy returns the upgrade profile strategy used by the shopping app.
 * @property onboardingStrategy returns the onboarding strategy used by the shopping app.
 * @property shopDetailsStrategy returns the shop details strategy used by the shopping app.
 * @property showPointExpiryStrategy returns the point expiry strategy used by the shopping app.
 * @property profileSettings returns the profile settings strategy used by the shopping app.
 * @property signInScreenConfig returns the sign-in screen configuration used by the shopping app.
 * @property splashScreenConfig returns the splash screen configuration used by the shopping app.
 * @property showIntroSlidesStrategy returns the intro slides strategy used by the shopping app.
 * @property defaultTopBarBackground returns the default top bar background used by the shopping app.
 * @property defaultStatusIconsColor returns the default status icons color used by the shopping app.
 * @property soundStrategy returns the sound strategy used by the shopping app.
 * @property shopDetailStrategy returns the shop detail strategy used by the shopping app.
 * @property uiStrategy returns the UI strategy used by the shopping app.
 * @property isPointsEnabled returns a boolean indicating whether the points are enabled or disabled in the shopping app.
 * @property shouldShowWallet returns a boolean indicating whether the wallet section should be displayed or not.
 * @property homeHeaderConfig returns the home header configuration used by the shopping app.
 * @property newRedemptionFlow returns a boolean indicating whether the new redemption flow is enabled or not.
 * @property trackingRegion returns the tracking region used by the shopping app.
 */


interface ShoppingAppFactory {

    val authStrategy: AuthStrategy
    /**
     * Implementations may decide this at read time; the default re-checks the CnC use case on each
     * access, so the result can change.
     */
    val bottomNavigationStrategy: BottomNavigationStrategy
    val consentDialogStrategy: ConsentDialogStrategy
    /**
     * The default builds this from a string resource on every read, which requires the application
     * context to be available.
     */
    val mallGroupStrategy: MallGroupStrategy
    /**
     * The default queries the organization repository on each read rather than caching it.
     */
    val parkingStrategy: ParkingStrategy
    /**
     * Several trackers may run together; the default returns a new list with Facebook and Firebase
     * tracking on each read.
     */
    val trackingStrategy: List<TrackingStrategy>
    val mapStrategy: MapStrategy
    /**
     * A list so more than one push provider can be registered; the default holds only
     * QuanolioPush.
     */
    val notificationStrategy: List<NotificationStrategy>
    /**
     * The default derives this once from mapStrategy, so overriding the map strategy also changes
     * the permission flag this is built with.
     */
    val permissionsStrategy: PermissionStrategy
    /**
     * Nullable: DefaultStrategiesFactory leaves this, showPointExpiryStrategy and
     * showIntroSlidesStrategy null, so callers must handle their absence.
     */
    val upgradeProfileStrategy: UpgradeProfileStrategy?
    val onboardingStrategy: OnboardingStrategy
    val shopDetailsStrategy: ShopDetailsStrategy
    val showPointExpiryStrategy: PointExpiryStrategy?
    val profileSettings: ProfileSettingsStrategy
    val signInScreenConfig: SignInScreenConfig
    /**
     * The default keeps the pre-splash background and shows a single-color white spinner.
     */
    val splashScreenConfig: SplashScreenConfig
    val showIntroSlidesStrategy: IntroSlidesStrategy?
    val defaultTopBarBackground: Drawable
    val defaultStatusIconsColor: StatusbarConfig.StatusIconsColor
    val soundStrategy: SoundStrategy
    val shopDetailStrategy: ShopDetailStrategy
    val uiStrategy: UIStrategy
    /**
     * True in DefaultStrategiesFactory and overridden to false in StarterStrategiesFactory.
     */
    val isPointsEnabled: Boolean
    val shouldShowWallet: Boolean
    val homeHeaderConfig: HomeHeaderConfig?
    val newRedemptionFlow: Boolean
    val trackingRegion: TrackingRegion

    /** Returns whether the opening hours should be displayed or not. */
    fun shouldDisplayOpeningHours(): Boolean
}
