/*
 * Carries a post id as a parcelable details destination. The id is the only value written and read
 * back, so a round trip rebuilds an equal instance, for example PostDetails(7) comes back equal to
 * PostDetails(7).
 */
package it.quanolio.shopping.deeplink

import android.os.Parcel
import android.os.Parcelable

data class PostDetails(
	override val id: Int,
) : DetailsScreenDestination, Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(this.id)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PostDetails> = object : Parcelable.Creator<PostDetails> {
			// The read must match the single writeInt in writeToParcel.
			override fun createFromParcel(parcel: Parcel): PostDetails =
				PostDetails(
					id = parcel.readInt(),
				)

			override fun newArray(size: Int): Array<PostDetails?> = arrayOfNulls(size)
		}
	}
}
