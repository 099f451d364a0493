package it.quanolio.shopping.deeplink

import kotlinx.parcelize.Parcelize

/**
 * A [DeeplinkDestination] that points to nothing, in matter of fact, it will be treated as non-existent
 */
@Parcelize
internal object NoDestination : DeeplinkDestination
