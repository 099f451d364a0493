/*
 * Groups an HTTP status code into one of four outcome kinds.
 */
package it.quanolio.shopping.util.exceptions

import retrofit2.Response

/**
 * The kind of outcome of an HTTP answer.
 */
enum class ResponseStatus {
    SUCCESS,
    CLIENT_ERROR,
    SERVER_ERROR,
    UNEXPECTED
}

/**
 * Only 2xx, 4xx and 5xx have ranges, so codes such as 304 or 101 give UNEXPECTED.
 */
fun Response<*>.toResponseStatus(): ResponseStatus = when (code()) {
    in 200..299 -> ResponseStatus.SUCCESS
    in 400..499 -> ResponseStatus.CLIENT_ERROR
    in 500..599 -> ResponseStatus.SERVER_ERROR
    else -> ResponseStatus.UNEXPECTED
}
