/*
 * Either hides a dialog button or shows it labelled with text.
 */
package it.quanolio.shopping.domain.common.model

sealed interface DialogButtonConfig {
    object Hidden : DialogButtonConfig

    data class Shown(val text: String) : DialogButtonConfig
}
