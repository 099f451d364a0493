/*
 * Backs an expandable list of category headers, keeping the constructor list in step with the
 * adapter's data and exposing one event stream that category rows publish their clicks into.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter

import eu.davidea.flexibleadapter.FlexibleAdapter
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.CategoryItem
import io.reactivex.subjects.PublishSubject

class CategoryAdapter(private val items: MutableList<CategoryItem>) : FlexibleAdapter<CategoryItem>(items, null, true) {

    // Events
    val adapterEvents: PublishSubject<UiEvent> = PublishSubject.create()

    fun hasExpandedItems(): Boolean {
        val areAnyExpanded = items.map { it.isExpanded }
        return if (areAnyExpanded.isNullOrEmpty()) false else areAnyExpanded.any { it }
    }

    fun updateList(items: List<CategoryItem>) {
        // Clearing first keeps the backing list free of stale entries that hasExpandedItems would
        // read.
        this.items.clear()
        this.items.addAll(items)
        updateDataSet(items)
    }
}
