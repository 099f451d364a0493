/*
 * Holds the views of one post list row and switches them between a placeholder state and a content
 * state. showLoading clears every text, paints the image with the light color resource, calls
 * gone() on the label and show() on the three mock views. hideLoading only calls gone() on the
 * mocks, so the caller must fill the texts and bring back the label itself.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view

import android.view.View
import android.widget.TextView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class PostsListItemViewHolder : KotlinEpoxyHolder() {

    val container by bind<View>(R.id.container)
    val image by bind<ErrorHandlingImageView>(R.id.image)
    val title by bind<TextView>(R.id.title)
    val shopName by bind<TextView>(R.id.shopName)
    val expires by bind<TextView>(R.id.expiration)
    val pricePrimary by bind<TextView>(R.id.pricePrimary)
    val priceSecondary by bind<TextView>(R.id.priceSecondary)
    val label by bind<TextView>(R.id.label)

    /**
     * These placeholder views are private, so they change only through showLoading and
     * hideLoading.
     */
    private val mock1 by bind<View>(R.id.mock1)
    private val mock2 by bind<View>(R.id.mock2)
    private val mock3 by bind<View>(R.id.mock3)

    fun hideLoading() {
        mock1.gone()
        mock2.gone()
        mock3.gone()
    }

    fun showLoading() {
        // Setting a color resource replaces any picture left from an earlier bind, so a recycled
        // row shows no stale image.
        image.setImageResource(R.color.light)
        title.text = null
        shopName.text = null
        expires.text = null
        pricePrimary.text = null
        priceSecondary.text = null
        label.gone()
        mock1.show()
        mock2.show()
        mock3.show()
    }
}
