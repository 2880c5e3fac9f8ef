/*
 * Converts AutoValue_LockUnlockResponseData to and from an Android Parcel. writeToParcel writes
 * state (which may be null, through the enum adapter), batteryLevel, alarmSelection and
 * updatedTime in that order. CREATOR reads the fields back in exactly the same order. A Parcel has
 * no field names, so any change on one side must be matched on the other, or every later field
 * will be misread.
 */
package com.telmetia.leopard.api.lock.model.commands.lock_unlock;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;

import paperparcel.TypeAdapter;
import paperparcel.internal.EnumAdapter;
import paperparcel.internal.Utils;

public final class PaperParcelAutoValue_LockUnlockResponseData {

    /**
     * This one enum adapter is shared by the read and write paths, so the state is encoded the
     * same way in both directions.
     */
    public static final TypeAdapter<SenseDeviceAttributes.LockState> SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER = new EnumAdapter<>(SenseDeviceAttributes.LockState.class);

    @NonNull
    public static final Parcelable.Creator<AutoValue_LockUnlockResponseData> CREATOR = new Parcelable.Creator<AutoValue_LockUnlockResponseData>() {
        @Override
        public AutoValue_LockUnlockResponseData createFromParcel(Parcel source) {
            // readNullable pairs with writeNullable in writeToParcel, so a null state written out
            // comes back as null rather than failing.
            SenseDeviceAttributes.LockState _state = Utils.readNullable(source, SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER);
            int _batteryLevel = source.readInt();
            int _alarmSelection = source.readInt();
            long _updatedTime = source.readLong();
            return new AutoValue_LockUnlockResponseData(
                    _state,
                    _batteryLevel,
                    _alarmSelection,
                    _updatedTime
            );
        }

        @Override
        public AutoValue_LockUnlockResponseData[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return new AutoValue_LockUnlockResponseData[size];
        }
    };

    /**
     * flags is passed only to the state adapter. The primitive fields are written directly.
     */
    public static void writeToParcel(@NonNull AutoValue_LockUnlockResponseData value, @NonNull Parcel dest, int flags) {
        Utils.writeNullable(value.state(), dest, flags, SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER);
        dest.writeInt(value.batteryLevel());
        dest.writeInt(value.alarmSelection());
        dest.writeLong(value.updatedTime());
    }
}
