/*
 * Header row whose viewType of -1 cannot collide with item ordinals.
 */
package it.quanolio.shopping.api.search.model

data class SearchSectionHeader(val type: String) : SearchListItem {
    override val viewType = -1
}
