package it.quanolio.shopping.ui.rows.types.posts.list.view

import com.airbnb.epoxy.ModelCollector

/**
 * Creates an [ExtraPostsListItem_], configures it with [modelInitializer] and adds it to this collector.
 */
fun ModelCollector.extraPostsListItem(modelInitializer: ExtraPostsListItemBuilder.() -> Unit) {
    // The initializer runs on the new model before add, so all attributes are set before the
    // collector receives it.
    add(ExtraPostsListItem_().apply(modelInitializer))
}


/**
 * Creates a [PostsListItem_], configures it with [modelInitializer] and adds it to this collector.
 */
fun ModelCollector.postsListItem(modelInitializer: PostsListItemBuilder.() -> Unit) {
    add(PostsListItem_().apply(modelInitializer))
}
