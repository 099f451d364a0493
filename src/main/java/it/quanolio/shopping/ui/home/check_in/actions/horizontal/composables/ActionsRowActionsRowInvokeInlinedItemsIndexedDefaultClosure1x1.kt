package it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables

/**
 * Maps a list index to an item key by passing the index and the item at that index to [key].
 */
class ActionsRowActionsRowInvokeInlinedItemsIndexedDefaultClosure1x1(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
