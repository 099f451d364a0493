/*
 * Describes a shown input dialog whose field text is held as a nullable String.
 */
package it.quanolio.shopping.domain.common.model

sealed interface NumberInputDialogState : DialogState {
    /**
     * Same fields as the alert Shown plus inputFieldValue; both buttons default to Hidden.
     */
    data class Shown<T : DialogType>(
        override val dialogType: T,
        override val positiveButtonConfig: DialogButtonConfig = DialogButtonConfig.Hidden,
        override val negativeButtonConfig: DialogButtonConfig = DialogButtonConfig.Hidden,
        val title: String? = null,
        val message: String? = null,
        val inputFieldValue: String? = null,
    ) : NumberInputDialogState, ButtonsDialogState<T>
}
