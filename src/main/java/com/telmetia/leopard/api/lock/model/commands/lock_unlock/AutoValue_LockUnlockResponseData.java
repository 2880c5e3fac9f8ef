/*
 * Value type for a lock or unlock response that Android can pass in a Parcel. The constructor
 * hands all four fields to the superclass. Reading and writing the Parcel are both handled by the
 * PaperParcel helper class.
 */
package com.telmetia.leopard.api.lock.model.commands.lock_unlock;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;

import paperparcel.PaperParcel;

@PaperParcel
public final class AutoValue_LockUnlockResponseData extends $AutoValue_LockUnlockResponseData {

    /**
     * Android looks up a static CREATOR when it rebuilds this type from a Parcel. Reusing the
     * helper's creator means reads and writes follow one field order.
     */
    public static final Parcelable.Creator<AutoValue_LockUnlockResponseData> CREATOR
            = PaperParcelAutoValue_LockUnlockResponseData.CREATOR;

    public AutoValue_LockUnlockResponseData(SenseDeviceAttributes.LockState state, int batteryLevel, int alarmSelection, long updatedTime) {
        super(state, batteryLevel, alarmSelection, updatedTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelAutoValue_LockUnlockResponseData.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        // Only the enum, two ints and a long are written, with no file descriptors, so no content
        // flags are reported.
        return 0;
    }
}
