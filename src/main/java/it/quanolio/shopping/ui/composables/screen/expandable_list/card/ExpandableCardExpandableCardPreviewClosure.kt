/*
 * A no-op function object, usable wherever a () -> Unit callback is needed.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

internal object ExpandableCardExpandableCardPreviewClosure : () -> Unit {
    override fun invoke() = Unit
}
