/*
 * Moves a schedule id and an optional schedule between Android components as a Parcel. CREATOR
 * rebuilds the object through the private constructor, which reads the fields back in the order
 * writeToParcel writes them.
 */
package com.telmetia.leopard.model.schedulelock

import android.os.Parcel
import android.os.Parcelable
import com.telmetia.leopard.model.accesscode.AccessCode

/**
 * An update for maintaining or updating a recurring schedule.
 *
 * @property scheduleId The schedule id.
 * @property schedule The schedule.
 */
data class RecurringScheduleUpdate(
        val scheduleId: Int,
        val schedule: AccessCode.Schedule?) : Parcelable {

    /**
     * The reads must match the write order, the int first and then the parcelable, or the fields
     * come back wrong.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readParcelable(RecurringScheduleUpdate::class.java.classLoader))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(scheduleId)
        dest.writeParcelable(schedule, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecurringScheduleUpdate> {
            override fun createFromParcel(source: Parcel) = RecurringScheduleUpdate(source)

            override fun newArray(size: Int) = arrayOfNulls<RecurringScheduleUpdate?>(size)
        }
    }
}
