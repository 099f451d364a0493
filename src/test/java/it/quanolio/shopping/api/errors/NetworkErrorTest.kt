/*
 * Checks that getNetworkError turns HTTP failures and I/O exceptions into NetworkError values: a
 * kind read from the JSON error body, a user-facing message and the HTTP code. Each case builds an
 * HttpException with httpError, calls getNetworkError on it and compares the fields it derives.
 */
package it.quanolio.shopping.api.errors

import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.UnknownHostException
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import retrofit2.HttpException
import retrofit2.Response

@RunWith(AndroidJUnit4::class)
class NetworkErrorTest {

    /** The error body travels in the reason phrase, as ErrorBodyInterceptor puts it there. */
    private fun httpError(code: Int, body: String) = HttpException(
        Response.error<Any>(
            "".toResponseBody(),
            okhttp3.Response.Builder()
                .request(Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(body)
                .build()
        )
    )

    @After
    fun tearDown() = stopKoin()

    @Test
    fun errorBodiesBecomeTheirKindsAndMessages() {
        // A message keyed only by "phone" is read as PhoneMissing, and the generic text is shown
        // instead of the body's message.
        val phone = httpError(422, """{"error":{"code":"INVALID","message":{"phone":["missing"]}}}""").getNetworkError()
        assertEquals(NetworkError.Custom.PhoneMissing, phone.custom)
        assertEquals("Something went wrong. Please try again.", phone.message)

        val validation = httpError(
            422,
            """{"error":{"code":"INVALID","formatted_message":"Check [POINTS=2]","message":{"email":["taken"],"name":["blank"]}}}"""
        ).getNetworkError()
        // The field names come back in body order, and the formatted message turns the bracketed
        // token "[POINTS=2]" into the word "points".
        assertEquals(listOf("email", "name"), (validation.custom as NetworkError.Custom.Validation).fields)
        assertEquals("Check points", validation.message)

        // The kind depends on the body's error code, not on the status: both are 401, but only
        // PARKING_TOKEN_EXPIRED gives a kind.
        val parking = httpError(401, """{"error":{"code":"PARKING_TOKEN_EXPIRED"}}""").getNetworkError()
        assertEquals(NetworkError.Custom.ParkingToken, parking.custom)
        assertEquals(null, httpError(401, """{"error":{"code":"UNAUTHORIZED"}}""").getNetworkError().custom)
    }

    @Test
    fun unparseableBodiesAndIoErrorsGetGenericTexts() {
        // A body that is not JSON falls back to a text chosen by status: 503 gets the server text
        // and keeps its code, while 404 gets the generic one.
        val server = httpError(503, "Service Unavailable").getNetworkError()
        assertEquals("The server has a problem. Please try again later.", server.message)
        assertEquals(503, server.httpCode)
        assertEquals("Something went wrong. Please try again.", httpError(404, "Not Found").getNetworkError().message)
        // An exception with no HTTP response still yields a connection message.
        assertTrue(UnknownHostException().getNetworkError().message.startsWith("No connection"))
    }
}
