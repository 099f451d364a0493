/*
 * Epoxy model for the exclusive rewards separator row: bind writes its message into the holder's
 * text view, and unbind blanks it.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.item_rewards_list_exclusive_separator)
abstract class RewardsListExclusiveSeparator : EpoxyModelWithHolder<ExclusiveSeparatorViewHolder>() {

    @EpoxyAttribute
    var message: String = ""

    override fun bind(holder: ExclusiveSeparatorViewHolder) {
        holder.message.text = message
    }

    override fun unbind(holder: ExclusiveSeparatorViewHolder) {
        super.unbind(holder)

        // Clearing the text keeps a recycled view from showing this message before its next bind.
        holder.message.text = ""
    }

}
