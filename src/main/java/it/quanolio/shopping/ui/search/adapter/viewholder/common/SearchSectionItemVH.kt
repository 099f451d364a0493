/*
 * Base search-result holder that keeps the last bound item, so one click listener set once reports
 * whatever item the row currently shows, or nothing before the first bind.
 */
package it.quanolio.shopping.ui.search.adapter.viewholder.common

import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.ui.search.adapter.common.SearchItemClickListener

abstract class SearchSectionItemVH(val mView: View) : RecyclerView.ViewHolder(mView) {

    internal var currentItem: SearchSectionItem? = null

    /**
     * Overrides must call super, or currentItem stays stale and clicks report the previous item.
     */
    @CallSuper
    open fun bind(newItem: SearchSectionItem) {
        currentItem = newItem
    }

    fun setOnItemClickListener(listClickListener: SearchItemClickListener) {
        mView.setOnClickListener {
            currentItem?.let { item -> listClickListener.itemClicked(item) }
        }
    }
}
