/*
 * Navigation contract for leaving voucher details after a voucher is used.
 */
package it.quanolio.shopping.ui.vouchers.details.content

interface IVoucherDetailsNavigator {

    fun goToVoucherUsed(voucherId: String)
}
