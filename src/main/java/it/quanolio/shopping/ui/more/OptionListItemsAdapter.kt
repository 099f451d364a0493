/*
 * Shows a fixed list of OptionListItems in a RecyclerView. A row's icon is hidden when the item's
 * icon resource is 0, the builder's default. Text and subtitle go through
 * setTextAndShowIfNotBlank, and a click on the row runs the item's onClick.
 */
package it.quanolio.shopping.ui.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

/**
 * Lists [OptionListItem]s, one row each: icon, text and subtitle; a click on a row runs the item's action.
 */
class OptionListItemsAdapter(
    private val context: Context,
    private val items: List<OptionListItem>,
) : RecyclerView.Adapter<OptionListItemsAdapter.OptionViewHolder>() {

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.option_icon)
        val text: TextView = view.findViewById(R.id.option_text)
        val subtitle: TextView = view.findViewById(R.id.option_subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.option_list_item, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        // Visibility is set on both branches because a recycled row may still show the previous
        // item's icon state.
        if (item.icon != 0) {
            holder.icon.setImageResource(item.icon)
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.GONE
        }
        holder.text.setTextAndShowIfNotBlank(item.text)
        // The subtitle may be null, since the builder defaults it to null.
        holder.subtitle.setTextAndShowIfNotBlank(item.subtitle)
        // Replaced on every bind, so a recycled row runs the action of its current item.
        holder.itemView.setOnClickListener { item.onClick() }
    }

    override fun getItemCount(): Int = items.size
}
