/*
 * Converts SupportedFeatures to and from a Parcel as three nullable Integer fields, written by
 * writeToParcel and read back by CREATOR in the same order.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.reflect.NullableParcelReader;
import app.reflect.NullableParcelWriter;
import app.reflect.SupportedFeaturesFactory;

import paperparcel.internal.StaticAdapters;

final class PaperParcelSupportedFeatures {
  static final Parcelable.Creator<SupportedFeatures> CREATOR = new Parcelable.Creator<SupportedFeatures>() {
    @Override
    public SupportedFeatures createFromParcel(Parcel parcel) {
      // The instance comes from SupportedFeaturesFactory instead of a constructor, and its three
      // fields are then assigned directly.
      SupportedFeatures value = SupportedFeaturesFactory.create();
      value.vlacEnabled = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.activityAlarmEnabled = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.isScheduledLockingEnabled = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      return value;
    }

    @Override
    public SupportedFeatures[] newArray(int size) {
      return new SupportedFeatures[size];
    }
  };

  private PaperParcelSupportedFeatures() {
  }

  /**
   * value must be non-null. All three fields share the Integer adapter, so swapping two writes
   * without swapping the matching reads would silently exchange their values instead of failing.
   */
  static void writeToParcel(SupportedFeatures value, Parcel parcel, int flags) {
    NullableParcelWriter.writeNullable(value.vlacEnabled, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    NullableParcelWriter.writeNullable(value.activityAlarmEnabled, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    NullableParcelWriter.writeNullable(value.isScheduledLockingEnabled, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
  }
}
