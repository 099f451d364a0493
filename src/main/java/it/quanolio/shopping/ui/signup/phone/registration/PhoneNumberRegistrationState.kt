package it.quanolio.shopping.ui.signup.phone.registration

import it.quanolio.shopping.api.model.auth.VerifyRequestResponse
import it.quanolio.shopping.ui.common.state.UiState

/**
 * A closed set, so a `when` over these states needs no else branch.
 */
sealed class PhoneNumberRegistrationState : UiState
{
    /**
     * Loading state
     */
    object LoadingState : PhoneNumberRegistrationState()

    /**
     * Success state, data should be loaded into the success state
     */
    data class SuccessState(val verifyRequestResponse: VerifyRequestResponse) : PhoneNumberRegistrationState()

    /**
     * Error state
     */
    data class ErrorState(val err: Throwable) : PhoneNumberRegistrationState()
}
