/*
 * Parcelable decoding result holding a destination, an optional mall id and the source query text.
 */
package it.quanolio.shopping.deeplink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeepLink(
    val destination: DeeplinkDestination,
    val mallId: Int? = null,
    val raw: String = "",
) : Parcelable
