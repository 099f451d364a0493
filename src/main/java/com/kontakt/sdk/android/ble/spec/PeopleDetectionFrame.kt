/*
 * Holds one people-detection reading as a parcelable data class: a people count, the seconds since
 * detection, and two integer lists, xs and ys. Parceling is written by hand, and each list is
 * stored as an int array.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

data class PeopleDetectionFrame(
    val peopleCount: Int,
    val secondsSinceDetection: Int,
    val xs: List<Int>,
    val ys: List<Int>
) : Parcelable {

    /**
     * The order of writes defines the parcel layout: two ints, then xs, then ys.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.run {
            writeInt(peopleCount)
            writeInt(secondsSinceDetection)
            writeIntArray(xs.toIntArray())
            writeIntArray(ys.toIntArray())
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PeopleDetectionFrame> {
        override fun createFromParcel(parcel: Parcel): PeopleDetectionFrame = PeopleDetectionFrame(parcel)
        override fun newArray(size: Int): Array<PeopleDetectionFrame?> = arrayOfNulls(size)
    }

    /**
     * This must read in the same order that writeToParcel writes, or the fields will be swapped or
     * misread.
     */
    constructor(parcel: Parcel) : this(
        peopleCount = parcel.readInt(),
        secondsSinceDetection = parcel.readInt(),
        xs = parcel.createIntArray()!!.toList(),
        ys = parcel.createIntArray()!!.toList()
    )
}
