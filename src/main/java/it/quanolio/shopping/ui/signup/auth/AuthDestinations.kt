/*
 * Defines, as a sealed set, every place the auth flow can navigate to; objects need no data, data
 * classes carry what their target needs, and a `when` over them can be exhaustive.
 */
package it.quanolio.shopping.ui.signup.auth

import it.quanolio.shopping.factory.strategies.auth.AuthMethod
import it.quanolio.shopping.factory.strategies.auth.CustomAuth
import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface AuthDestinations : ScreenDestination {
  data class MainDestination(val startingTab: Int) : AuthDestinations
  object FollowCategories : AuthDestinations
  data class TermsDialog(val method: AuthMethod) : AuthDestinations
  object EmailBottomSheet : AuthDestinations
  object EmailSignIn : AuthDestinations
  object EmailSignUp : AuthDestinations
  data class CustomDestination(val customAuth: CustomAuth) : AuthDestinations
}
