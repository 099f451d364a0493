/*
 * Epoxy model for the call-to-action row: bind runs the base bind, then passes the stored
 * clickAction lambda to the holder, which attaches it to the row.
 */
package it.quanolio.shopping.ui.rows.view_holder

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.list_item_call_to_action)
abstract class CallToActionListItem : EpoxyModelWithHolder<CallToActionViewHolder>() {
    @EpoxyAttribute var clickAction: () -> Unit = {}

    override fun bind(holder: CallToActionViewHolder) {
        super.bind(holder)
        holder.bind(clickAction)
    }
}
