/*
 * A button label paired with the callback ConsentDialog runs on click.
 */
package it.quanolio.shopping.ui.dialogs.privacy

data class Action(val title: String, val handler: () -> Unit)
