/*
 * Carries a shop id as a parcelable details destination. The id is the only value written and read
 * back, so a round trip rebuilds an equal instance, for example ShopDetails(12) comes back equal
 * to ShopDetails(12).
 */
package it.quanolio.shopping.deeplink

import android.os.Parcel
import android.os.Parcelable

data class ShopDetails(
	override val id: Int,
) : DetailsScreenDestination, Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(this.id)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ShopDetails> = object : Parcelable.Creator<ShopDetails> {
			// The read must match the single writeInt in writeToParcel.
			override fun createFromParcel(parcel: Parcel): ShopDetails =
				ShopDetails(
					id = parcel.readInt(),
				)

			override fun newArray(size: Int): Array<ShopDetails?> = arrayOfNulls(size)
		}
	}
}
