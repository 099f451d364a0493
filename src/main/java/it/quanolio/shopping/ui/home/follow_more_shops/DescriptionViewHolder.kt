/*
 * Holds the description TextView, found by id in the list_item_description layout.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder

class DescriptionViewHolder : KotlinEpoxyHolder() {
    val description: TextView by bind(R.id.description)
}
