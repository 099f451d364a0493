/*
 * Turns a failed call's Throwable into a NetworkError that holds a user-facing message, an
 * optional HTTP status and an optional Custom case. Connection, timeout and SSL failures get a
 * connection message. An HttpException's error body is read from the response message, so this
 * relies on ErrorBodyInterceptor having copied the body there. When that text parses as an
 * ErrorResponse, fromErrorResponse picks a Custom case from the status and the body. Otherwise the
 * status alone chooses between the server message and the unknown message.
 */
package it.quanolio.shopping.api.errors

import it.quanolio.shopping.R
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.getReplacePointPlaceholders
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException

data class NetworkError(
    val message: String,
    val httpCode: Int? = null,
    val custom: Custom? = null
) {

    sealed class Custom {
        object ParkingToken : Custom()
        object PhoneMissing : Custom()
        class Validation(val fields: List<String>) : Custom()
    }

    companion object {
        fun fromErrorResponse(errorResponse: ErrorResponse, httpCode: Int?): NetworkError {
            // ParkingToken is checked first and needs both a 401 or 403 status and a code
            // containing "PARKING". For example, 403 with a code of "PARKING_X" gives
            // ParkingToken.
            val custom = if (listOf(401, 403).contains(httpCode) && errorResponse.code.contains("PARKING")) {
                Custom.ParkingToken
            } else if (httpCode == 422) {
                // The whole list must equal one single phone/missing entry. A body with any extra
                // field error never matches and becomes Validation.
                if (errorResponse.message == listOf(ErrorResponse.Message("phone", listOf("missing")))) {
                    Custom.PhoneMissing
                } else {
                    // A null message list gives a Validation with no fields.
                    Custom.Validation(errorResponse.message?.map { it.key } ?: listOf())
                }
            } else null

            // A null formattedMessage falls back to the generic unknown-error text.
            val message = errorResponse.formattedMessage?.getReplacePointPlaceholders()
                                ?: L10n(R.string.error_unknown_try_again)

            return NetworkError(message, httpCode, custom)
        }
    }
}

fun Throwable.getNetworkError(): NetworkError =
    when (this) {
        is UnknownHostException,
        is SocketTimeoutException,
        is SSLException -> NetworkError(L10n(R.string.error_connection_try_again))
        is HttpException -> {
            // The error body is carried in the response message (see ErrorBodyInterceptor)
            val response = response()?.message()
            // A missing response passes null here. A null result, like unparsable text, takes the
            // run branch below.
            val errorResponse = ErrorResponse.fromJson(response)
            errorResponse?.let {
                NetworkError.fromErrorResponse(errorResponse, httpCode = code())
            } ?: kotlin.run {

                val httpCode = code()
                var message = L10n(R.string.error_unknown_try_again)
                // Only 5xx statuses get the server message. For example, 503 gives the server
                // message and 404 gives the unknown message.
                if (httpCode in 500..599) {
                    message = L10n(R.string.error_server_try_again)
                }

                NetworkError(message, httpCode = httpCode)
            }
        }
        else -> {
            // Other throwables carry no httpCode.
            NetworkError(L10n(R.string.error_unknown_try_again))
        }
    }
