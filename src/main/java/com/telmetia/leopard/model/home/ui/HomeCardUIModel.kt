/*
 * Turns a home domain model into the display state for one home card and carries that state
 * between Android components as a Parcelable. The companion's from method sorts each domain
 * entryway into an adapter item, sorts those items with a comparator, and works out the address
 * labels with their visibility and the control colors. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Equality and hashing look only at the home name,
 * the address labels, their visibility and the entryways, so id, images, control properties and
 * the two mutable flags never affect comparisons.
 */
package com.telmetia.leopard.model.home.ui

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.telmetia.leopard.model.CustomControlProperties
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData
import com.telmetia.leopard.model.entrypoint.ui.NoConnectedLocksEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.ToggleEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.UnreachableEntrywayUIModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.utilities.comparator.EntrywayComparator
import com.telmetia.leopard.utilities.helper.CustomControlColorHelper
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import java.util.Objects
import kotlinx.parcelize.parcelableCreator
import app.reflect.EntrywayComparatorFactory
import app.reflect.HomeAddress1Accessor
import app.reflect.HomeAddress2Accessor
import kotlinx.parcelize.parcelableCreator

data class HomeCardUIModel(
        val id: String,
        val imageId: String?,
        val labelTextForHomeName: String,
        val label1TextForAddress1: String,
        val label1Visibility: Int,
        val label2TextForAddress2: String,
        val label2Visibility: Int,
        var customControlProperties: CustomControlProperties,
        val entryways: List<EntrywayAdapterData>,
        val illustrationImageResourceId: Int,
        val imageOverlayProperties: ImageOverlayProperties,
        var shouldScaleUpCard: Boolean = false,
        var isNetworkAvailable: Boolean = true
) : Parcelable {

    /**
     * Any change to the field order here must be mirrored in writeToParcel, or every later field
     * is read from the wrong place. The non-null strings are unwrapped with !!, and the two
     * booleans come back as ints where any non-zero value means true.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            CustomControlProperties.CREATOR.createFromParcel(parcel),
            ArrayList<EntrywayAdapterData>().apply {
                // The count that writeToParcel writes just before the items sets the bound of this
                // loop. Each item is read with readValue using this class's class loader.
                for (i in 0 until parcel.readInt()) {
                    @Suppress("UNCHECKED_CAST")
                    add(parcel.readValue(HomeCardUIModel::class.java.classLoader) as EntrywayAdapterData)
                }
            },
            parcel.readInt(),
            parcelableCreator<ImageOverlayProperties>().createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0
    )

    /**
     * Two cards with different ids or images but the same name, address labels, visibility values
     * and entryways compare as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val that = other as HomeCardUIModel

        return Objects.equals(labelTextForHomeName, that.labelTextForHomeName)
                && Objects.equals(label1TextForAddress1, that.label1TextForAddress1)
                && Objects.equals(label1Visibility, that.label1Visibility)
                && Objects.equals(label2TextForAddress2, that.label2TextForAddress2)
                && Objects.equals(label2Visibility, that.label2Visibility)
                && Objects.equals(entryways, that.entryways)
    }

    /**
     * This combines the same six fields as equals, using the 31 multiplier, so equal cards produce
     * equal hashes. A field added to one of the two methods must be added to the other.
     */
    override fun hashCode(): Int {
        return ((((Objects.hashCode(labelTextForHomeName) * 31
                + Objects.hashCode(label1TextForAddress1)) * 31
                + Objects.hashCode(label1Visibility)) * 31
                + Objects.hashCode(label2TextForAddress2)) * 31
                + Objects.hashCode(label2Visibility)) * 31 +
                Objects.hashCode(entryways)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(imageId)
        dest.writeString(labelTextForHomeName)
        dest.writeString(label1TextForAddress1)
        dest.writeInt(label1Visibility)
        dest.writeString(label2TextForAddress2)
        dest.writeInt(label2Visibility)
        customControlProperties.writeToParcel(dest, flags)
        // The size is written before the items so that the parcel constructor knows how many
        // readValue calls to make.
        dest.writeInt(entryways.size)
        for (data in entryways) {
            dest.writeValue(data)
        }
        dest.writeInt(illustrationImageResourceId)
        imageOverlayProperties.writeToParcel(dest, flags)
        // Booleans are stored as 1 or 0 because they are written and read with writeInt and
        // readInt.
        dest.writeInt(if (shouldScaleUpCard) 1 else 0)
        dest.writeInt(if (isNetworkAvailable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeCardUIModel> = object : Parcelable.Creator<HomeCardUIModel> {
            override fun createFromParcel(parcel: Parcel) = HomeCardUIModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<HomeCardUIModel?>(size)
        }

        /**
         * When no comparator is given, the factory's comparator is used. isNetworkAvailable is
         * only passed on to toggle entryways and is not passed to the card constructor.
         */
        @JvmStatic
        fun from(
            homeDomainModel: HomeDomainModel,
            entrywayComparator: EntrywayComparator = EntrywayComparatorFactory.create(),
            isNetworkAvailable: Boolean = true
        ): HomeCardUIModel {
            val entrywayList: MutableList<EntrywayAdapterData> = ArrayList()
            val entrywayCount = homeDomainModel.entryways.count()

            // add entryways
            for (i in 0 until entrywayCount) {
                val entrywayDomainModel: EntrywayDomainModel = homeDomainModel.entryways[i]
                val entrywayAdapterData: EntrywayAdapterData
                // An entryway with no lock becomes a no-connected-locks item, and a lock whose
                // state is UNKNOWN or INVALID becomes an unreachable item. Every other lock state
                // becomes a toggle item.
                entrywayAdapterData = if (entrywayDomainModel.lock == null) {
                    NoConnectedLocksEntrywayUIModel(entrywayDomainModel.entrywayName)
                } else if (entrywayDomainModel.lock?.getLockState() == SenseDeviceAttributes.LockState.UNKNOWN ||
                    entrywayDomainModel.lock?.getLockState() == SenseDeviceAttributes.LockState.INVALID
                ) {
                    UnreachableEntrywayUIModel.from(entrywayDomainModel, homeDomainModel.homeName)
                } else {
                    ToggleEntrywayUIModel.from(entrywayDomainModel, isNetworkAvailable, homeDomainModel.homeName)
                }
                entrywayList.add(entrywayAdapterData)
            }

            // Only the adapter items are sorted. The control colors below are computed from
            // homeDomainModel.entryways in their original domain order.
            val sortedEntrywayList = entrywayList.sortedWith(entrywayComparator)

            // an empty or missing address line is hidden
            val address1 = homeDomainModel.address?.let { HomeAddress1Accessor.getHomeAddress1(it) }?.let {
                // A missing address, a null line or an empty line all give ("", GONE), while a
                // line such as "A" gives ("A", VISIBLE).
                if (it.isEmpty()) "" to View.GONE else it to View.VISIBLE
            } ?: ("" to View.GONE)

            val (address1Value, address1Visibility) = address1

            // This uses the same rule as the first address line, so each line is hidden on its
            // own.
            val address2 = homeDomainModel.address?.let { HomeAddress2Accessor.getHomeAddress2(it) }?.let {
                if (it.isEmpty()) "" to View.GONE else it to View.VISIBLE
            } ?: ("" to View.GONE)

            val (address2Value, address2Visibility) = address2

            // create expected return value
            return HomeCardUIModel(
                    homeDomainModel.id ?: "",
                    homeDomainModel.imageId,
                    homeDomainModel.homeName,
                    address1Value,
                    address1Visibility,
                    address2Value,
                    address2Visibility,
                    CustomControlProperties(
                        CustomControlColorHelper.getColorsWithShadedArcs(homeDomainModel.entryways),
                        CustomControlColorHelper.getCenterCircleBackgroundDrawable(),
                        CustomControlColorHelper.getCenterCircleBackgroundColor(),
                        CustomControlColorHelper.getColorsByStates(homeDomainModel.entryways)
                    ),
                    sortedEntrywayList,
                    homeDomainModel.getImageResourceIdByIllustrationTag(true),
                    ImageOverlayProperties.from(homeDomainModel),
                    )
        }
    }
}
