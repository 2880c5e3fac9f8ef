/*
 * Holds a bridge's firmware and manufacturer details as an immutable AutoValue value with three
 * nullable properties. It is built through a builder, read and written by a Gson type adapter, and
 * read through RxOptional accessors.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.telmetia.leopard.rx.RxOptional;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class WebBridgeAttributeGroup implements Parcelable
{
    @SerializedName("bleFirmwareVersion")  public abstract @Nullable String raw_bleFirmwareVersion();
    @SerializedName("mainFirmwareVersion") public abstract @Nullable String raw_mainFirmwareVersion();
    @SerializedName("manufacturerName")    public abstract @Nullable String raw_manufacturerName();

    @AutoValue.Builder
    public abstract static class Builder
    {
        /**
         * Does the same as the outer static builder(), returning a fresh empty builder.
         */
        public static Builder builder()
        {
            return new AutoValue_WebBridgeAttributeGroup.Builder();
        }

        public abstract Builder raw_bleFirmwareVersion(String version);

        public Builder bleFirmwareVersion(String version)
        {
            return raw_bleFirmwareVersion(version);
        }

        public abstract Builder raw_mainFirmwareVersion(String version);

        public Builder mainFirmwareVersion(String version)
        {
            return raw_mainFirmwareVersion(version);
        }

        public abstract Builder raw_manufacturerName(String name);

        public Builder manufacturerName(String name)
        {
            return raw_manufacturerName(name);
        }

        /**
         * With every property nullable, a builder that was never set builds a group whose
         * properties are all null; WebBridge.builder() uses such a group.
         */
        public abstract WebBridgeAttributeGroup build();
    }

    public abstract Builder toBuilder();

    public static Builder builder()
    {
        return new AutoValue_WebBridgeAttributeGroup.Builder();
    }

    /**
     * Hands Gson the AutoValue_WebBridgeAttributeGroup.GsonTypeAdapter for the three raw_
     * properties.
     */
    public static TypeAdapter<WebBridgeAttributeGroup> typeAdapter(Gson gson)
    {
        return new AutoValue_WebBridgeAttributeGroup.GsonTypeAdapter(gson);
    }

    /**
     * Wraps the raw property with RxOptional.maybe, so a null version reads as empty; the two
     * accessors below work the same way.
     */
    public RxOptional<String> bleFirmwareVersion()
    {
        return RxOptional.maybe(raw_bleFirmwareVersion());
    }

    public RxOptional<String> mainFirmwareVersion()
    {
        return RxOptional.maybe(raw_mainFirmwareVersion());
    }

    public RxOptional<String> manufacturerName()
    {
        return RxOptional.maybe(raw_manufacturerName());
    }
}
