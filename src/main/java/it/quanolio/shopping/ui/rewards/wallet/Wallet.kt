/*
 * Sole destination the wallet button emits, which opens the voucher list.
 */
package it.quanolio.shopping.ui.rewards.wallet

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
internal object Wallet : WalletButtonDestinations
