/*
 * Epoxy model for one category chip: on bind its attributes are pushed into the holder's
 * RewardCategoryView, and on unbind the click listener is cleared.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.item_rewards_list_category)
abstract class RewardCategoryItem : EpoxyModelWithHolder<RewardCategoryViewHolder>() {

    @EpoxyAttribute var selected: Boolean = false

    @EpoxyAttribute var name: String = ""

    @EpoxyAttribute var clickAction: () -> Unit = {}

    override fun bind(holder: RewardCategoryViewHolder) {
        holder.button.apply {
            categoryName = name
            isChecked = selected
            // The lambda calls this model's clickAction when a click happens.
            setOnClickListener { clickAction() }
        }
    }

    override fun unbind(holder: RewardCategoryViewHolder) {
        super.unbind(holder)

        // Dropping the listener keeps a recycled view from running this model's action after it is
        // bound to another model.
        holder.button.setOnClickListener(null)
    }

}
