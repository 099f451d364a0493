/*
 * Events the voucher details content screen sends to its view model: loaded details, a completed
 * redeem swipe, and a press on an alert dialog button.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.vouchers.details.VoucherDetails

sealed class VoucherDetailsContentEvent {

    data class DataLoaded(val data: VoucherDetails) : VoucherDetailsContentEvent()

    object SwipeDone : VoucherDetailsContentEvent()

    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType
    ) : VoucherDetailsContentEvent()
}
