/*
 * Pairs one result group with the items parsed under it.
 */
package it.quanolio.shopping.api.search.model

data class SearchResult(
    val group: SearchResultType,
    val items: List<SearchSectionItem>,
)
