/*
 * Shows country codes in a list dialog and hands the picked code to a listener before closing. The
 * listener comes from newInstance, or else onAttach takes the parent fragment, then the activity,
 * if it implements OnCountryCodeSelectedListener.
 */
package it.quanolio.shopping.ui.signup.phone.registration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.signup.phone.registration.adapters.CountryCodesAdapter
import it.quanolio.shopping.util.CountryCodes

class CountryCodesDialogFragment : DialogFragment(),
    OnCountryCodeSelectedListener {

    private var onCountryCodeSelectedListener: OnCountryCodeSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (onCountryCodeSelectedListener == null) {
            onCountryCodeSelectedListener =
                (parentFragment ?: activity) as? OnCountryCodeSelectedListener
        }
    }

    override fun onCountryCodeSelected(countryCode: String) {
        onCountryCodeSelectedListener?.onCountryCodeSelected(countryCode)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        with(dialog) {
            // The dialog is null when the fragment is embedded rather than shown as a dialog, so
            // the title is skipped.
            this?.setTitle(R.string.select_country)
        }

        val view = inflater.inflate(R.layout.dialog_country_codes, container, false)
        view.findViewById<RecyclerView>(R.id.rv_country_codes).apply {
            layoutManager = LinearLayoutManager(activity)
            // This fragment is the adapter's listener, so row clicks pass through
            // onCountryCodeSelected.
            adapter =
                CountryCodesAdapter(CountryCodes.getCountryCodesAndNames(), this@CountryCodesDialogFragment)
        }

        return view
    }

    fun setCountryClickListener(listener: OnCountryCodeSelectedListener) {
        onCountryCodeSelectedListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(countryClickListener: OnCountryCodeSelectedListener): CountryCodesDialogFragment {
            return CountryCodesDialogFragment().apply {
                // Held only in a field, so it is not kept when the system recreates the fragment,
                // and onAttach then looks to the host.
                setCountryClickListener(countryClickListener)
            }
        }
    }
}
