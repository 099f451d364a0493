/*
 * Looks up a single row's views lazily by id and resets them when the row is reused. unbind
 * empties and hides the text fields, drops the click listener and shows a plain colour in the
 * image.
 */
package it.quanolio.shopping.ui.rows.types

import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone

/*
 Holds the views of a single row item, bound lazily by id
 */
open class RowSingleViewHolder : KotlinEpoxyHolder() {
    val container by bind<View>(R.id.container)
    val image by bind<ErrorHandlingImageView>(R.id.image)
    val title by bind<TextView>(R.id.title)
    val subtitle1 by bind<TextView>(R.id.subtitle1)
    val pricePrimary by bind<TextView>(R.id.pricePrimary)
    val priceSecondary by bind<TextView>(R.id.priceSecondary)
    val subtitle2 by bind<TextView>(R.id.subtitle2)
    val label by bind<TextView>(R.id.label)
    val unavailable by bind<TextView>(R.id.unavailable)
    val cost by bind<TextView>(R.id.cost)

    /**
     * Unlike the list row's reset, this hides every text view it clears, so binding code must show
     * each one it fills. The label is not touched, so it keeps its text and visibility.
     */
    fun unbind() {
        container.setOnClickListener(null)
        image.setImageResource(R.color.light)
        title.text = ""
        title.gone()
        subtitle1.text = ""
        subtitle1.gone()
        subtitle2.text = ""
        subtitle2.gone()
        pricePrimary.text = ""
        pricePrimary.gone()
        priceSecondary.text = ""
        priceSecondary.gone()
        unavailable.text = ""
        unavailable.gone()
        cost.text = ""
        cost.gone()
    }
}
