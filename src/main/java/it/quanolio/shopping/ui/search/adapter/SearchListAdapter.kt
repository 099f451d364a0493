/*
 * Shows search results as one RecyclerView list made of two stacked sections: primary items first,
 * then related items, whose adapter positions are shifted by the primary size. Each display call
 * diffs the incoming section against the stored one with DiffUtil, sends the resulting change
 * notifications, and only then replaces the stored contents. Position lookups in getItemId,
 * getItemViewType and onBindViewHolder all split on the primary size the same way. The item's own
 * viewType picks the holder from SearchViewHolderFactory, and binding attaches the shared click
 * listener.
 */
package it.quanolio.shopping.ui.search.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.api.search.model.SearchListItem
import it.quanolio.shopping.api.search.model.SearchSectionHeader
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.ui.search.adapter.common.SearchListClickListener
import it.quanolio.shopping.ui.search.adapter.viewholder.HeaderVH
import it.quanolio.shopping.ui.search.adapter.viewholder.ShopVH
import it.quanolio.shopping.ui.search.adapter.viewholder.common.SearchSectionItemVH
import it.quanolio.shopping.ui.search.adapter.viewholder.common.SearchViewHolderFactory

class SearchListAdapter(private val listClickListener: SearchListClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing store for positions 0 until primaryResult.size; related items take the positions
     * after it.
     */
    private val primaryResult: MutableList<SearchListItem> = mutableListOf()
    private val relatedResult: MutableList<SearchListItem> = mutableListOf()
    private val viewHolderFactory = SearchViewHolderFactory()


    /**
     * DiffUtil.calculateDiff runs on the calling thread, so large sections cost time wherever
     * displayPrimary or displayRelated is called.
     */
    private fun getDiffResult(
        list: List<SearchListItem>,
        newList: List<SearchListItem>
    ): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(ResultDiffCallback(list, newList))
    }

    /**
     * Replaces the contents in place, so the adapter keeps the same list object it reads positions
     * from.
     */
    private fun <T> refreshList(list: MutableList<T>, newList: List<T>) {
        list.clear()
        list.addAll(newList)
    }

    /**
     * Primary is emptied first, so the related removals use an offset of zero; with 3 primary and
     * 2 related items, positions 0 to 2 are removed, then 0 to 1.
     */
    fun clearAllItems() {
        displayPrimary(emptyList())
        displayRelated(emptyList())
    }

    /**
     * The primary section starts at position 0, so the diff updates go straight to this adapter
     * without an offset.
     */
    fun displayPrimary(newSection: List<SearchListItem>) {
        val diffResult = getDiffResult(primaryResult, newSection)
        diffResult.dispatchUpdatesTo(this)

        // The stored list is replaced only after dispatch, so the diff was built against the old
        // contents.
        refreshList(this.primaryResult, newSection)
    }

    fun displayRelated(newSections: List<SearchListItem>) {
        val diffResult = getDiffResult(relatedResult, newSections)
        // Related items follow the primary ones, so positions are shifted by the primary size
        diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(position + primaryResult.size, count, payload)
            }

            // With 4 primary items, inserting 2 related items at 0 notifies an insert at position
            // 4 with count 2.
            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position + primaryResult.size, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition + primaryResult.size, toPosition + primaryResult.size)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position + primaryResult.size, count)
            }

        })

        refreshList(this.relatedResult, newSections)
    }

    /**
     * Equal items share a hash code and so get the same id.
     */
    override fun getItemId(position: Int): Long {
        val pSize: Int = primaryResult.size

        return if (position < pSize)
            primaryResult[position].hashCode().toLong()
        else
            relatedResult[position - pSize].hashCode().toLong()
    }

    /**
     * This value becomes the viewType that onCreateViewHolder passes to the factory.
     */
    override fun getItemViewType(position: Int): Int {
        val pSize: Int = primaryResult.size

        return (if (position < pSize)
            primaryResult[position]
        else
            relatedResult[position - pSize]).viewType

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewHolderFactory.makeViewHolder(parent, viewType)
    }

    /**
     * The casts below assume the holder matches the item's class; a header holder at an item
     * position would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pSize: Int = primaryResult.size

        val item = if (position < pSize)
            primaryResult[position]
        else
            relatedResult[position - pSize]

        when (holder) {
            is HeaderVH -> holder.bind(item as SearchSectionHeader)
            is SearchSectionItemVH -> {
                val itemVH = (holder as SearchSectionItemVH)
                itemVH.bind(item as SearchSectionItem)

                // Listeners are set again on every bind because holders are recycled across
                // positions.
                itemVH.setOnItemClickListener(listClickListener)
                // Only shop rows have an action button, so only ShopVH gets the action listener.
                if (itemVH is ShopVH)
                    itemVH.setOnActionClickListener(listClickListener)
            }
        }

    }

    override fun getItemCount() = primaryResult.size + relatedResult.size

    /**
     * A [DiffUtil.Callback] that compares [SearchSectionItem]s by id and type
     * and any other items by equality.
     */
    class ResultDiffCallback(
        private val oldList: List<SearchListItem>,
        private val newList: List<SearchListItem>
    ) : DiffUtil.Callback() {
        /**
         * Section items count as the same row when id and type match, so an edited item is treated
         * as a change rather than a remove and insert; other items must be equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val newItem = newList[newItemPosition]
            val oldItem = oldList[oldItemPosition]

            return if (newItem is SearchSectionItem && oldItem is SearchSectionItem)
                oldItem.id == newItem.id && oldItem.type == newItem.type
            else oldItem == newItem
        }

        /**
         * Full equality decides whether a matched row needs rebinding.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size
    }
}
