/*
 * Holds a title and message for a dialog destination and parcels them as two strings, written and
 * read back in the same order.
 */
package it.quanolio.shopping.deeplink

import android.os.Parcel
import android.os.Parcelable

data class SimpleMessageDialog(
	val title: String,
	val message: String,
) : DeeplinkDestination, Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.title)
		dest.writeString(this.message)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SimpleMessageDialog> = object :
			Parcelable.Creator<SimpleMessageDialog> {
			// Fields are read in the order written, title then message. The !! throws if either
			// string comes back null.
			override fun createFromParcel(parcel: Parcel): SimpleMessageDialog =
				SimpleMessageDialog(
					title = parcel.readString()!!,
					message = parcel.readString()!!,
				)

			override fun newArray(size: Int): Array<SimpleMessageDialog?> = arrayOfNulls(size)
		}
	}
}
