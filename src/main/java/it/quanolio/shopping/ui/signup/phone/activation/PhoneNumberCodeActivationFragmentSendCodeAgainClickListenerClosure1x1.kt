/*
 * Reports the outcome of a Retrofit call returning a VerifyRequestResponse back to the fragment it
 * was built with. Both callbacks hide the loading indicator first. A failed call shows a
 * connection alert, and a response shows an alert only when its status is not SUCCESS.
 */
package it.quanolio.shopping.ui.signup.phone.activation

import androidx.fragment.app.FragmentActivity

import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.api.model.auth.VerifyRequestResponse
import it.quanolio.shopping.util.exceptions.ResponseStatus
import it.quanolio.shopping.util.exceptions.toResponseStatus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhoneNumberCodeActivationFragmentSendCodeAgainClickListenerClosure1x1 internal constructor(
    private val fragment: PhoneNumberCodeActivationFragment
) : Callback<VerifyRequestResponse> {

    /**
     * Retrofit calls this when no HTTP response was obtained, such as on a network error, so there
     * is no body or status code to report.
     */
    override fun onFailure(call: Call<VerifyRequestResponse>, t: Throwable) {
        fragment.hideLoading()
        AlertDialogFacade.showAlert(
            fragment.requireContext(),
            fragment.getString(R.string.error_sending_sms),
            fragment.getString(R.string.error_sms_connection)
        )
    }

    override fun onResponse(
        call: Call<VerifyRequestResponse>,
        response: Response<VerifyRequestResponse>
    ) {
        fragment.hideLoading()
        // requireActivity throws IllegalStateException if the fragment has been detached before
        // the response arrives.
        if(response.toResponseStatus() != ResponseStatus.SUCCESS) AlertDialogFacade.showSmsSendingErrorAlert(fragment.requireActivity(), response)
    }

}
