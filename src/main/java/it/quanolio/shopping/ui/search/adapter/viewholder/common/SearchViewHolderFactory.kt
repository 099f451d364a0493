package it.quanolio.shopping.ui.search.adapter.viewholder.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.ui.search.adapter.viewholder.HeaderVH
import it.quanolio.shopping.ui.search.adapter.viewholder.ShopVH
import it.quanolio.shopping.ui.search.adapter.viewholder.SimpleSearchVH

class SearchViewHolderFactory {
    fun makeViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Every when branch either assigns this or throws, so the return never reads it unset.
        lateinit var viewHolder: RecyclerView.ViewHolder

        // View types are compared with enum ordinals, so callers must pass ordinal values. The
        // header type -1 cannot collide with them, because ordinals start at 0.
        when (viewType) {
            // section header
            -1 -> {
                // attachToRoot is false because RecyclerView attaches the returned view itself.
                val viewHeader =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.search_section_header_item, parent, false)
                viewHolder = HeaderVH(viewHeader)
            }
            SearchResultType.shops.ordinal -> {
                val viewShop = LayoutInflater.from(parent.context).inflate(R.layout.shops_list_item, parent, false)
                viewHolder = ShopVH(viewShop)
            }
            SearchResultType.posts.ordinal,
            SearchResultType.prizes.ordinal,
            SearchResultType.activities.ordinal,
            SearchResultType.films.ordinal -> {
                val viewSimple = LayoutInflater.from(parent.context).inflate(R.layout.search_simple_item, parent, false)
                viewHolder = SimpleSearchVH(viewSimple)
            }
            else -> TODO("NOT IMPLEMENTED EXCEPTION")
        }

        return viewHolder
    }
}
