/*
 * Shows one row per country resource string, filling in a country name and a dialing code that
 * CountryCodes extracts from that string. Each row listens for its own clicks. A tap sends the
 * code text shown in that row to the listener given at construction. Row count and positions
 * follow countriesRes directly.
 */
package it.quanolio.shopping.ui.signup.phone.registration.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.signup.phone.registration.OnCountryCodeSelectedListener
import it.quanolio.shopping.util.CountryCodes

/**
 * Recycler view adapter for all the country codes
 */
class CountryCodesAdapter(private val countriesRes:List<String>,private var clickListenerCountry: OnCountryCodeSelectedListener):RecyclerView.Adapter<CountryCodesAdapter.ViewHolder>() {
    /**
     * Both text views are looked up once per inflated row, so rebinding only swaps text and does
     * not search the view tree again.
     */
    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView),View.OnClickListener {
      var tvCountryName: TextView
      var tvCountryCodeNumber: TextView
      init {
          tvCountryName = itemView.findViewById(R.id.tv_country_codes)
          tvCountryCodeNumber = itemView.findViewById(R.id.tv_country_codes_number)
          itemView.setOnClickListener(this)
      }

        /**
         * The code is read back from the bound TextView, so the value sent is whatever
         * onBindViewHolder last wrote for this row's current position.
         */
        override fun onClick(view: View) {
         clickListenerCountry.onCountryCodeSelected(tvCountryCodeNumber.text.toString())
        }

    }

    override fun onBindViewHolder(holder: CountryCodesAdapter.ViewHolder, position: Int) {
        holder.tvCountryName.text= CountryCodes.getPropertyFromCountryRes(
            countriesRes[position],
            CountryCodes.CountryCodeProperty.COUNTRY_NAME_FULL
        )
        holder.tvCountryCodeNumber.text=CountryCodes.getPropertyFromCountryRes(
            countriesRes[position],
            CountryCodes.CountryCodeProperty.COUNTRY_CODE
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryCodesAdapter.ViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches rows itself, and parent is passed
        // only so the row's layout params resolve against it.
        val listItem =  layoutInflater.inflate(R.layout.country_codes_list_item,parent,false)
        return ViewHolder(listItem)
    }

    override fun getItemCount(): Int {
      return countriesRes.size
    }
}
