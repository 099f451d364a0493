/*
 * Sealed, parcelable card types sharing an icon, a title and an open flag.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import android.os.Parcelable

sealed interface CardConfig : Parcelable {
    val iconRes : Int
    val titleText : String
    val isOpened : Boolean
}
