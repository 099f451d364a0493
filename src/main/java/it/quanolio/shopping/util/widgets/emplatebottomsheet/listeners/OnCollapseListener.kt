/*
 * Callback run when a persistent bottom sheet reaches the collapsed state.
 */
package it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners

fun interface OnCollapseListener {

    fun onCollapse()
}
