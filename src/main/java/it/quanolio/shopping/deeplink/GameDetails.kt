package it.quanolio.shopping.deeplink

import kotlinx.parcelize.Parcelize

/**
 * A [DetailsScreenDestination] that points to the details of a game by the set [id]
 */
@Parcelize
internal data class GameDetails(override val id: Int) : DetailsScreenDestination
