package it.quanolio.shopping.util.login_helper

import java.security.SecureRandom

/**
 * Fills the sign-up forms of debug builds: a fresh e-mail address and password and a phone number, made up once per
 * app run so that the steps agree, and the SMS code once one has been received.
 */
class UserCreationHelper {

    private val random = SecureRandom()

    private val credentials: Pair<String, String> by lazy {
        Pair("user${System.currentTimeMillis()}@example.com", randomString(PASSWORD_CHARACTERS, PASSWORD_LENGTH))
    }

    /** A mobile number without the country code ("+32" is preset in debug builds). */
    private val mobileNumber: String by lazy { "4" + randomString(DIGITS, PHONE_DIGITS - 1) }

    /** The SMS code received for the phone number, if any. */
    var smsCode: String? = null

    fun getEmailAndPassword(): Pair<String, String> = credentials

    fun getPhoneNumber(): String = mobileNumber

    private fun randomString(characters: String, length: Int): String =
        (1..length).map { characters[random.nextInt(characters.length)] }.joinToString("")

    private companion object {
        const val DIGITS = "0123456789"
        const val PASSWORD_CHARACTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        const val PASSWORD_LENGTH = 12
        const val PHONE_DIGITS = 9
    }
}
