package it.quanolio.shopping.deeplink

import kotlinx.parcelize.Parcelize

/**
 * A [NewScreenDestination] that points to a game attempt by the set [id]
 */
@Parcelize
internal data class GameAttempt(val id: String) : NewScreenDestination
