/*
 * Sealed root of dialog states; direct subtypes must share this package and module.
 */
package it.quanolio.shopping.domain.common.model

sealed interface DialogState
