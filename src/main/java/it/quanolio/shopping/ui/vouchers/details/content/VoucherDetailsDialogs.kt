/*
 * Dialog identifiers echoed in click events to tell dialogs apart.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import it.quanolio.shopping.domain.common.model.DialogType

enum class VoucherDetailsDialogs : DialogType {
    SUCCESS, ERROR, CONFIRMATION
}
