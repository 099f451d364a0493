package it.quanolio.shopping.util

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R

import java.security.MessageDigest
import java.text.Collator
import java.util.Locale

/**
 * Trimmed strings are compared at primary strength, so case and accents are ignored; "Café "
 * equals "cafe".
 */
fun String.equalsIgnoreMarks(other: String): Boolean =
    Collator.getInstance(Locale.ENGLISH).apply {
        // Diacritics are ignored
        strength = Collator.PRIMARY
    }.compare(this.trim(), other.trim()) == 0

fun String.sha256(): String = hashString(this, "SHA-256")

// Hex-encoded digest of the input with the given algorithm
private fun hashString(input: String, algorithm: String): String {
    // Bytes come from UTF-8 and become lowercase hex with two chars each, so SHA-256 gives 64
    // chars.
    return MessageDigest
        .getInstance(algorithm)
        .digest(input.toByteArray())
        .fold("", { str, it -> str + "%02x".format(it) })
}

// Replace '\n' with '<br/>'
fun String.replaceNewLineForHtmlTag() = this.replace("\n", "<br/>", false)

// Capitalizes the first char only if the language is the app locale language and the string
// has no upper case chars.
fun String.capitalizeFor(language: String) =
    if (language == QuanolioApplication.appContext.resources.getString(R.string.locale)) {
        // One upper case char anywhere leaves the string as it is; "xAB" stays "xAB".
        if (this.containsUpperCase().not()) {
            this.titlecaseFirstChar()
        } else this
    } else {
        this
    }

fun String.titlecaseFirstChar(): String {
    return if (this.isNotEmpty()) {
        // Titlecase differs from uppercase for some digraphs; 'ǆ' becomes 'ǅ'.
        this[0].titlecase() + this.substring(1)
    } else {
        this
    }
}

fun String.containsUpperCase(): Boolean =
    this.find { it.isUpperCase() } != null

/**
 * An empty string also falls back, while a blank " " is kept.
 */
infix fun String?.ifNullOrEmpty(defaultValue: () -> String): String =
    if (isNullOrEmpty()) defaultValue() else this!!

fun String.appendStar(): String = "$this *"
