/*
 * Describes a bridge device as an immutable AutoValue value with a builder, a Gson type adapter
 * hook and RxOptional accessors over nullable raw_ properties. Gson reads and writes the raw_
 * properties under their serialized names, and the public accessors wrap each one so that absent
 * values read as empty. The one mutable piece is a reachability flag kept outside the AutoValue
 * properties and set after construction.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.rx.RxOptional;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class WebBridge implements Parcelable
{
    /**
     * builder() starts every new bridge with this device type id.
     */
    public static final String BRIDGE_DEVICE_TYPE_ID = "br400";

    @Exclude
    public transient boolean isReachable = false;

    @SerializedName("attributes")     @Nullable public abstract WebBridgeAttributeGroup raw_attributes();
    @SerializedName("created")        @Nullable public abstract String raw_created();
    @SerializedName("deviceId")       @Nullable public abstract String raw_deviceId();
    @SerializedName("devicetypeId")   @Nullable public abstract String raw_deviceTypeId();
    @SerializedName("lastUpdated")    @Nullable public abstract String raw_updated();
    @SerializedName("modelName")      @Nullable public abstract String raw_modelName();
    @SerializedName("name")           @Nullable public abstract String raw_name();
    @SerializedName("physicalId")     @Nullable public abstract String raw_physicalId();
    @SerializedName("relatedDevices") @Nullable public abstract List<SenseDevice> raw_relatedDevices();
    @SerializedName("role")           @Nullable public abstract String raw_role();
    @SerializedName("serialNumber")   @Nullable public abstract String raw_serialNumber();
    @SerializedName("users")          @Nullable public abstract List<LockUser> raw_users();

    public boolean isReachable()
    {
        return isReachable;
    }

    /**
     * Changes this instance in place and returns it, rather than building a new value.
     */
    public WebBridge reachable(boolean reachable)
    {
        this.isReachable = reachable;
        return this;
    }

    /**
     * Each raw_ setter is implemented by AutoValue, and the matching unprefixed method only
     * forwards to it, so either name sets the same property.
     */
    @AutoValue.Builder
    public abstract static class Builder
    {
        public abstract Builder raw_attributes(WebBridgeAttributeGroup attributes);

        public Builder attributes(WebBridgeAttributeGroup attributes)
        {
            return raw_attributes(attributes);
        }

        public abstract Builder raw_created(String created);

        public Builder created(String created)
        {
            return raw_created(created);
        }

        public abstract Builder raw_deviceId(String id);

        public Builder deviceId(String id)
        {
            return raw_deviceId(id);
        }

        public abstract Builder raw_deviceTypeId(String type);

        public Builder deviceTypeId(String type)
        {
            return raw_deviceTypeId(type);
        }

        public abstract Builder raw_updated(String updated);

        public Builder updated(String updated)
        {
            return raw_updated(updated);
        }

        public abstract Builder raw_modelName(String model);

        public Builder modelName(String model)
        {
            return raw_modelName(model);
        }

        public abstract Builder raw_name(String name);

        public Builder name(String name)
        {
            return raw_name(name);
        }

        public abstract Builder raw_physicalId(String id);

        public Builder physicalId(String id)
        {
            return raw_physicalId(id);
        }

        public abstract Builder raw_relatedDevices(List<SenseDevice> devices);

        public Builder relatedDevices(List<SenseDevice> devices)
        {
            return raw_relatedDevices(devices);
        }

        public abstract Builder raw_role(String role);

        public Builder role(String role)
        {
            return raw_role(role);
        }

        public abstract Builder raw_serialNumber(String serialNumber);

        public Builder serialNumber(String serialNumber)
        {
            return raw_serialNumber(serialNumber);
        }

        public abstract Builder raw_users(List<LockUser> users);

        public Builder users(List<LockUser> users)
        {
            return raw_users(users);
        }

        /**
         * Succeeds even when no setter was called, since all properties are nullable.
         */
        public abstract WebBridge build();
    }

    /**
     * Gives a builder already holding this value's properties, but not isReachable.
     */
    public abstract Builder toBuilder();

    /**
     * Presets deviceTypeId to BRIDGE_DEVICE_TYPE_ID and attributes to an empty attribute group, so
     * a bridge built without those setters has non-null values for both; later setter calls
     * override the presets.
     */
    public static Builder builder()
    {
        return new AutoValue_WebBridge.Builder()
                .deviceTypeId(BRIDGE_DEVICE_TYPE_ID)
                .attributes(WebBridgeAttributeGroup.builder().build());
    }

    /**
     * Returns AutoValue_WebBridge.GsonTypeAdapter bound to the given Gson, so nested types such as
     * the attribute group and device lists use whatever adapters that Gson has registered.
     */
    public static TypeAdapter<WebBridge> typeAdapter(Gson gson)
    {
        return new AutoValue_WebBridge.GsonTypeAdapter(gson);
    }

    /**
     * Each accessor below wraps its raw_ property with RxOptional.maybe, so a null property reads
     * as empty.
     */
    public RxOptional<WebBridgeAttributeGroup> attributes()
    {
        return RxOptional.maybe(raw_attributes());
    }

    public RxOptional<String> created()
    {
        return RxOptional.maybe(raw_created());
    }

    public RxOptional<String> deviceId()
    {
        return RxOptional.maybe(raw_deviceId());
    }

    public RxOptional<String> deviceTypeId()
    {
        return RxOptional.maybe(raw_deviceTypeId());
    }

    public RxOptional<String> updated()
    {
        return RxOptional.maybe(raw_updated());
    }

    public RxOptional<String> modelName()
    {
        return RxOptional.maybe(raw_modelName());
    }

    public RxOptional<String> name()
    {
        return RxOptional.maybe(raw_name());
    }

    public RxOptional<String> physicalId()
    {
        return RxOptional.maybe(raw_physicalId());
    }

    public RxOptional<List<SenseDevice>> relatedDevices()
    {
        return RxOptional.maybe(raw_relatedDevices());
    }

    public RxOptional<String> role()
    {
        return RxOptional.maybe(raw_role());
    }

    public RxOptional<String> serialNumber()
    {
        return RxOptional.maybe(raw_serialNumber());
    }

    public RxOptional<List<LockUser>> users()
    {
        return RxOptional.maybe(raw_users());
    }
}
