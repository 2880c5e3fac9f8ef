package com.telmetia.leopard.model.schedulelock

import android.os.Parcel
import android.os.Parcelable

/**
 * A simple data class for representing a schedule time.
 *
 * @property hour The hour of the time.
 * @property minute The minute of the time.
 */
data class ScheduleTime(val hour: Int, val minute: Int) : Parcelable {

    /**
     * Reads hour, then minute, in the order writeToParcel writes them. Changing either side alone
     * would swap the two values.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hour)
        dest.writeInt(minute)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleTime> {
            override fun createFromParcel(source: Parcel) = ScheduleTime(source)

            override fun newArray(size: Int) = arrayOfNulls<ScheduleTime?>(size)
        }
    }
}
