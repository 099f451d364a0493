/*
 * Epoxy model for an activity shown as a single standalone row in the RowSingleViewHolder layout.
 * Only the Data state is drawn: it sets the title, thumbnail and date subtitle, and wires the
 * click. Any other Loadable state leaves the holder untouched.
 */
package it.quanolio.shopping.ui.rows.types.activities

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class ActivityRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {
  @EpoxyAttribute
  var item: Loadable<RowItem.Activity> = Loadable.LoadingObject()
  /**
   * Left out of Epoxy's model hashing, so swapping the callback alone does not trigger a rebind.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var clickAction: () -> Unit = {}
  @EpoxyAttribute
  var imageRatio: Float = 0f

  override fun bind(holder: RowSingleViewHolder) {
    when (val loadableItem = item) {
      is Loadable.Data -> {
        holder.title.setTextAndShowIfNotBlank(loadableItem.data.name)
        holder.image.loadImage(loadableItem.data.thumbnail.urls?.mobile, imageRatio)
        // The title gets a second line when there is no date below it
        if (loadableItem.data.date.isNotBlank()) {
          holder.subtitle1.setTextAndShowIfNotBlank(loadableItem.data.date)
          holder.subtitle1.show()
          // With the date visible, the title is held to one line.
          holder.title.maxLines = 1
        } else {
          holder.title.maxLines = 2
          holder.subtitle1.gone()
        }

        // The listener reads the model's clickAction at click time rather than copying it at bind.
        holder.container.setOnClickListener {
          clickAction()
        }
      }
      else -> {}
    }
  }

  /**
   * Epoxy's own unbind runs first, then the holder releases its views.
   */
  override fun unbind(holder: RowSingleViewHolder) {
    super.unbind(holder)
    holder.unbind()
  }
}
