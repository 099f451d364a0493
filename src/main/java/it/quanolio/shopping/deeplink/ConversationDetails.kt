/*
 * Parcelable deeplink target for one conversation's details screen, keyed by integer id.
 */
package it.quanolio.shopping.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationDetails(override val id: Int) : DetailsScreenDestination
