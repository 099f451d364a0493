/*
 * Epoxy model that renders one competition into a RowSingleViewHolder. While the item is still
 * loading, bind leaves the holder untouched. Once data is present, it loads the mobile thumbnail
 * at the thumbnail's own width and height, fills the title and description, can add a cost label,
 * and routes clicks to clickAction. unbind hands cleanup to the holder's own unbind.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass
abstract class CompetitionsListItem() : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute
    var showPoints: Boolean = false

    @EpoxyAttribute
    var item: Loadable<RowItem.Competition> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: RowSingleViewHolder) {
        // Copying the mutable property into a local lets each branch smart-cast it to its subtype.
        when (val item = this.item) {
            is Loadable.LoadingObject -> {
            }
            is Loadable.Data -> {
                holder.image.loadImage(item.data.thumbnail.urls?.mobile, item.data.thumbnail.width, item.data.thumbnail.height)

                holder.title.setTextAndShowIfNotBlank(item.data.name)

                holder.subtitle1.setTextAndShowIfNotBlank(item.data.description)

                // When showPoints is false, this bind never writes the cost view. If it is true
                // and cost is 250, the text is "250 " followed by whatever Plural.points returns
                // for a count of 250.
                if (showPoints) {
                    val cost = item.data.cost.toString()
                    val pts = Plural.points(PluralType.Counted(item.data.cost))
                    holder.cost.setTextAndShowIfNotBlank("$cost $pts")
                }

                // The lambda calls clickAction when the click happens, so it runs whatever
                // callback the attribute holds at that moment.
                holder.container.setOnClickListener { clickAction() }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
