/*
 * Holds a banner button's label and an optional action, which runs after hiding begins.
 */
package it.quanolio.shopping.util.status

data class StatusButtonData(
    val text: String,
    val clickAction: (() -> Unit)? = null
)
