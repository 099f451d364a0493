/*
 * Binds one game row in an Epoxy list: while the Loadable item is still loading, nothing is bound,
 * and once it holds data the thumbnail, title, description, label and click action are pushed into
 * the single-row holder.
 */
package it.quanolio.shopping.ui.rows.types.games.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@ViewTypeItem(RowSingleViewHolderProvider::class, resId = R.layout.row_single_item)
@EpoxyModelClass
abstract class GamesListItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

	/**
	 * Starts as a loading placeholder, so a model built without setting item binds no content.
	 */
	@EpoxyAttribute var item: Loadable<RowItem.Game> = Loadable.LoadingObject()

	@EpoxyAttribute var clickAction: () -> Unit = {}

	override fun bind(holder: RowSingleViewHolder) {
		when (val posterRowItem = item) {
			is Loadable.LoadingObject -> {}
			is Loadable.Data -> {
				// Thumbnail width and height are passed as ratios, and a null urls gives a null
				// mobile URL.
				holder.image.loadImage(
						url = posterRowItem.data.thumbnail.urls?.mobile,
						widthRatio = posterRowItem.data.thumbnail.width,
						heightRatio = posterRowItem.data.thumbnail.height
				)
				holder.title.setTextAndShowIfNotBlank(posterRowItem.data.title)
				holder.subtitle1.setTextAndShowIfNotBlank(posterRowItem.data.description)
				holder.label.setTextAndShowIfNotBlank(posterRowItem.data.label)
				// Clicks are wired only for loaded data; the loading case attaches no listener.
				holder.container.setOnClickListener { clickAction() }
			}
		}
	}

	override fun unbind(holder: RowSingleViewHolder) {
		super.unbind(holder)
		holder.unbind()
	}
}
