/*
 * Singleton DismissibleState with no data, visible only inside this module.
 */
package it.quanolio.shopping.domain.common.model

internal object Dismissed : DismissibleState
