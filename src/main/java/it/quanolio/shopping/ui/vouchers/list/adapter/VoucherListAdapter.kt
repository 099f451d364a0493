/*
 * Shows a fixed list of vouchers in a RecyclerView, with one voucher_list_item row per voucher.
 * onBindViewHolder turns each Voucher into a full VoucherView config. It also gives the holder a
 * callback that reports that voucher's id to the listener passed at construction.
 */
package it.quanolio.shopping.ui.vouchers.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.util.widgets.voucher.VoucherView

class VoucherListAdapter(
  private val dataSet: List<Voucher>,
  private val clickListener: (String) -> Unit
) :
  RecyclerView.Adapter<VoucherListAdapter.ViewHolder>() {

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(config: VoucherView.Config, voucherClickListener: () -> Unit) {
      itemView.findViewById<VoucherView>(R.id.voucher_item).configVoucher(config)
      // The click listener is set again on every bind, replacing the one from the row's previous
      // voucher. A recycled row therefore reports only the voucher it currently shows.
      itemView.setOnClickListener { voucherClickListener() }
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
    // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
    // passed so its layout params apply.
    val view = LayoutInflater.from(viewGroup.context)
        .inflate(R.layout.voucher_list_item, viewGroup, false)

    return ViewHolder(view)
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
    // RecyclerView only asks for positions below getItemCount, which is the dataSet size.
    val voucher = dataSet[position]
    viewHolder.bind(
        VoucherView.Config.Full(
            iconRes = voucher.getIconDrawable(),
            rightConfig =
                VoucherView.RightConfig(
                    type = voucher.type,
                    name = voucher.name,
                    time = voucher.time,
                    location = voucher.location,
                    expires = voucher.expires
                ),
        ),
        { clickListener(voucher.id) })
  }

  override fun getItemCount() = dataSet.size
}
