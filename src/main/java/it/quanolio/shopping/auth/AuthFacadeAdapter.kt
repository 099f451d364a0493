/*
 * Puts AuthFacade behind IAuthFacadeAdapter. On log-out it first syncs shop subscriptions, then
 * asks AuthFacade to sign out. Only when that request completes does it restart MainActivity in a
 * fresh task and then run the caller's callback.
 */
package it.quanolio.shopping.auth

import android.content.Context
import android.content.Intent
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.services.content.NetworkCallbackListener

class AuthFacadeAdapter(
    private val shopSubscriptionsManager: IShopSubscriptionsManager,
) : IAuthFacadeAdapter {

    private companion object {
        const val INTENT_GOT_SIGNED_OUT_KEY = "got_signed_out"
    }

    override fun logOutAndRestart(doAfterLogOut: () -> Unit) {
        shopSubscriptionsManager.syncSubscriptions(true)

        AuthFacade.logOut(object : NetworkCallbackListener {
            override fun requestComplete() {
                performUISignOut()
                doAfterLogOut()
            }

            // A failed log-out leaves the screen as it is and never calls doAfterLogOut.
            override fun requestFailed(errorCode: Int) = Unit
        })
    }

    private fun performUISignOut() {
        val context = QuanolioApplication.appContext

        // Requires context to start a new activity
        Intent(context, MainActivity::class.java).apply {
            putExtra(INTENT_GOT_SIGNED_OUT_KEY, true)
            // CLEAR_TASK works only together with NEW_TASK. The pair discards the back stack, and
            // NEW_TASK is required when starting from an application context.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

    /* pass-on */
    override fun attemptFirstLoginAction(context: Context) = AuthFacade.attemptFirstLoginAction(
        context)

    override fun isLoggedIn() = AuthFacade.isLoggedIn()

}
