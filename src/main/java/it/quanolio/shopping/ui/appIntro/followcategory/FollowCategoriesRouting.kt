/*
 * Leaves onboarding by starting MainActivity with a SELECT_STARTING_TAB extra taken from the
 * onboarding strategy, then finishing the current Activity.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import android.app.Activity
import android.content.Intent

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.main.MainActivity

class FollowCategoriesRouting :
    BaseRxRouting<Activity>(),
    FollowCategoriesContract.Routing {

    override fun goToMain() {
        Intent(relatedContext, MainActivity::class.java).apply {
            putExtra(
                "SELECT_STARTING_TAB",
                AppStrategiesFactory.instance.onboardingStrategy.tabAfterWelcome
            )
        }
            .also {
                relatedContext?.startActivity(it)
            }
        // Finishing after starting MainActivity keeps Back from returning here. If relatedContext
        // is null, nothing starts or finishes.
        relatedContext?.finish()
    }
}
