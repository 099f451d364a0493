/*
 * Shows the wallet button and wires it to WalletButtonViewModel: a click goes to the view model,
 * which emits the Wallet destination, and the fragment answers that destination by starting
 * VoucherListActivity. The available vouchers text from the view model is written into the
 * wallet_items_count label.
 */
package it.quanolio.shopping.ui.rewards.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.vouchers.list.VoucherListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
internal class WalletButtonFragment : Fragment(R.layout.fragment_wallet_button) {

    private val viewModel by viewModel<WalletButtonViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationEvents(viewModel) { screen ->
            when(screen) {
                // When the fragment has no context the event is dropped and no activity starts.
                Wallet -> context?.startActivity(Intent(context, VoucherListActivity::class.java))
            }
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // requireView() in the callback only runs while a view exists.
        viewModel.availableVouchersText.observe(viewLifecycleOwner) { text ->
            requireView().findViewById<TextView>(R.id.wallet_items_count).text = text
        }
        view.setOnClickListener {
            viewModel.onButtonClick()
        }
    }
}
