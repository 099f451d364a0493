/*
 * Singleton DialogType with no data; every reference is the same instance.
 */
package it.quanolio.shopping.domain.common.model

object DefaultDialogType : DialogType
