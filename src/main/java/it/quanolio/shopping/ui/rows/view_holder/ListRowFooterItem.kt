/*
 * Epoxy model for a section footer row that copies the description string, empty by default, into
 * the holder's description view on each bind.
 */
package it.quanolio.shopping.ui.rows.view_holder

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.list_item_section_footer)
abstract class ListRowFooterItem : EpoxyModelWithHolder<ListItemFooterViewHolder>() {
    @EpoxyAttribute var description: String = ""

    override fun bind(holder: ListItemFooterViewHolder) {
        holder.description.text = description
    }
}
