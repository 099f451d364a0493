package it.quanolio.shopping.ui.rows.types.posts

import com.airbnb.epoxy.ModelCollector

/**
 * DSL function for adding the MidSectionItem model.
 */
fun ModelCollector.midSectionItem(modelInitializer: MidSectionItemBuilder.() -> Unit) {
  // The initializer runs on the new model before it is added, so its attributes are set when the
  // collector receives it.
  add(MidSectionItem_().apply(modelInitializer))
}

/**
 * DSL function for adding the PostRowSingleItem model.
 */
fun ModelCollector.postRowSingleItem(modelInitializer: PostRowSingleItemBuilder.() -> Unit) {
  add(PostRowSingleItem_().apply(modelInitializer))
}

/**
 * DSL function for adding the PostsRowListItem model.
 */
fun ModelCollector.postsRowListItem(modelInitializer: PostsRowListItemBuilder.() -> Unit) {
  add(PostsRowListItem_().apply(modelInitializer))
}
