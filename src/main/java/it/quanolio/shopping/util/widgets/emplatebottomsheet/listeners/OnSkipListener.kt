/*
 * Callback run when the user taps skip on a redirecting bottom sheet.
 */
package it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners

fun interface OnSkipListener {

    fun onSkip()
}
