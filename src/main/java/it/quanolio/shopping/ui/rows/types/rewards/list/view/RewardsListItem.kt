/*
 * Binds one reward row into a RowSingleViewHolder. While the item is a LoadingObject, nothing is
 * set on the views. Once data arrives, it fills the image, texts, optional cost, exclusive label
 * and unavailable state. The partial bind skips a full rebind when the previous model held an
 * equal item, and only refreshes the click listener. Unbinding is handed to the holder.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@StabilityInferred(parameters = 0)
@EpoxyModelClass
abstract class RewardsListItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute
    var showPoints: Boolean = false

    @EpoxyAttribute
    var item: Loadable<RowItem.Reward> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: RowSingleViewHolder) {
        item.let {
            when (it) {
                is Loadable.LoadingObject -> {
                }
                is Loadable.Data -> {
                    with(holder) {
                        image.loadImage(
                            url = it.data.thumbnail.urls?.mobile,
                            widthRatio = it.data.thumbnail.width,
                            heightRatio = it.data.thumbnail.height
                        )
                        title.setTextAndShowIfNotBlank(it.data.name)
                        subtitle1.setTextAndShowIfNotBlank(it.data.info)
                        if (showPoints) {
                            // Builds text such as "10 points" from the cost and its plural form;
                            // when showPoints is false the cost view is left untouched.
                            cost.setTextAndShowIfNotBlank(
                                "${it.data.cost} ${Plural.points(PluralType.Counted(it.data.cost))}"
                            )
                        }
                        if (it.data.isExclusive) {
                            label.isVisible = true
                        } else {
                            label.isGone = true
                        }
                        // A non-empty unavailable message both dims the image and is shown as
                        // text.
                        image.fade(it.data.unavailable.isNotEmpty())
                        unavailable.setTextAndShowIfNotBlank(it.data.unavailable)
                        // Set on every data bind so a click calls this model's clickAction rather
                        // than one left by the model previously bound to a recycled holder.
                        container.setOnClickListener {
                            clickAction()
                        }
                    }
                }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }

    override fun bind(holder: RowSingleViewHolder, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel is RewardsListItem) {
            // With an equal item the views already show the right data, so only the click lambda
            // is rebound; a different item falls back to the full bind path.
            if (previouslyBoundModel.item == this.item) {
                holder.container.setOnClickListener {
                    clickAction()
                }
            } else {
                super.bind(holder, previouslyBoundModel)
            }
        }
    }
}
