/*
 * Holder exposing the R.id.title TextView through the base holder's bind delegate.
 */
package it.quanolio.shopping.ui.rows.types.posts

import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder

class MidSectionViewHolder : KotlinEpoxyHolder() {
    val title: TextView by bind(R.id.title)
}
