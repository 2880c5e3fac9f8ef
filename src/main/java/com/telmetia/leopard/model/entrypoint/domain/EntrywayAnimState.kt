/*
 * Models entryway animation states as a class tree: loading states (unlocking, locking,
 * deadlocking and three refresh variants), a toggle slide and a stopped state, all parceled
 * through one shared Creator.
 */
package com.telmetia.leopard.model.entrypoint.domain

import android.os.Parcel
import android.os.Parcelable

import app.reflect.EntrywayAnimStateFactory

open class EntrywayAnimState : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every subtype writes this same value, so the parcel does not record which state it held.
        dest.writeInt(1)
    }

    open class Loading : EntrywayAnimState() {
        object Unlocking : Loading()

        object Locking : Loading()

        object Deadlocking : Loading()

        sealed class Refresh : Loading() {
            object ClockWise : Refresh()

            object AntiClickWise : Refresh()

            object Flash : Refresh()
        }
    }

    object ToggleSlide : EntrywayAnimState()

    object Stopped : EntrywayAnimState()

    class Creator : Parcelable.Creator<EntrywayAnimState> {
        override fun createFromParcel(parcel: Parcel): EntrywayAnimState {
            // Reading the marker keeps the parcel position in step with writeToParcel, and the
            // factory then decides which state is returned.
            parcel.readInt()
            return EntrywayAnimStateFactory.createEntrywayAnimState()
        }

        override fun newArray(size: Int): Array<EntrywayAnimState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntrywayAnimState> = Creator()
    }
}
