/*
 * Epoxy model for a film tile in a FilmsRowViewHolder. While loading, it shows the holder's
 * placeholder if enableLoadingStates is set. Otherwise it makes the container invisible, which
 * keeps its space in the layout. With data, it makes the container visible, loads the
 * thumbnail-size image at imageRatio, and attaches the click callback. unbind removes the listener
 * and puts the light colour back on the image.
 */
package it.quanolio.shopping.ui.rows.types.films

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem

@EpoxyModelClass
abstract class FilmsRowListItem() : EpoxyModelWithHolder<FilmsRowViewHolder>() {

    @EpoxyAttribute
    var enableLoadingStates: Boolean = false

    @EpoxyAttribute
    var imageRatio: Float = 0f

    @EpoxyAttribute
    var item: Loadable<RowItem.Film> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: FilmsRowViewHolder) {
        when (val item = this.item) {
            is Loadable.LoadingObject -> {
                if (enableLoadingStates) holder.showLoading()
                else holder.container.visibility = View.INVISIBLE
            }
            is Loadable.Data -> {
                // Needed because a recycled holder may still be invisible from an earlier loading
                // bind with enableLoadingStates off.
                holder.container.visibility = View.VISIBLE

                holder.image.loadImage(item.data.thumbnail.urls?.thumbnail, imageRatio)

                holder.container.setOnClickListener { clickAction() }
            }
        }
    }

    override fun unbind(holder: FilmsRowViewHolder) {
        super.unbind(holder)

        holder.container.setOnClickListener(null)
        holder.image.setImageResource(R.color.light)
    }

}
