/*
 * Holder for the section title row, exposing its title and see-all text views.
 */
package it.quanolio.shopping.ui.rows.view_holder

import android.widget.TextView
import it.quanolio.shopping.R

class ListItemTitleViewHolder : KotlinEpoxyHolder() {
    val title by bind<TextView>(R.id.title)
    val seeAll by bind<TextView>(R.id.see_all)
}
