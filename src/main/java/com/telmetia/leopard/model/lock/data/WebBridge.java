/*
 * Models one bridge device record read from JSON as an immutable AutoValue type whose JSON keys
 * come from the SerializedName tags. Each property is exposed both as a raw value and as an
 * RxOptional wrapper, so callers can handle absent fields without null checks. Instances come from
 * Gson through typeAdapter or from builder, which presets a device type and an empty attribute
 * group. A mutable reachability flag sits beside the immutable properties and is kept out of JSON
 * and out of the generated value members.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcelable;

import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.rx.RxOptional;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class WebBridge implements Parcelable {
    /**
     * Device type id that builder() puts on every new bridge unless the caller sets another.
     */
    public static final String BRIDGE_DEVICE_TYPE_ID = "br400";

    @SerializedName("attributes")
    public abstract WebBridgeAttributeGroup rawAttributes();

    @SerializedName("created")
    public abstract String rawCreated();

    @SerializedName("deviceId")
    public abstract String rawDeviceId();

    @SerializedName("devicetypeId")
    public abstract String rawDeviceTypeId();

    @SerializedName("modelName")
    public abstract String rawModelName();

    @SerializedName("name")
    public abstract String rawName();

    @SerializedName("physicalId")
    public abstract String rawPhysicalId();

    @SerializedName("relatedDevices")
    public abstract List<SenseDevice> rawRelatedDevices();

    @SerializedName("role")
    public abstract String rawRole();

    @SerializedName("serialNumber")
    public abstract String rawSerialNumber();

    @SerializedName("lastUpdated")
    public abstract String rawUpdated();

    @SerializedName("users")
    public abstract List<LockUser> rawUsers();

    /**
     * Each public accessor wraps its raw property with RxOptional.maybe, so a field missing from
     * the JSON comes back as an empty optional instead of null; the raw methods remain for Gson
     * and the builder.
     */
    public RxOptional<WebBridgeAttributeGroup> attributes() {
        return RxOptional.maybe(rawAttributes());
    }

    public RxOptional<String> created() {
        return RxOptional.maybe(rawCreated());
    }

    public RxOptional<String> deviceId() {
        return RxOptional.maybe(rawDeviceId());
    }

    public RxOptional<String> deviceTypeId() {
        return RxOptional.maybe(rawDeviceTypeId());
    }

    /**
     * This is not an abstract property, so AutoValue leaves it out of the generated equals,
     * hashCode, toString and toBuilder. Transient keeps it out of Java serialization and Exclude
     * marks it to be skipped in JSON. A copy made through toBuilder().build() starts false again.
     */
    @Exclude
    private transient boolean isReachable = false;

    public boolean isReachable() {
        return isReachable;
    }

    /**
     * Sets the flag on this same instance and returns it for chaining; it is the only change the
     * otherwise immutable value allows, so every holder of this reference sees it.
     */
    public WebBridge reachable(boolean reachable) {
        isReachable = reachable;
        return this;
    }


    public RxOptional<String> modelName() {
        return RxOptional.maybe(rawModelName());
    }

    public RxOptional<String> name() {
        return RxOptional.maybe(rawName());
    }

    public RxOptional<String> physicalId() {
        return RxOptional.maybe(rawPhysicalId());
    }

    public RxOptional<List<SenseDevice>> relatedDevices() {
        return RxOptional.maybe(rawRelatedDevices());
    }

    public RxOptional<String> role() {
        return RxOptional.maybe(rawRole());
    }

    public RxOptional<String> serialNumber() {
        return RxOptional.maybe(rawSerialNumber());
    }

    public RxOptional<String> updated() {
        return RxOptional.maybe(rawUpdated());
    }

    public RxOptional<List<LockUser>> users() {
        return RxOptional.maybe(rawUsers());
    }

    /**
     * Gives Gson the generated adapter, which maps each property to the JSON key in its
     * SerializedName tag.
     */
    public static TypeAdapter<WebBridge> typeAdapter(Gson gson) {
        return new $AutoValue_WebBridge.GsonTypeAdapter(gson);
    }

    /**
     * Copies the abstract properties into a new builder; the reachability flag is not carried
     * over.
     */
    public abstract Builder toBuilder();

    /**
     * Later setter calls win, so a caller can still replace both presets; without the second
     * preset, attributes() would return an empty optional for a bridge built in code.
     */
    public static Builder builder() {
        return new $$AutoValue_WebBridge.Builder()
                .deviceTypeId(BRIDGE_DEVICE_TYPE_ID) // Default value
                .attributes(WebBridgeAttributeGroup.builder().build());
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder rawAttributes(WebBridgeAttributeGroup val);

        /**
         * Each unprefixed setter forwards to its raw counterpart, so builder code reads like the
         * public accessors while AutoValue keeps the raw property names.
         */
        public Builder attributes(WebBridgeAttributeGroup val) {
            return rawAttributes(val);
        }

        public abstract Builder rawCreated(String val);

        public Builder created(String val) {
            return rawCreated(val);
        }

        public abstract Builder rawDeviceId(String val);

        public Builder deviceId(String val) {
            return rawDeviceId(val);
        }

        public abstract Builder rawDeviceTypeId(String val);

        public Builder deviceTypeId(String val) {
            return rawDeviceTypeId(val);
        }

        public abstract Builder rawModelName(String val);

        public Builder modelName(String val) {
            return rawModelName(val);
        }

        public abstract Builder rawName(String val);

        public Builder name(String val) {
            return rawName(val);
        }

        public abstract Builder rawPhysicalId(String val);

        public Builder physicalId(String val) {
            return rawPhysicalId(val);
        }

        public abstract Builder rawRelatedDevices(List<SenseDevice> val);

        public Builder relatedDevices(List<SenseDevice> val) {
            return rawRelatedDevices(val);
        }

        public abstract Builder rawRole(String val);

        public Builder role(String val) {
            return rawRole(val);
        }

        public abstract Builder rawSerialNumber(String val);

        public Builder serialNumber(String val) {
            return rawSerialNumber(val);
        }

        public abstract Builder rawUpdated(String val);

        public Builder updated(String val) {
            return rawUpdated(val);
        }

        public abstract Builder rawUsers(List<LockUser> val);

        public Builder users(List<LockUser> val) {
            return rawUsers(val);
        }

        public abstract WebBridge build();
    }
}
