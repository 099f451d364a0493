/*
 * Events from the mall selector view; a row click carries the mall's id.
 */
package it.quanolio.shopping.ui.mall

sealed class MallSelectorViewEvents {
    data class MallItemClicked(val mallId: Int) : MallSelectorViewEvents()
}
