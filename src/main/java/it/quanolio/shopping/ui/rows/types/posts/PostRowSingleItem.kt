/*
 * Epoxy model that fills a single-post row holder from a loadable post. A loading value binds
 * nothing, while loaded data sets the title, image, expires text and label. When points are
 * enabled it also sets the primary price, a struck-through secondary price and the author. Price
 * emphasis depends on which price is present, and container clicks run the supplied callback.
 */
package it.quanolio.shopping.ui.rows.types.posts

import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass
abstract class PostRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute var imageRatio: Float = 0f
    @EpoxyAttribute var showPoints: Boolean = false
    @EpoxyAttribute var item: Loadable<RowItem.Post> = Loadable.LoadingObject()
    @EpoxyAttribute var clickAction: () -> Unit = {}

    private fun setBigPrice(it: TextView) {
        it.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
        it.setTextSize(2, 18f)
    }

    private fun setSmallPrice(it: TextView) {
        it.setTextSize(2, 14f)
        it.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }

    override fun bind(holder: RowSingleViewHolder) {
        // A LoadingObject binds nothing, so the holder's views are left as they are.
        when (item) {
            is Loadable.LoadingObject -> Unit
            is Loadable.Data<RowItem.Post> -> {
                (item as Loadable.Data<RowItem.Post>).let {
                    holder.title.setTextAndShowIfNotBlank(it.data.name)
                    holder.image.loadImage(
                            it.data.thumbnail.urls?.mobile, imageRatio)
                    holder.subtitle1.setTextAndShowIfNotBlank(it.data.expires)
                    holder.label.setTextAndShowIfNotBlank(it.data.label)
                    if (showPoints) {
                        holder.pricePrimary.setTextAndShowIfNotBlank(it.data.pricingPrimary)
                        holder.priceSecondary.setTextAndShowIfNotBlank(it.data.pricingSecondary)
                        // The strike-through flag is OR'd in, keeping any flags already set on the
                        // view.
                        holder.priceSecondary.paintFlags =
                                holder.priceSecondary.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        holder.subtitle2.setTextAndShowIfNotBlank(it.data.author)
                        // Example: primary "10" and secondary "15" give an 18sp medium primary and
                        // a 14sp secondary; with a blank primary the secondary is styled at 18sp
                        // instead.
                        if (it.data.pricingPrimary.isBlank().not()) {
                            setBigPrice(holder.pricePrimary)
                            setSmallPrice(holder.priceSecondary)
                        } else setBigPrice(holder.priceSecondary)
                    }
                    holder.container.setOnClickListener { clickAction() }
                }
            }
        }
    }

    /**
     * Epoxy's own unbind runs first, then the holder's unbind.
     */
    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
