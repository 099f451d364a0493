/*
 * Parcelable deeplink target for one activity's details screen, keyed by integer id.
 */
package it.quanolio.shopping.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivityDetails(
    override val id: Int
) : DetailsScreenDestination
