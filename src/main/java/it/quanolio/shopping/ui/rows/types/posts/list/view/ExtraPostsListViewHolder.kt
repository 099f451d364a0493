/*
 * Holds the seven views of the post row that ExtraPostsListItem writes to, each looked up by id
 * through KotlinEpoxyHolder's bind delegate. Only expires has a name that differs from its id,
 * R.id.expiration.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view

import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView

class ExtraPostsListViewHolder : KotlinEpoxyHolder() {
    val container: View by bind(R.id.container)
    val image: ErrorHandlingImageView by bind(R.id.image)
    val title: TextView by bind(R.id.title)
    val expires: TextView by bind(R.id.expiration)
    val pricePrimary: TextView by bind(R.id.pricePrimary)
    val priceSecondary: TextView by bind(R.id.priceSecondary)
    val label: TextView by bind(R.id.label)
}
