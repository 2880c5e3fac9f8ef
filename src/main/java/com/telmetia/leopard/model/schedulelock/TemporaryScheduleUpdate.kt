/*
 * Holds an optional start and end date-time for a temporary schedule change and lets it travel in
 * an Android Parcel, where each date is written and read back as a Serializable.
 */
package com.telmetia.leopard.model.schedulelock

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.LocalDateTime

data class TemporaryScheduleUpdate(
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TemporaryScheduleUpdate> {

            override fun createFromParcel(
                parcel: Parcel
            ): TemporaryScheduleUpdate {
                // Fields are read in the same order writeToParcel wrote them, start then end, so
                // reordering either side would swap the dates. A null that was written comes back
                // as null through the nullable cast.
                return TemporaryScheduleUpdate(
                    parcel.readSerializable() as LocalDateTime?,
                    parcel.readSerializable() as LocalDateTime?
                )
            }

            override fun newArray(size: Int): Array<TemporaryScheduleUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
    }
}
