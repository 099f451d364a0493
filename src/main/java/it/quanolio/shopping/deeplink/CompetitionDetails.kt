/*
 * Parcelable deeplink target for one competition's details screen, keyed by integer id.
 */
package it.quanolio.shopping.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class CompetitionDetails(override val id: Int) : DetailsScreenDestination
