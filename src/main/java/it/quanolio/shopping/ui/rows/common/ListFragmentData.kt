/*
 * Bundles a list screen's data URLs, title and screen type into one Parcelable.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListFragmentData(
    val dataUrls: SeeAllDataUrls,
    val pageTitle: String,
    val listType: VerticalListScreen
): Parcelable
