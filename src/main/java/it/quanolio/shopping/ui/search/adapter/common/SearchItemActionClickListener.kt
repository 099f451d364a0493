package it.quanolio.shopping.ui.search.adapter.common

import it.quanolio.shopping.api.search.model.SearchSectionItem

/**
 * A common interface to manage click on an action-button into the result list item
 */
interface SearchItemActionClickListener {
    /**
     * Receives the item bound to the row whose action button was tapped.
     */
    fun itemActionClicked(item: SearchSectionItem)
}
