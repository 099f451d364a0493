/*
 * Epoxy model that fills a list-row holder from a loadable post, with an optional loading
 * placeholder. Loaded data makes the container visible and sets the title, image, label and
 * author. The prices section is shown only when prices are enabled and at least one price is
 * non-blank, which also limits the title to one line. Clicks on the container run the supplied
 * callback.
 */
package it.quanolio.shopping.ui.rows.types.posts

import android.graphics.Paint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class PostsRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {

    @EpoxyAttribute var imageRatio: Float = 0f
    @EpoxyAttribute var item: Loadable<RowItem.Post> = Loadable.LoadingObject()
    @EpoxyAttribute var showPrice: Boolean = false
    @EpoxyAttribute var enableLoadingStates: Boolean = false
    @EpoxyAttribute var clickAction: () -> Unit = {}

    override fun bind(holder: RowListItemViewHolder) {
        when (item) {
            is Loadable.LoadingObject -> {
                // Without loading states the row is hidden but keeps its space, since INVISIBLE
                // views still take part in layout.
                if (enableLoadingStates) holder.showLoading()
                else holder.container.visibility = View.INVISIBLE
            }
            is Loadable.Data<RowItem.Post> -> {
                (item as Loadable.Data<RowItem.Post>).let {
                    holder.hideLoading()
                    holder.container.visibility = View.VISIBLE
                    StringUtil.ifNotBlank(it.data.name) { t -> holder.title.text = t }
                    holder.image.loadImage(it.data.thumbnail.urls?.mobile, imageRatio)
                    holder.label.setTextAndShowIfNotBlank(it.data.label)
                    // This first show/gone is overridden by the check below, which also looks at
                    // the price values.
                    if (showPrice) {
                        holder.pricesSection.show()
                        holder.primaryPrice.setTextAndShowIfNotBlank(it.data.pricingPrimary)
                        holder.secondaryPrice.setTextAndShowIfNotBlank(it.data.pricingSecondary)
                    } else holder.pricesSection.gone()
                    holder.subtitle.setTextAndShowIfNotBlank(it.data.author)
                    // Reads as !showPrice || (both blank). Example: showPrice true, primary "9"
                    // and a blank secondary show the section with a one-line title; with both
                    // blank the section is hidden and the title gets two lines.
                    if (!showPrice || it.data.pricingPrimary.isBlank() &&
                            it.data.pricingSecondary.isBlank()) {
                        holder.pricesSection.gone()
                        holder.title.maxLines = 2
                    } else {
                        holder.pricesSection.show()
                        holder.title.maxLines = 1
                        holder.secondaryPrice.paintFlags =
                                holder.secondaryPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    // The listener is replaced on each bind, so it always calls this model's
                    // callback.
                    holder.container.setOnClickListener { clickAction() }
                }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
