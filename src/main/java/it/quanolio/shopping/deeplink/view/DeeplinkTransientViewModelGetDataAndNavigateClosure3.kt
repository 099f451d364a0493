/*
 * Handles a Throwable raised during navigation. A SignInRequired error shows the sign-in dialog
 * when the destination equals Parking, and closes the view for any other destination. Every other
 * error shows the ERROR_NAVIGATION dialog with the message from getNetworkError.
 */
package it.quanolio.shopping.deeplink.view

import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.deeplink.NewScreenDestination
import it.quanolio.shopping.deeplink.Parking

internal class DeeplinkTransientViewModelGetDataAndNavigateClosure3(
    private val destination: NewScreenDestination,
    private val model: DeeplinkTransientViewModel
) : (Throwable) -> Unit {
    override fun invoke(rawError: Throwable) {
        when(rawError) {
            is SignInRequired -> {
                if (destination == Parking) {
                    model.showSignInDialog()
                } else {
                    model.closeView()
                }
            }
            else -> {
                model.showErrorDialog(
                    DeeplinkTransientDialogs.ERROR_NAVIGATION,
                    rawError.getNetworkError().message
                )
            }
        }
    }
}
