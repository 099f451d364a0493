/*
 * Watches responses for a 401 while a session exists. It then decides from the error body whether
 * to sign the user out and restart. The response is always returned unchanged.
 */
package it.quanolio.shopping.api.interceptors

import it.quanolio.shopping.api.errors.ErrorResponse
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.util.FBUtills
import it.quanolio.shopping.util.events.IEventsLogger
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SignOutInterceptor : Interceptor, KoinComponent {
    private val authFacadeAdapter: IAuthFacadeAdapter by inject()
    private val eventLogger: IEventsLogger by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val session = AuthFacade.getSession()
        if (!session.isNullOrEmpty() && response.code == 401) {
            // peekBody copies the body, so later consumers can still read the original response
            // body.
            val json = response.peekBody(Long.MAX_VALUE).string()
            val errorResponse = ErrorResponse.fromJson(json)
            // fromErrorResponse only sets a Custom case for a 401 when the code contains
            // "PARKING". Only that case spares the session.
            val networkError = errorResponse?.let { NetworkError.fromErrorResponse(errorResponse, httpCode = response.code) }

            // An unparsable body leaves networkError null and also leads to sign-out.
            if (networkError?.custom == null) {
                Timber.d("Signout after requesting: %s", response.request.url)
                // The block logs the invalid-session event and resets the Facebook profile image.
                // When it runs is up to logOutAndRestart.
                authFacadeAdapter.logOutAndRestart {
                    eventLogger.logInvalidSessionSignOut()
                    FBUtills.resetFacebookProfileImage()
                }
            }
        }

        return response
    }

}
