/*
 * Epoxy model that shows a single film in a RowSingleViewHolder. In the loading state it touches
 * nothing. With data it passes the title to the holder through StringUtil.ifNotBlank, loads the
 * mobile-size thumbnail using imageRatio, and wires the container's click to clickAction. unbind
 * resets the holder through its own unbind.
 */
package it.quanolio.shopping.ui.rows.types.films

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.StringUtil

@EpoxyModelClass
abstract class FilmRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute
    var imageRatio: Float = 0f

    @EpoxyAttribute
    var item: Loadable<RowItem.Film> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: RowSingleViewHolder) {
        when (val item = this.item) {
            is Loadable.LoadingObject -> {
            }
            is Loadable.Data -> {
                StringUtil.ifNotBlank(item.data.title) { holder.title.text = it }

                // Unlike the competition model, which passes the thumbnail's width and height,
                // this model sizes the image with the imageRatio attribute.
                holder.image.loadImage(item.data.thumbnail.urls?.mobile, imageRatio)

                holder.container.setOnClickListener { clickAction() }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }

}
