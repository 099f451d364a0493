/*
 * Supplies this app's fixed choice of tracking, header, onboarding, consent, sign-in and UI
 * strategies by overriding DefaultStrategiesFactory, and is reached through a lazily created
 * single instance. Plain-initialized properties are built once, when that instance is constructed,
 * while getter-backed ones build a fresh object on every read. Construction loads a drawable from
 * the application context, so the first access to the instance needs that context to exist
 * already.
 */
package it.quanolio.shopping.factory

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.ConsentDialogStrategy
import it.quanolio.shopping.factory.strategies.TrackingRegion
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingFollowCategories
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy
import it.quanolio.shopping.factory.strategies.signinbackground.DefaultSignInScreenConfig
import it.quanolio.shopping.factory.strategies.signinbackground.SignInScreenConfig
import it.quanolio.shopping.factory.strategies.ui.DefaultUiStrategy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.UIStrategy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.HomeHeaderConfig
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.OpeningHoursLogoType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.shops.ShopListViewType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig

class AppStrategiesFactory private constructor() : DefaultStrategiesFactory() {
    override val trackingRegion: TrackingRegion = TrackingRegion.createDefault(196)

    override val homeHeaderConfig: HomeHeaderConfig = HomeHeaderConfig.Presets.Light(
        background = HomeHeaderConfig.Background.Image(R.drawable.home_tab_header),
        openingHoursLogoType = OpeningHoursLogoType.NoLogo,
        statusBarConfig = StatusbarConfig.NoOverrides,
        getPointsButtonConfig = HomeHeaderConfig.ButtonsConfig.ActionBackground
    )

    /**
     * Throws if the drawable can't be resolved, since the non-null assertion fails on a null
     * result.
     */
    override val defaultTopBarBackground: Drawable =
        ContextCompat.getDrawable(QuanolioApplication.appContext, R.drawable.tab_header)!!

    override val defaultStatusIconsColor: StatusbarConfig.StatusIconsColor = StatusbarConfig.StatusIconsColor.LIGHT

    override val onboardingStrategy: OnboardingStrategy = OnboardingFollowCategories

    /**
     * Newsletter consent is offered with its box pre-ticked, and a new strategy is built on each
     * read.
     */
    override val consentDialogStrategy: ConsentDialogStrategy
        get() = ConsentDialogStrategy.get(
            newsLetter = ConsentDialogStrategy.Newsletter.Enabled(
                textRes = R.string.epe_newsletter,
                isChecked = true
            )
        )

    /**
     * Each read returns a new anonymous config whose background is loaded again from the splash
     * drawable.
     */
    override val signInScreenConfig: SignInScreenConfig
        get() = object : DefaultSignInScreenConfig() {
            override fun getBackground(): Drawable? =
                ContextCompat.getDrawable(QuanolioApplication.appContext, R.drawable.splash_bg)
        }

    /**
     * Keeps all DefaultUiStrategy behaviour except the shop list, which is shown with categories
     * collapsed.
     */
    override val uiStrategy: UIStrategy
        get() = object : DefaultUiStrategy() {
            override val shopListViewType: ShopListViewType get() = ShopListViewType.CATEGORIES_COLLAPSED
        }

    companion object {
        private var INSTANCE: AppStrategiesFactory? = null

        /**
         * Creates the factory on first read and returns the cached one afterwards, and the private
         * constructor leaves this as the only way to obtain it.
         */
        val instance get() = INSTANCE
            ?: AppStrategiesFactory().also { INSTANCE = it }
    }
}
