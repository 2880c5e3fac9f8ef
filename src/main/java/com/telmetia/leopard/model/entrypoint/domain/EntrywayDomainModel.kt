/*
 * Holds one entryway for the domain layer: its ids, trimmed name, optional lock device, badge
 * count, animation state and refresh flag. Instances come from a stored entryway plus its device,
 * from a create response in bulk, or back out of a Parcel. writeToParcel and Creator must handle
 * the same eight fields in the same order. equals and hashCode are written by hand over those same
 * eight fields.
 */
package com.telmetia.leopard.model.entrypoint.domain

import android.os.Parcel
import android.os.Parcelable

import app.reflect.EntrywayAnimStateHasher

import com.telmetia.leopard.model.entrypoint.data.CreateEntrywayResponse
import com.telmetia.leopard.model.entrypoint.data.EntrywayDataModel
import com.telmetia.leopard.model.lock.data.SenseDevice

import java.util.ArrayList

import app.loader.FunctionDelegateComparator

data class EntrywayDomainModel(
    var id: String? = null,
    var homeId: String? = null,
    var entrywayName: String,
    var lock: SenseDevice?,
    var shouldUseLockName: Boolean = false,
    var badgeCount: Int,
    var entrywayAnimationState: EntrywayAnimState = EntrywayAnimState.Stopped,
    var isRefreshClicked: Boolean = false,

    ) : Parcelable {
    init {
        // Runs on every construction, including copy and parcel reads, so "  Front Door " becomes
        // "Front Door"; later assignments to the var are not trimmed.
        entrywayName = entrywayName.trim()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(homeId)
        dest.writeString(entrywayName)
        dest.writeParcelable(lock, flags)
        // Booleans go out as 1 or 0, and Creator treats any non-zero int as true.
        dest.writeInt(if (shouldUseLockName) 1 else 0)

        dest.writeInt(badgeCount)
        dest.writeParcelable(entrywayAnimationState, flags)
        dest.writeInt(if (isRefreshClicked) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntrywayDomainModel) return false

        return FunctionDelegateComparator.areEqual(id, other.id) &&
            FunctionDelegateComparator.areEqual(homeId, other.homeId) &&
            FunctionDelegateComparator.areEqual(entrywayName, other.entrywayName) &&
            FunctionDelegateComparator.areEqual(lock, other.lock) &&
            shouldUseLockName == other.shouldUseLockName &&
            badgeCount == other.badgeCount &&
            FunctionDelegateComparator.areEqual(entrywayAnimationState, other.entrywayAnimationState) &&
            isRefreshClicked == other.isRefreshClicked
    }

    /**
     * Combines the fields with the multiply-by-31 scheme, and a null id, homeId or lock adds 0.
     * With both ids null, the result is still 0 until the name term, so it equals entrywayName's
     * hash before the lock is folded in.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (homeId?.hashCode() ?: 0)
        result = 31 * result + entrywayName.hashCode()
        result = 31 * result + (lock?.hashCode() ?: 0)
        result = 31 * result + shouldUseLockName.hashCode()

        result = 31 * result + badgeCount.hashCode()
        result = 31 * result + EntrywayAnimStateHasher.hashOf(entrywayAnimationState)
        result = 31 * result + isRefreshClicked.hashCode()
        return result
    }

    class Creator : Parcelable.Creator<EntrywayDomainModel> {
        /**
         * Reads the fields in the order writeToParcel wrote them. The !! on the name and on the
         * state throws NullPointerException if either comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = EntrywayDomainModel(
            id = parcel.readString(),
            homeId = parcel.readString(),
            entrywayName = parcel.readString()!!,
            lock = parcel.readParcelable(EntrywayDomainModel::class.java.classLoader),
            shouldUseLockName = parcel.readInt() != 0,
            badgeCount = parcel.readInt(),
            entrywayAnimationState = parcel.readParcelable(EntrywayDomainModel::class.java.classLoader)!!,
            isRefreshClicked = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<EntrywayDomainModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntrywayDomainModel> = Creator()

        @JvmStatic
        fun from(entrywayDataModel: EntrywayDataModel, senseDevice: SenseDevice?): EntrywayDomainModel {
            // Copies the stored fields and takes the badge from the device, or 0 when there is
            // none. The animation state stays Stopped and isRefreshClicked stays false.
            return EntrywayDomainModel(
                entrywayDataModel.id,
                entrywayDataModel.homeId,
                entrywayDataModel.entrywayName,
                senseDevice,
                entrywayDataModel.shouldUseLockName,
                senseDevice?.badgeCount ?: 0,
            )
        }

        /**
         * Builds one model per returned entryway in response order, all under the given homeId
         * with no lock and a zero badge. An empty entryway list yields an empty list.
         */
        @JvmStatic
        fun from(entrywayResponse: CreateEntrywayResponse, homeId: String?): MutableList<EntrywayDomainModel> {
            val models = ArrayList<EntrywayDomainModel>()
            entrywayResponse.entryways.forEach {
                // shouldUseLockName is the inverse of shouldDisplayEntryway, so false gives true.
                // Missing attributes or a missing flag count as displayed and give false.
                models.add(
                    EntrywayDomainModel(
                        it.entrywayId,
                        homeId,
                        it.name,
                        null,
                        !(it.attributes?.shouldDisplayEntryway ?: true),
                        0,
                    ),
                )
            }
            return models
        }
    }
}
