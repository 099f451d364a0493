/*
 * Binds one competition into a single-row view holder. While the item is loading, nothing is set
 * on the holder. Once data arrives, it fills the title, points cost, thumbnail and optional
 * description, and routes taps on the container to clickAction. Unbind passes cleanup to the
 * holder after the base class runs.
 */
package it.quanolio.shopping.ui.rows.types.competitions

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
abstract class CompetitionRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {
    @EpoxyAttribute
    var item: Loadable<RowItem.Competition> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    @EpoxyAttribute
    var imageRatio: Float = 0f

    override fun bind(holder: RowSingleViewHolder) {
        // The loading branch changes nothing on the holder.
        when (val item = item) {
            is Loadable.LoadingObject -> {
            }

            is Loadable.Data -> {
                with(item) {
                    holder.title.setTextAndShowIfNotBlank(data.name)
                    // Cost is shown as the number, a space, then the form that Plural.points picks
                    // for that count, so a cost of 5 starts with "5 ".
                    holder.subtitle2.text =
                        "${data.cost} ${Plural.points(PluralType.Counted(data.cost))}"
                    holder.image.loadImage(data.thumbnail.urls?.mobile, imageRatio)
                    // A description fills the second line, so the title is capped at one line;
                    // without a description the title may use two lines and subtitle1 is removed
                    // from layout.
                    if (!data.description.isNullOrBlank()) {
                        holder.subtitle1.text = data.description
                        holder.subtitle1.show()
                        holder.title.maxLines = 1
                    } else {
                        holder.title.maxLines = 2
                        holder.subtitle1.gone()
                    }

                    holder.container.setOnClickListener { clickAction() }
                }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
