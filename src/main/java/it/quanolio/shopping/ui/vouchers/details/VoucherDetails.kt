/*
 * Holds the voucher fields shown on a details screen, and builds them from an API voucher, keeping
 * only the voucher image's mobile URL.
 */
package it.quanolio.shopping.ui.vouchers.details

import it.quanolio.shopping.api.model.guest.Voucher

data class VoucherDetails(
    val id: String,
    val name: String,
    val description: String,
    val type: String,
    val icon: String,
    val imageUrl: String?,
    val time: String?,
    val location: String?,
    val expires: String?,
    val warning: String?
) {

    /**
     * Copies each field one for one. imageUrl is null when the voucher has no image or the image
     * has no urls.
     */
    constructor(voucher: Voucher) : this(
        voucher.id,
        voucher.name,
        voucher.description,
        voucher.type,
        voucher.icon,
        voucher.image?.urls?.mobile,
        voucher.time,
        voucher.location,
        voucher.expires,
        voucher.warning
    )
}
