/*
 * Runs a callback on a string only when it is non-null and not whitespace-only.
 */
package it.quanolio.shopping.util

class StringUtil {
    companion object {
        fun ifNotBlank(string: String?, lambda: (String) -> Unit) {
            if (string != null && !string.isBlank()) lambda(string)
        }
    }
}
