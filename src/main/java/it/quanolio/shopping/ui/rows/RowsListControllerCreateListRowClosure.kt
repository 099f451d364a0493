/*
 * Configures the Epoxy carousel for one list row. It sets an id based on the row, equal padding on
 * all four sides with spacing between items, and then lets the controller add the items.
 */
package it.quanolio.shopping.ui.rows

import com.airbnb.epoxy.Carousel
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.ui.rows.helper.EpoxyRowCarouselBuilder

internal class RowsListControllerCreateListRowClosure(private val row: Row.List,
		 private val controller: RowsListController) : (EpoxyRowCarouselBuilder) -> Unit {

	override operator fun invoke(carousel: EpoxyRowCarouselBuilder) {
		carousel.id("row carousel ${row.id} ")
		// The arguments are left, top, right, bottom and item spacing; toInt truncates, so a
		// dimension of 12.7 becomes 12 px.
		carousel.padding(Carousel.Padding(
                controller.dimension.toInt(),
                controller.dimension.toInt(),
                controller.dimension.toInt(),
                controller.dimension.toInt(),
                controller.spacing.toInt()))
		controller.carouselItems(carousel, row)
	}
}
