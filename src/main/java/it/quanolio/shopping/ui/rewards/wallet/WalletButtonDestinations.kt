package it.quanolio.shopping.ui.rewards.wallet

import it.quanolio.shopping.ui.navigation.ScreenDestination

/** Where the wallet button leads: [Wallet], the list of the guest's vouchers. */
internal sealed interface WalletButtonDestinations : ScreenDestination
