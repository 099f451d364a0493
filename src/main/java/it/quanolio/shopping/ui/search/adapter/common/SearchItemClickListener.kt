package it.quanolio.shopping.ui.search.adapter.common

import it.quanolio.shopping.api.search.model.SearchSectionItem

/**
 * A common interface to manage click on a result list item
 */
interface SearchItemClickListener {
    fun itemClicked(item: SearchSectionItem)
}
