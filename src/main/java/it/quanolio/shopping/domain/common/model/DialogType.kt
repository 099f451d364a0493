package it.quanolio.shopping.domain.common.model

/**
 * Common supertype of the dialog types.
 */
interface DialogType
