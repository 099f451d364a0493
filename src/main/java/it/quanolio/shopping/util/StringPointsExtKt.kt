package it.quanolio.shopping.util

import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType

/**
 * Replaces the `[POINTS=n]` placeholders with the counted points word and the `[POINTS]`
 * placeholders with the non-counted one.
 */
fun String.getReplacePointPlaceholders(): String {
    val myString = this.replace("""\[POINTS=\d+]""".toRegex()) {
        // Example: [POINTS=3] becomes the counted word for 3. Digits too large for Int throw
        // NumberFormatException.
        Plural.points(PluralType.Counted("\\d+".toRegex().find(it.value)?.value?.toInt() ?: 0))
    }

    // A bare [POINTS] does not match the =n pattern, so both passes are needed.
    return myString.replace("[POINTS]", Plural.points(PluralType.NonCounted()))
}
