/*
 * Holder for the footer row, exposing its description text view lazily.
 */
package it.quanolio.shopping.ui.rows.view_holder

import android.widget.TextView
import it.quanolio.shopping.R

class ListItemFooterViewHolder : KotlinEpoxyHolder() {
    val description by bind<TextView>(R.id.description)
}
