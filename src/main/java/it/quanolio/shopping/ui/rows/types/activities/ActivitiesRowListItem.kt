/*
 * Epoxy model that draws one activity as a list row, choosing what to show from the Loadable state
 * of its item. When data is present it reveals the container, hides the price section, and fills
 * in the title, thumbnail and an optional date subtitle. While loading, it either shows the
 * holder's loading state or keeps the row invisible. unbind hands cleanup to the view holder.
 */
package it.quanolio.shopping.ui.rows.types.activities

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class ActivitiesRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {
    /**
     * Defaults to the loading state, so a model built without an item renders as a placeholder.
     */
    @EpoxyAttribute
    var item: Loadable<RowItem.Activity> = Loadable.LoadingObject()

    @EpoxyAttribute
    var enableLoadingStates = false

    /**
     * Excluded from Epoxy's equals and hashCode, so a new lambda on its own does not make the
     * model count as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickAction: () -> Unit = {}

    @EpoxyAttribute
    var imageRatio: Float = 0f

    override fun bind(holder: RowListItemViewHolder) {
        when (val loadableItem = item) {
            is Loadable.Data -> {
                // Clears any loading state left from an earlier bind of this reused holder before
                // data is shown.
                holder.hideLoading()
                holder.container.visibility = View.VISIBLE
                holder.pricesSection.gone()
                // The title is assigned only for a non-blank name; a blank name leaves the text
                // view as it was.
                StringUtil.ifNotBlank(loadableItem.data.name) {
                    holder.title.text = it
                }
                // The URL is null when the thumbnail has no urls object; imageRatio defaults to 0
                // unless the caller sets it.
                holder.image.loadImage(loadableItem.data.thumbnail.urls?.mobile, imageRatio)
                if (loadableItem.data.date.isNotBlank()) {
                    holder.subtitle.text = loadableItem.data.date
                    holder.subtitle.show()
                } else {
                    holder.subtitle.gone()
                }
                holder.container.setOnClickListener {
                    clickAction()
                }
            }

            is Loadable.LoadingObject -> {
                if (enableLoadingStates) {
                    holder.showLoading()
                } else {
                    // Keep the row's space reserved while there is nothing to show
                    holder.container.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
