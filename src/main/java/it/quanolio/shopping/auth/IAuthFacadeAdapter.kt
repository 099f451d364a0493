/*
 * Authentication actions for callers; logOutAndRestart's callback defaults to doing nothing.
 */
package it.quanolio.shopping.auth

import android.content.Context

interface IAuthFacadeAdapter {

    fun logOutAndRestart(doAfterLogOut: () -> Unit = {})
    fun attemptFirstLoginAction(context: Context)

    fun isLoggedIn(): Boolean

}
