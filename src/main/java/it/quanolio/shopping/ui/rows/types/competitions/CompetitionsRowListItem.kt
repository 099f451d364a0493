/*
 * Binds one competition into a list-row view holder, with behaviour depending on whether the item
 * is still loading. While loading, the holder shows its loading state if enableLoadingStates is
 * set; otherwise the container is hidden but keeps its space. With data, loading is cleared, the
 * container is shown, and the name, thumbnail and, if showPrice is set, the points cost are filled
 * in. Taps are routed to clickAction.
 */
package it.quanolio.shopping.ui.rows.types.competitions

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class CompetitionsRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {
    @EpoxyAttribute
    var item: Loadable<RowItem.Competition> =
        Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    @EpoxyAttribute
    var imageRatio: Float = 0f

    @EpoxyAttribute
    var showPrice: Boolean = true

    @EpoxyAttribute
    var enableLoadingStates: Boolean = false

    override fun bind(holder: RowListItemViewHolder) {
        when (val item = item) {
            is Loadable.LoadingObject -> {
                if (enableLoadingStates) {
                    holder.showLoading()
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout size, so the list does not
                    // shift when data later replaces the placeholder.
                    holder.container.visibility = View.INVISIBLE
                }
            }

            is Loadable.Data -> with(item) {
                // Both resets are needed because the same holder may earlier have been bound while
                // loading, leaving the loading state shown or the container invisible.
                holder.hideLoading()
                holder.container.visibility = View.VISIBLE
                holder.container.setOnClickListener { clickAction() }
                holder.title.text = data.name
                holder.image.loadImage(data.thumbnail.urls?.mobile, imageRatio)
                // With showPrice false, the whole price section is removed from layout.
                if (showPrice) {
                    holder.pricesSection.show()
                    holder.primaryPrice.text =
                        "${data.cost} ${Plural.points(PluralType.Counted(data.cost))}"
                } else {
                    holder.pricesSection.gone()
                }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
