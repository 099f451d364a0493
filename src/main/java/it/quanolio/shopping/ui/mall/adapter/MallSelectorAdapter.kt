/*
 * Binds a fixed list of malls to RecyclerView rows, one inflated row layout each, and reports the
 * clicked mall's id through a callback.
 */
package it.quanolio.shopping.ui.mall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R

/**
 * Lists the malls the user can select; a click on a row hands the mall's id to [onClick].
 */
class MallSelectorAdapter(
    private val items: List<MallSelectorItem>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<MallSelectorAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, not on every bind.
         */
        private val mallName: TextView = view.findViewById(R.id.mall_selector_item_name)

        fun bind(item: MallSelectorItem, onClick: (Int) -> Unit) {
            mallName.text = item.name
            // Replaced on every bind, so a recycled row reports the id of the mall it shows now,
            // not the one it was created for.
            itemView.setOnClickListener { onClick(item.id) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mall_selector_list_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], onClick)
    }

    override fun getItemCount(): Int = items.size
}
