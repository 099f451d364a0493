/*
 * Identifies a dialog's positive or negative button as singleton objects.
 */
package it.quanolio.shopping.domain.common.model

sealed interface DialogButtonType {
    object Positive : DialogButtonType
    object Negative : DialogButtonType
}
