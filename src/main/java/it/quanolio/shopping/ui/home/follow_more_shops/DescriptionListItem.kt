/*
 * Epoxy model that shows one description string: the generated builder sets the description
 * attribute, and bind copies it into the holder's TextView.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.list_item_description)
abstract class DescriptionListItem : EpoxyModelWithHolder<DescriptionViewHolder>() {
    
    @field:EpoxyAttribute
    var description: String = ""
    
    override fun bind(holder: DescriptionViewHolder) {
        holder.description.text = description
    }
}
