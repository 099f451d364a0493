/*
 * Epoxy model for a section title row. Bind sets the title text, shows or hides the see-all view
 * according to the seeAll flag, and routes taps on it to clickAction.
 */
package it.quanolio.shopping.ui.rows.view_holder

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass(layout = R.layout.list_item_section_title)
abstract class ListRowTitleItem : EpoxyModelWithHolder<ListItemTitleViewHolder>() {
    @EpoxyAttribute var seeAll: Boolean = false
    @EpoxyAttribute var title: String = ""
    @EpoxyAttribute var clickAction: () -> Unit = {}

    override fun bind(holder: ListItemTitleViewHolder) {
        holder.title.text = title
        if (seeAll) {
            holder.seeAll.show()
        } else {
            holder.seeAll.gone()
        }
        // The listener is set even when see-all is hidden, and it replaces any listener left by a
        // previous bind.
        holder.seeAll.setOnClickListener { clickAction.invoke() }
    }
}
