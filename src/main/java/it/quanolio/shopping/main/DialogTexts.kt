/*
 * Holds a dialog's title and message as two read-only strings.
 */
package it.quanolio.shopping.main

class DialogTexts(title: String, message: String) {
    val title = title
    val message = message
}
