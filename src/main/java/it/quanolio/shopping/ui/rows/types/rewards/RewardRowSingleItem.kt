/*
 * An Epoxy model that puts one reward onto a RowSingleViewHolder. When item holds data, bind
 * writes the name, an optional points cost, the thumbnail and the info text, and wires up the
 * click. A LoadingObject leaves the holder as it was. bind reads the attributes on every call, so
 * they must be set before binding, and unbind passes cleanup on to the holder.
 */
package it.quanolio.shopping.ui.rows.types.rewards

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class RewardRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute var imageRatio = 0f

    @EpoxyAttribute var item: Loadable<RowItem.Reward> = Loadable.LoadingObject()

    @EpoxyAttribute var clickAction: () -> Unit = {}

    @EpoxyAttribute var showPoints: Boolean = false

    /**
     * Applied on every bind that shows points and never reset in this model, so a reused holder
     * keeps the 18sp medium style.
     */
    private fun TextView.setBigPrice() {
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    override fun bind(holder: RowSingleViewHolder) {
        // Copying the property into a local lets the when smart-cast it to Data, and the
        // LoadingObject branch does nothing to the views.
        when (val item = item) {
            is Loadable.LoadingObject -> Unit
            is Loadable.Data -> item.also {
                holder.title.setTextAndShowIfNotBlank(it.data.name)
                if (showPoints) {
                    holder.pricePrimary.show()
                    // For example, a cost of 5 gives "5 " followed by what Plural.points returns
                    // for Counted(5).
                    holder.pricePrimary.text = "${it.data.cost} ${Plural.points(PluralType.Counted(it.data.cost))}"
                    holder.pricePrimary.setBigPrice()
                } else {
                    holder.pricePrimary.gone()
                }
                holder.image.loadImage(it.data.thumbnail.urls?.mobile, imageRatio)

                // The title's line count depends on the subtitle: one line when info is shown and
                // two when it is hidden. Both branches set it, so a recycled holder never keeps
                // the other count.
                if (it.data.info.isNotBlank()) {
                    holder.subtitle1.text = it.data.info
                    holder.subtitle1.show()
                    holder.title.maxLines = 1
                } else {
                    holder.title.maxLines = 2
                    holder.subtitle1.gone()
                }

                // The listener calls clickAction only when the click happens, so it runs whatever
                // lambda this model holds at that moment.
                holder.container.setOnClickListener { clickAction.invoke() }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
