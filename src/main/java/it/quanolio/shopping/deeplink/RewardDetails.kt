/*
 * Carries a reward id as a parcelable details destination. The id is the only value written and
 * read back, so a round trip rebuilds an equal instance, for example RewardDetails(3) comes back
 * equal to RewardDetails(3).
 */
package it.quanolio.shopping.deeplink

import android.os.Parcel
import android.os.Parcelable

data class RewardDetails(
	override val id: Int,
) : DetailsScreenDestination, Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(this.id)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RewardDetails> = object : Parcelable.Creator<RewardDetails>
		{
			// The read must match the single writeInt in writeToParcel.
			override fun createFromParcel(parcel: Parcel): RewardDetails =
				RewardDetails(
					id = parcel.readInt(),
				)

			override fun newArray(size: Int): Array<RewardDetails?> = arrayOfNulls(size)
		}
	}
}
