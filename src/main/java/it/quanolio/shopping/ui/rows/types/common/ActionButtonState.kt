/*
 * Models a button as hidden, or shown enabled or disabled with its label text.
 */
package it.quanolio.shopping.ui.rows.types.common

sealed class ActionButtonState {
    object Hidden : ActionButtonState()
    data class Enabled(val text: String) : ActionButtonState()
    data class Disabled(val text: String) : ActionButtonState()
}
