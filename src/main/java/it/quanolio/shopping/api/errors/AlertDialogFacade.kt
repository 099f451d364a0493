/*
 * Shows alert dialogs with a single OK button. Without a listener, OK just dismisses the dialog.
 */
package it.quanolio.shopping.api.errors

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.auth.VerifyRequestResponse
import it.quanolio.shopping.util.L10n
import retrofit2.Response

object AlertDialogFacade {
    fun showAlert(context: Context, title: String, message: String, listener: DialogInterface.OnClickListener) {
        AlertDialog
            .Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, listener)
            .show()
    }

    fun showAlert(context: Context, title: String, message: String) {
        showAlert(context, title, message) { dialog, _ -> dialog.dismiss() }
    }

    /**
     * Reads the error body, parses it as ErrorResponse and wraps it with the HTTP status in
     * NetworkError to get the message. If any step yields null (no body, unparseable JSON, no
     * message), the localized unknown-error text is shown instead. string() consumes the body, so
     * it cannot be read again afterwards.
     */
    fun showSmsSendingErrorAlert(context: Activity, response: Response<VerifyRequestResponse>) =
        showAlert(
            context = context,
            title = L10n(R.string.error_occurred),
            message = response
                .errorBody()
                ?.string()
                ?.let { ErrorResponse.fromJson(it) }
                ?.let { NetworkError.fromErrorResponse(it, response.code()) }
                ?.message ?: L10n(R.string.error_unknown_try_again),
        )
}
