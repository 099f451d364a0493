/*
 * Looks up a list row's views lazily by id and switches the row between a placeholder look, its
 * content and a reset state for reuse. showLoading blanks the texts, hides the label and shows
 * three placeholder views. hideLoading hides only those three views and restores none of the
 * content, so texts and images must be set elsewhere.
 */
package it.quanolio.shopping.ui.rows.types

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

/*
 Holds the views of a list row item, bound lazily by id
 */
class RowListItemViewHolder : KotlinEpoxyHolder() {
    val container by bind<View>(R.id.container)
    val image by bind<ErrorHandlingImageView>(R.id.image)
    val title by bind<TextView>(R.id.title)
    val pricesSection by bind<ConstraintLayout>(R.id.pricesSection)
    val primaryPrice by bind<TextView>(R.id.pricePrimary)
    val secondaryPrice by bind<TextView>(R.id.priceSecondary)
    val subtitle by bind<TextView>(R.id.subtitle)
    val label by bind<TextView>(R.id.label)
    val unavailable by bind<TextView>(R.id.unavailable)
    private val mock1 by bind<View>(R.id.mock1)
    private val mock2 by bind<View>(R.id.mock2)
    private val mock3 by bind<View>(R.id.mock3)

    fun hideLoading() {
        mock1.gone()
        mock2.gone()
        mock3.gone()
    }

    /**
     * Texts are cleared to null here, while unbind uses empty strings. The container is forced
     * visible so the placeholder shows even if it was hidden before.
     */
    fun showLoading() {
        container.visibility = View.VISIBLE
        image.setImageResource(R.color.light)
        title.text = null
        primaryPrice.text = null
        secondaryPrice.text = null
        subtitle.text = null
        label.gone()

        mock1.show()
        mock2.show()
        mock3.show()
    }

    /**
     * This drops the click listener and puts back the prices section and a two-line title limit,
     * so a recycled holder does not keep the previous row's layout. The label is emptied, but its
     * visibility is left as it was.
     */
    fun unbind() {
        container.setOnClickListener(null)
        image.setImageResource(R.color.light)
        title.text = ""
        pricesSection.show()
        primaryPrice.text = ""
        secondaryPrice.text = ""
        subtitle.text = ""
        label.text = ""
        unavailable.text = ""
        title.maxLines = 2
    }
}
