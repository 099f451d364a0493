/*
 * Sends the user from the splash activity to the next screen: demographics, intro slides,
 * registration, main, profile upgrade or mall selection. Each route works through the inherited
 * relatedContext activity. Most routes start the target and then finish splash, so Back does not
 * return to it. The mall selector is the exception and waits for a result. Deeplink targets from a
 * URI or from push data are only stored in DeeplinksManager.
 */
package it.quanolio.shopping.ui.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.deeplink.DeeplinkDestinationProducer
import it.quanolio.shopping.deeplink.DeeplinksManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity
import it.quanolio.shopping.ui.mall.viper.MallSelectorActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.util.SharedPrefs
import it.quanolio.shopping.util.onboarding.OnboardingChecker

/**
 * Class that permits to route from [Activity] to another [Activity], or move in next flow of the app.
 */
class SplashRouting : BaseRxRouting<Activity>(),
    SplashContract.Routing,
    DeeplinkDestinationProducer {

    override fun goToDynamicDemographics() {
        relatedContext?.run {
            startActivity(Intent(this, DemographicsActivity::class.java))
            finish()
        }
    }

    /**
     * OnboardingChecker decides whether this is the first use. On first use, the home-tab tour
     * flag is set, and intro slides open if that strategy exists, otherwise registration opens. On
     * any later run, MainActivity opens and splash finishes.
     */
    override fun redirectBasedOnFirstUse() {
        if (OnboardingChecker.shouldStartAppIntro()) {
            // Set a flag for the Home tour.
            SharedPrefs.put(SharedPrefs.Key.NEW_HOME_TAB_TOUR, true)
            if (AppStrategiesFactory.instance.showIntroSlidesStrategy != null) {
                goToIntroSlides()
            } else {
                goToRegistration()
            }
        } else {
            // If onboarding flag isn't set, it means that is not first use of app.
            val intent = Intent(relatedContext, MainActivity::class.java)
            relatedContext?.startActivity(intent)
            relatedContext?.let(Activity::finish)
        }
    }

    /**
     * Starts the screen intent given by the configured upgrade-profile strategy, then finishes
     * splash.
     */
    override fun goToUpgradeProfile() {
        relatedContext?.let {
            val intent = AppStrategiesFactory.instance.upgradeProfileStrategy?.upgradeScreen(it)
            it.startActivity(intent)
            it.finish()
        }
    }

    override fun goToMallSelector() {
        val selectMallIntent = Intent(relatedContext, MallSelectorActivity::class.java)
        // Started for a result with request code 90, so splash stays open to receive the
        // selection.
        relatedContext?.startActivityForResult(selectMallIntent, 90)
    }

    private fun goToRegistration() {
        val intent = Intent(relatedContext, AuthActivity::class.java)
        relatedContext?.startActivity(intent)
        relatedContext?.let(Activity::finish)
    }

    /**
     * Gets the intent from the strategy's setupModule. It is reached only after
     * redirectBasedOnFirstUse has found that strategy non-null.
     */
    private fun goToIntroSlides() {
        relatedContext?.let {
            val intent = AppStrategiesFactory.instance.showIntroSlidesStrategy?.setupModule(it)
            it.startActivity(intent)
            it.let(Activity::finish)
        }
    }

    /**
     * Only records the URI as the deeplink destination; nothing is opened here.
     */
    override fun setDeeplinkDestination(deeplinkUri: Uri) {
        with(DeeplinksManager) { setDestination(deeplinkUri) }
    }

    /**
     * Push-data form of the same hand-off to DeeplinksManager.
     */
    override fun setDeeplinkDestination(pushData: QuanolioPushData) {
        with(DeeplinksManager) { setDestination(pushData) }
    }

}
