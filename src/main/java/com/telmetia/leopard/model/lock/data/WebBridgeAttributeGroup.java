/*
 * Holds the firmware and maker details found under a bridge's "attributes" JSON key, as an
 * immutable AutoValue type with a Gson adapter, Parcelable support and a builder. Each public
 * accessor wraps its raw property in RxOptional, so a missing version or name shows up as an empty
 * optional.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcelable;

import com.telmetia.leopard.rx.RxOptional;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class WebBridgeAttributeGroup implements Parcelable {

    @SerializedName("bleFirmwareVersion")
    public abstract String rawBleFirmwareVersion();

    @SerializedName("mainFirmwareVersion")
    public abstract String rawMainFirmwareVersion();

    @SerializedName("manufacturerName")
    public abstract String rawManufacturerName();

    public RxOptional<String> bleFirmwareVersion() {
        return RxOptional.maybe(rawBleFirmwareVersion());
    }

    public RxOptional<String> mainFirmwareVersion() {
        return RxOptional.maybe(rawMainFirmwareVersion());
    }

    public RxOptional<String> manufacturerName() {
        return RxOptional.maybe(rawManufacturerName());
    }

    /**
     * Gives Gson the generated adapter that reads and writes the three keys named in the
     * SerializedName tags.
     */
    public static TypeAdapter<WebBridgeAttributeGroup> typeAdapter(Gson gson) {
        return new $AutoValue_WebBridgeAttributeGroup.GsonTypeAdapter(gson);
    }

    public abstract Builder toBuilder();

    /**
     * Starts with no fields set; WebBridge.builder() builds one straight away so every new bridge
     * has an empty attribute group.
     */
    public static Builder builder() {
        return Builder.builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public static Builder builder() {
            return new $$AutoValue_WebBridgeAttributeGroup.Builder();
        }

        public abstract Builder rawBleFirmwareVersion(String val);

        public Builder bleFirmwareVersion(String val) {
            return rawBleFirmwareVersion(val);
        }

        public abstract Builder rawMainFirmwareVersion(String val);

        public Builder mainFirmwareVersion(String val) {
            return rawMainFirmwareVersion(val);
        }

        public abstract Builder rawManufacturerName(String val);

        public Builder manufacturerName(String val) {
            return rawManufacturerName(val);
        }

        public abstract WebBridgeAttributeGroup build();
    }
}
