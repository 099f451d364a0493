/*
 * Shows a fixed list of tiers in a RecyclerView, each row with a name and an icon. Tapping a row
 * reports that tier's id to the click listener.
 */
package it.quanolio.shopping.ui.tiers.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.tiers.TierIconCircle
import it.quanolio.shopping.ui.tiers.model.TiersListModel

class TierListAdapter(
    private val items: List<TiersListModel>,
    private val clickListener: TierListClickListener,
) : RecyclerView.Adapter<TierListAdapter.TierVH>() {

    override fun onBindViewHolder(holder: TierVH, position: Int) {
        items[position].run {
            holder.bind(this)
            // The listener is set again on every bind, so a recycled row reports the id of the
            // item it now shows, not the one it showed before.
            holder.itemView.setOnClickListener { clickListener.onTierItemCLicked(this.id) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TierVH(
        LayoutInflater.from(parent.context).inflate(R.layout.tier_horizontal_list_item, parent, false)
    )

    override fun getItemCount(): Int = items.size

    /**
     * The position is used as the item id, so an id names a slot in the list rather than a
     * particular tier.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    inner class TierVH(view: View) : RecyclerView.ViewHolder(view) {
        val tierIcon: TierIconCircle = view.findViewById(R.id.tierIconCircle)
        val tierName: TextView = view.findViewById(R.id.tierName)

        fun bind(data: TiersListModel) {
            tierName.text = data.name
            tierIcon.setTierIcon(data.icon)
        }
    }
}
