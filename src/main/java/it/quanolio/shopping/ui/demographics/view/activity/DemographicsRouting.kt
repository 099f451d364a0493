package it.quanolio.shopping.ui.demographics.view.activity

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.a_2

import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.util.onboarding.OnboardingRouting

class DemographicsRouting : a_2<Activity>(), DemographicsContract.Routing, t9.a_2 {

    override fun logOut() {
        getKoin().e().c().g<IAuthFacadeAdapter>(IAuthFacadeAdapter::class, null, null).logOutAndRestart()
    }

    override fun getKoin(): s9.a_2 = super.getKoin()

    override fun proceedToActivity() {
        OnboardingRouting.proceedToActivity(relatedContext)
    }
}
