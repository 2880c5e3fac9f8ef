/*
 * Parcelable wrapper for one sense device id, written as a single string so it can be passed in
 * Android intents and bundles.
 */
package com.telmetia.leopard.model.lock.domain

import android.os.Parcel
import android.os.Parcelable

data class LockDisAssociation(
    val senseDeviceId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(senseDeviceId)
        }
    }

    class Creator : Parcelable.Creator<LockDisAssociation> {
        /**
         * Reads the one string that writeToParcel wrote; the !! throws if that string was null.
         */
        override fun createFromParcel(parcel: Parcel): LockDisAssociation {
            return LockDisAssociation(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LockDisAssociation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LockDisAssociation> = Creator()
    }
}
