/*
 * The progress dialog has one state, a Shown singleton with no data.
 */
package it.quanolio.shopping.domain.common.model

sealed interface ProgressDialogState : DialogState {
    object Shown : ProgressDialogState
}
