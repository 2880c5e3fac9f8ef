/*
 * Holds three integer feature values that SenseDeviceAttributes reads from its supportedFeatures
 * JSON object, each with a fluent setter returning this and an RxOptional getter, and is
 * Parcelable through PaperParcelSupportedFeatures.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmetia.leopard.rx.RxOptional;
import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;

@PaperParcel
public class SupportedFeatures implements Parcelable {

    public static final Creator<SupportedFeatures> CREATOR = PaperParcelSupportedFeatures.CREATOR;
    /**
     * The JSON keys activityAlarm, scheduledLocking and vlac map to fields with different names;
     * Gson goes by the SerializedName key.
     */
    @SerializedName("activityAlarm")
    protected Integer activityAlarmEnabled;
    @SerializedName("scheduledLocking")
    protected Integer isScheduledLockingEnabled;
    @SerializedName("vlac")
    protected Integer vlacEnabled;

    public SupportedFeatures activityAlarmEnabled(Integer value) {
        activityAlarmEnabled = value;
        return this;
    }

    public RxOptional<Integer> activityAlarmEnabled() {
        return RxOptional.maybe(activityAlarmEnabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SupportedFeatures scheduledLockingEnabled(Integer value) {
        isScheduledLockingEnabled = value;
        return this;
    }

    public RxOptional<Integer> scheduledLockingEnabled() {
        return RxOptional.maybe(isScheduledLockingEnabled);
    }

    public SupportedFeatures vlacEnabled(Integer value) {
        vlacEnabled = value;
        return this;
    }

    public RxOptional<Integer> vlacEnabled() {
        return RxOptional.maybe(vlacEnabled);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writing and CREATOR both go through PaperParcelSupportedFeatures, so the two stay
        // matched.
        PaperParcelSupportedFeatures.writeToParcel(this, parcel, flags);
    }
}
