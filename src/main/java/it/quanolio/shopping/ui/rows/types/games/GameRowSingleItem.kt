/*
 * Epoxy model for a single game card bound to RowSingleViewHolder. Loaded items fill the title,
 * image, label and description and make the container clickable. Loading items change nothing in
 * the holder, and unbind passes cleanup to the holder's own unbind.
 */
package it.quanolio.shopping.ui.rows.types.games

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass(layout = R.layout.item_rows_single)
abstract class GameRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {
    @EpoxyAttribute
    var item: Loadable<RowItem.Game> = Loadable.LoadingObject()

    @EpoxyAttribute
    var imageRatio: Float = 0f

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: RowSingleViewHolder) {
        when (val item = item) {
            is Loadable.LoadingObject -> { }
            is Loadable.Data -> {
                holder.title.setTextAndShowIfNotBlank(item.data.title)
                // imageRatio defaults to 0f unless the builder sets it, and the value goes
                // straight to loadImage.
                holder.image.loadImage(item.data.thumbnail.urls?.mobile, imageRatio)
                holder.label.setTextAndShowIfNotBlank(item.data.label)
                holder.subtitle1.setTextAndShowIfNotBlank(item.data.description)
                holder.container.setOnClickListener {
                    clickAction.invoke()
                }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
