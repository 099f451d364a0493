/*
 * Carries out the demographics screen's navigation. Logging out resolves the auth facade adapter
 * from Koin and calls logOutAndRestart on it. Proceeding passes the related context to the
 * onboarding routing.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.util.onboarding.OnboardingRouting
import org.koin.core.component.KoinComponent
import org.koin.core.Koin

class DemographicsRouting : BaseRxRouting<Activity>(), DemographicsContract.Routing, KoinComponent {

    /**
     * The adapter is fetched from Koin on each call rather than held in a field.
     */
    override fun logOut() {
        getKoin().get<IAuthFacadeAdapter>().logOutAndRestart()
    }

    override fun getKoin(): Koin = super.getKoin()

    override fun proceedToActivity() {
        OnboardingRouting.proceedToActivity(relatedContext)
    }
}
