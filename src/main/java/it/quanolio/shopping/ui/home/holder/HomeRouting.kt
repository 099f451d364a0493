/*
 * Forwards the first-login action to AuthFacade and passes the routing's related context, which
 * the base class types as an Activity.
 */
package it.quanolio.shopping.ui.home.holder

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.auth.AuthFacade

class HomeRouting : BaseRxRouting<Activity>(), HomeContract.Routing {
    override fun attemptFirstLoginAction() {
        AuthFacade.attemptFirstLoginAction(relatedContext)
    }
}
