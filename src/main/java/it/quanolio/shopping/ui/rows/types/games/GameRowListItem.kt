/*
 * Epoxy model for a game cell in a row list, bound to RowListItemViewHolder. While loading, it
 * either shows placeholders or only hides the cell, depending on enableLoadingStates. Once data
 * arrives, it reveals the cell, hides the prices section, fills the text and image, and wires the
 * click. unbind delegates cleanup to the holder.
 */
package it.quanolio.shopping.ui.rows.types.games

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone

@EpoxyModelClass(layout = R.layout.item_rows_list)
abstract class GameRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {
    @EpoxyAttribute
    var item: Loadable<RowItem.Game> = Loadable.LoadingObject()

    @EpoxyAttribute
    var imageRatio: Float = 0f

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    /**
     * When false, loading items keep their layout space but draw nothing.
     */
    @EpoxyAttribute
    var enableLoadingStates: Boolean = false

    override fun bind(holder: RowListItemViewHolder) {
        when (val item = item) {
            is Loadable.LoadingObject -> {
                if (enableLoadingStates) holder.showLoading()
                else holder.container.isInvisible = true
            }
            is Loadable.Data -> {
                holder.hideLoading()
                holder.pricesSection.gone()
                // Needed because a cell recycled from the loading state may still be invisible.
                holder.container.isVisible = true

                // Blank titles are skipped, so the view keeps whatever text it already had.
                StringUtil.ifNotBlank(item.data.title) { holder.title.text = it }
                // imageRatio stays 0f unless the builder sets it, and it is passed straight to
                // loadImage.
                holder.image.loadImage(item.data.thumbnail.urls?.mobile, imageRatio)
                holder.label.setTextAndShowIfNotBlank(item.data.label)
                holder.subtitle.setTextAndShowIfNotBlank(item.data.description)
                holder.container.setOnClickListener {
                    clickAction.invoke()
                }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        // The holder clears its own listeners and content, so the next item starts from a reset
        // view.
        holder.unbind()
    }
}
