/*
 * Defines the actions a posts list can raise, each carrying the data its handler needs.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.RowItem

sealed class PostsListEvents: AllListUiEvents() {
    data class PostItemClicked(val postId: Int, val posts: List<RowItem.Post>): PostsListEvents()

    data class FollowShopClicked(
        val extraShopsItem: RowItem.ExtraShops
    ): PostsListEvents()
}
