/*
 * An Epoxy model that puts a reward onto a RowListItemViewHolder and has an explicit loading
 * branch. While item is a LoadingObject, the holder either shows its loading placeholders, when
 * enableLoadingStates is true, or has its container made INVISIBLE, which keeps the row's space.
 * Once Data arrives, hideLoading and VISIBLE undo either case. After that, the name, image,
 * optional points price, unavailable text and click are bound.
 */
package it.quanolio.shopping.ui.rows.types.rewards

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class RewardsRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {

    /**
     * This is false by default, so loading rows stay blank but still take up layout space.
     */
    @EpoxyAttribute var enableLoadingStates = false
    @EpoxyAttribute var imageRatio = 0f
    @EpoxyAttribute var item: Loadable<RowItem.Reward> = Loadable.LoadingObject()
    @EpoxyAttribute var clickAction: () -> Unit = {}
    @EpoxyAttribute var showPrice: Boolean = true

    override fun bind(holder: RowListItemViewHolder) {
        when (val item = item) {
            is Loadable.LoadingObject ->
                if (enableLoadingStates) {
                    holder.showLoading()
                } else {
                    holder.container.visibility = View.INVISIBLE
                }
            is Loadable.Data -> item.also {
                holder.hideLoading()
                holder.container.visibility = View.VISIBLE

                holder.title.text = it.data.name
                holder.image.loadImage(it.data.thumbnail.urls?.mobile, imageRatio)

                // pricesSection is shown or hidden on every bind, because a recycled holder may
                // have had the other state.
                if (showPrice) {
                    holder.pricesSection.show()
                    holder.primaryPrice.setTextAndShowIfNotBlank(
                        "${it.data.cost} ${Plural.points(PluralType.Counted(it.data.cost))}"
                    )
                } else {
                    holder.pricesSection.gone()
                }
                // The image fades only when the unavailable string is non-empty. For example, ""
                // gives fade(false) and an empty unavailable text.
                holder.image.fade(it.data.unavailable.length > 0)
                holder.unavailable.text = it.data.unavailable

                holder.container.setOnClickListener { clickAction.invoke() }
                // The subtitle gets gone() on every data bind, and this model never fills it.
                holder.subtitle.gone()
            }
        }
    }

    /**
     * Epoxy's unbind runs first, then the holder's own unbind clears its views.
     */
    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
