/*
 * Immutable snapshot of voucher texts, an optional image URL and a swipe-button collapse flag,
 * published whole to the view.
 */
package it.quanolio.shopping.ui.vouchers.details.content

data class VoucherDetailsContentState(
    val imageUrl: String?,
    val typeText: String,
    val nameText: String,
    val timeText: String?,
    val locationText: String?,
    val expiresText: String?,
    val warningText: String?,
    val descriptionText: String,
    val swipeButtonCollapsed: Boolean
)
