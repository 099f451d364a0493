/*
 * Bundles a data URL and an extra URL, which callers may omit, into one Parcelable value.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SeeAllDataUrls(
    val dataUrl: String,
    val extraDataUrl: String = "",
) : Parcelable
