/*
 * Describes a plain-text card (icon, title, optional subtitle, description, open state) and writes
 * it to an Android Parcel and rebuilds it from one.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class CardConfigSimpleText(
    @DrawableRes override val iconRes: Int,
    override val titleText: String,
    val subtitleText: String = "",
    val descriptionText: String,
    override val isOpened: Boolean
) : CardConfig {

    override fun describeContents() = 0

    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order, so
     * adding or reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconRes)
        parcel.writeString(titleText)
        parcel.writeString(subtitleText)
        parcel.writeString(descriptionText)
        // The open flag travels as an Int, 1 for true and 0 for false; reading treats any non-zero
        // value as true.
        parcel.writeInt(if (isOpened) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardConfigSimpleText> {
            override fun createFromParcel(parcel: Parcel) = CardConfigSimpleText(
                iconRes = parcel.readInt(),
                titleText = parcel.readString()!!,
                subtitleText = parcel.readString()!!,
                descriptionText = parcel.readString()!!,
                isOpened = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<CardConfigSimpleText?>(size)
        }
    }
}
