/*
 * Common view of dialog states that carry a type and two button configurations.
 */
package it.quanolio.shopping.domain.common.model

sealed interface ButtonsDialogState<T : DialogType> : DialogState {
    val dialogType: T
    val positiveButtonConfig: DialogButtonConfig
    val negativeButtonConfig: DialogButtonConfig
}
