/*
 * Epoxy model for a single section title row. Each bind copies the title string, empty by default,
 * into the holder's title view.
 */
package it.quanolio.shopping.ui.rows.view_holder

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.list_item_single_section_title)
abstract class SingleRowTitleItem : EpoxyModelWithHolder<SingleItemTitleViewHolder>() {
    @EpoxyAttribute
    var title: String = ""

    override fun bind(holder: SingleItemTitleViewHolder) {
        holder.title.text = title
    }
}
