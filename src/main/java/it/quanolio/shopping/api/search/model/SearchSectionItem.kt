/*
 * One search hit; its viewType is the type's ordinal, so shops gives 1.
 */
package it.quanolio.shopping.api.search.model

data class SearchSectionItem(
    val id: Int,
    val type: SearchResultType,
    val title: String,
    val thumbnail: String?,
) : SearchListItem {
    override val viewType = type.ordinal
}
