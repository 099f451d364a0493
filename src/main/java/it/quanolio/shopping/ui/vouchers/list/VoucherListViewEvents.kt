/*
 * Events the voucher list view emits; a click carries the voucher's string id.
 */
package it.quanolio.shopping.ui.vouchers.list

sealed class VoucherListViewEvents {
  data class VoucherItemClicked(val voucherId: String) : VoucherListViewEvents()
}
