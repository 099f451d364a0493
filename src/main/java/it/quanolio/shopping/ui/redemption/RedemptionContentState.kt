/*
 * Immutable snapshot of the redemption screen; the view model replaces it through copy() to flip
 * flags such as isActive, showActionButton or showImageCodeDialog, which starts hidden.
 */
package it.quanolio.shopping.ui.redemption

data class RedemptionContentState(
    val id: Int,
    val isActive: Boolean,
    val showActionButton: Boolean,
    val actionButtonText: String,
    val showCloseButton: Boolean,
    val showTimer: Boolean,
    val title: String,
    val imageUrl: String,
    val imageRatio: Float,
    val code: String? = null,
    val codeImageUrl: String? = null,
    val codeImageRatio: Float? = null,
    val switchPaySuccessMessage: String? = null,
    val showImageCodeDialog: Boolean = false
)
