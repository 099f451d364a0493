/*
 * Binds a plain search result with its title and thumbnail, loaded through ImageHelper; the
 * subtitle is always cleared.
 */
package it.quanolio.shopping.ui.search.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.search.adapter.viewholder.common.SearchSectionItemVH

class SimpleSearchVH(mView: View) : SearchSectionItemVH(mView) {

    override fun bind(newItem: SearchSectionItem) {
        super.bind(newItem)

        mView.findViewById<TextView>(R.id.simple_item_title).text = newItem.title
        // Clearing it keeps a recycled view from showing text left over from an earlier bind.
        mView.findViewById<TextView>(R.id.simple_item_subtitle).text = ""

        ImageHelper.loadImage(
            newItem.thumbnail,
            mView.findViewById<ImageView>(R.id.simple_item_thumbnail)
        )
    }

}
