/*
 * Holder for the single section title row, exposing its title text view.
 */
package it.quanolio.shopping.ui.rows.view_holder

import android.widget.TextView
import it.quanolio.shopping.R

class SingleItemTitleViewHolder: KotlinEpoxyHolder() {
    val title by bind<TextView>(R.id.title)
}
