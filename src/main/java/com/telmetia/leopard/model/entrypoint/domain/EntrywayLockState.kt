/*
 * Lists the four lock states an entryway can be in and parcels each by its constant name, so
 * renaming a constant breaks reading parcels written under the old name.
 */
package com.telmetia.leopard.model.entrypoint.domain

import android.os.Parcel
import android.os.Parcelable

enum class EntrywayLockState : Parcelable {
    LOCKED,
    UNLOCKED,
    JAMMED,
    DEADLOCKED,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<EntrywayLockState> {
        override fun createFromParcel(parcel: Parcel): EntrywayLockState {
            // valueOf throws on a name that matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EntrywayLockState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntrywayLockState> = Creator()
    }
}
