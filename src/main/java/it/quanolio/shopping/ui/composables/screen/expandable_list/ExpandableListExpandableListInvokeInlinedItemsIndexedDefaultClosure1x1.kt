/*
 * Maps an index to a key by calling the key function with that index and its item.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list

class ExpandableListExpandableListInvokeInlinedItemsIndexedDefaultClosure1x1(private val key: (Int, Any?) -> Any, private val items: List<Any?>): (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
