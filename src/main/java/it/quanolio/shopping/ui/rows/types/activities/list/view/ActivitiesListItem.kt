/*
 * Epoxy model for one row of the activities list. While the item is loading, bind shows
 * placeholder views. Once data has loaded, it fills the image, title and date and wires the click
 * action. unbind removes the listener and resets the image, so a recycled holder keeps no old
 * callback or picture.
 */
package it.quanolio.shopping.ui.rows.types.activities.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.StringUtil

@EpoxyModelClass(layout = R.layout.item_activites_list)
abstract class ActivitiesListItem : EpoxyModelWithHolder<ActivitiesListViewHolder>() {

    @EpoxyAttribute
    var item: Loadable<RowItem.Activity> = Loadable.LoadingObject()

    /**
     * Excluded from hashing, so a new lambda instance alone does not make Epoxy treat the model as
     * changed.
     */
    @EpoxyAttribute(DoNotHash)
    var clickAction: () -> Unit = {}


    override fun bind(holder: ActivitiesListViewHolder) {
        // The local copy of the mutable property lets the smart casts in the branches below
        // compile.
        when (val item = item) {
            is Loadable.LoadingObject -> holder.showLoading()
            is Loadable.Data -> {
                holder.hideLoading()
                holder.image.loadImage(
                        item.data.thumbnail.urls?.mobile,
                        item.data.thumbnail.width,
                        item.data.thumbnail.height
                )
                // Both texts are reset before the conditional writes below, so a value that
                // ifNotBlank skips is left empty instead of showing text from an earlier bind.
                holder.title.text = ""
                holder.date.text = ""
                with(StringUtil) {
                    ifNotBlank(item.data.name) { holder.title.text = it }
                    ifNotBlank(item.data.date) { holder.date.text = it }
                }
                holder.container.setOnClickListener { clickAction.invoke() }
            }
        }
    }

    /**
     * Clearing the listener here stops a recycled holder from firing this model's clickAction.
     */
    override fun unbind(holder: ActivitiesListViewHolder) {
        super.unbind(holder)
        holder.container.setOnClickListener(null)
        holder.image.setImageResource(R.color.light)
    }
}
