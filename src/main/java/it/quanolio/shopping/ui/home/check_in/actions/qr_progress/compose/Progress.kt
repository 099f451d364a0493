/*
 * Holds a starting value, an upper bound and a target value for a progress display, and writes and
 * reads all three ints through Android's Parcel mechanism.
 */
package it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose

import android.os.Parcel
import android.os.Parcelable

/**
 * animateTo defaults to initial, so a Progress built with two arguments has equal start and target
 * values.
 */
data class Progress(
  val initial: Int,
  val max: Int,
  val animateTo: Int = initial,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    out.writeInt(initial)
    out.writeInt(max)
    out.writeInt(animateTo)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Progress> =
      object : Parcelable.Creator<Progress> {
        // Reads the ints in the order writeToParcel wrote them (initial, max, animateTo); changing
        // either order would silently swap fields.
        override fun createFromParcel(parcel: Parcel): Progress {
          return Progress(
            initial = parcel.readInt(),
            max = parcel.readInt(),
            animateTo = parcel.readInt(),
          )
        }

        override fun newArray(size: Int): Array<Progress?>? {
          return arrayOfNulls(size)
        }
      }
  }
}
