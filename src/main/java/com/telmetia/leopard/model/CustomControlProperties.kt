/*
 * Carries four Int-based display settings for a custom control across Android Parcels.
 * writeToParcel writes each list as a length prefix followed by its elements, with the two single
 * ints between the lists. Creator reads the same sequence back in the same order to rebuild the
 * object, and CREATOR exposes it where Parcelable lookup expects it.
 */
package com.telmetia.leopard.model

import android.os.Parcel
import android.os.Parcelable

data class CustomControlProperties(
    var customControlColorList: List<Int>,
    var centerCircleBackgroundDrawable: Int,
    var centerCircleBackgroundColor: Int,
    var colorsByState: List<Int>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The read order in createFromParcel must mirror these writes exactly; for example, lists
        // [5,7] and [] with drawable 3 and color 9 write 2,5,7,3,9,0.
        dest.writeInt(customControlColorList.size)
        customControlColorList.forEach { dest.writeInt(it) }
        dest.writeInt(centerCircleBackgroundDrawable)
        dest.writeInt(centerCircleBackgroundColor)
        dest.writeInt(colorsByState.size)
        colorsByState.forEach { dest.writeInt(it) }
    }

    class Creator : Parcelable.Creator<CustomControlProperties> {
        override fun createFromParcel(parcel: Parcel) : CustomControlProperties {
            val customControlList = IntArray(parcel.readInt())
            for (i in customControlList.indices) {
                customControlList[i] = parcel.readInt()
            }
            val centerCircleDrawable = parcel.readInt()
            val centerCircleBackground = parcel.readInt()
            val colorArray = IntArray(parcel.readInt())
            for (i in colorArray.indices) {
                colorArray[i] = parcel.readInt()
            }
            return CustomControlProperties(
                    customControlList.toList(),
                    centerCircleDrawable,
                    centerCircleBackground,
                    colorArray.toList())
        }

        override fun newArray(size: Int): Array<CustomControlProperties?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomControlProperties> = Creator()
    }
}
