/*
 * Makes the Parking singleton parcelable. It holds no state, so unparcelling hands back the same
 * object instead of building a new one.
 */
package it.quanolio.shopping.deeplink

import android.os.Parcel
import android.os.Parcelable

object Parking : NewScreenDestination, Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Constant placeholder. The creator must consume exactly this one int so later reads from
		// the parcel stay aligned.
		dest.writeInt(1)
	}

		@JvmField
		val CREATOR: Parcelable.Creator<Parking> = object : Parcelable.Creator<Parking> {
			override fun createFromParcel(parcel: Parcel): Parking {
				// Consume the marker written by writeToParcel
				parcel.readInt()
				return Parking
			}

			override fun newArray(size: Int): Array<Parking?> = arrayOfNulls(size)
		}
}
