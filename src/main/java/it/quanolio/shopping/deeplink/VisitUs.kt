/*
 * Makes the VisitUs singleton parcelable. It holds no state, so unparcelling hands back the same
 * object instead of building a new one.
 */
package it.quanolio.shopping.deeplink

import android.os.Parcel
import android.os.Parcelable

object VisitUs : NewScreenDestination, Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Constant placeholder. The creator must consume exactly this one int so later reads from
		// the parcel stay aligned.
		dest.writeInt(1)
	}

		@JvmField
		val CREATOR: Parcelable.Creator<VisitUs> = object : Parcelable.Creator<VisitUs> {
			override fun createFromParcel(parcel: Parcel): VisitUs {
				// Consume the marker written by writeToParcel
				parcel.readInt()
				return VisitUs
			}

			override fun newArray(size: Int): Array<VisitUs?> = arrayOfNulls(size)
		}
}
