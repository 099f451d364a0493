/*
 * Common supertype for search rows, distinguished by an integer viewType.
 */
package it.quanolio.shopping.api.search.model

sealed interface SearchListItem {
    val viewType: Int
}
