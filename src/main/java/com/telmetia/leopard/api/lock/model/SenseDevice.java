/*
 * Models one lock-related device that Gson reads from JSON and that passes between Android
 * components as a Parcelable. It has nullable public fields, RxOptional getters and fluent setters
 * that return the same instance. Role checks, owner lookup and related-device ids come from those
 * fields, with absent values folded into defaults such as "guest" or an empty list. The nested
 * DeviceType enum maps server type ids to constants and groups them into DENALI, JACKALOPE and
 * ENCODE_LEVER families; the last two count as families only while their build feature toggles are
 * on. isBle and isRemote combine the type with the related-devices list to pick a connection mode.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.features.FeatureFlag;
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.ObjectCloner;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import paperparcel.PaperParcel;

import timber.log.Timber;

@PaperParcel
public class SenseDevice implements Parcelable {

    public final static String UNKNOWN_DEVICE_TYPE_ID = "";

    /**
     * The JACKALOPE and ENCODE_LEVER base ids below are also used by DeviceType as prefixes, so
     * any id that starts with one of them falls under that family's toggle checks.
     */
    public final static String SENSE_DEVICE_TYPE_ID = "be479";
    public final static String DENALI_DEVICE_TYPE_ID = "be489";
    public final static String DENALI_WIFI_DEVICE_TYPE_ID = "be489wifi";
    public final static String DENALI_BLE_DEVICE_TYPE_ID = "be489ble";
    public final static String BRIDGE_DEVICE_TYPE_ID = "br400";
    public final static String JACKALOPE_DEVICE_TYPE_ID = "be499";
    public final static String JACKALOPE_WIFI_DEVICE_TYPE_ID = "be499wifi";
    public final static String JACKALOPE_BLE_DEVICE_TYPE_ID = "be499ble";

    public final static String ENCODE_LEVER_DEVICE_TYPE_ID = "fe789";
    public final static String ENCODE_LEVER_WIFI_DEVICE_TYPE_ID = "fe789wifi";
    public final static String ENCODE_LEVER_BLE_DEVICE_TYPE_ID = "fe789ble";

    public final static String SENSE_DEVICE_DEFAULT_NAME = "SENSE";
    public final static String DENALI_DEVICE_DEFAULT_NAME = "ENCODE";
    public final static String BRIDGE_DEVICE_DEFAULT_NAME = "WiFi ADAPTER";

    @SerializedName("attributes")
    @Nullable
    public SenseDeviceAttributes attributes;
    @SerializedName("connectivityUpdated")
    @Nullable
    public String connectivityUpdated;
    @SerializedName("created")
    @Nullable
    public String created;
    @SerializedName("deviceId")
    @Nullable
    public String deviceId;
    @SerializedName("devicetypeId")
    @Nullable
    public DeviceType deviceTypeId;
    @Nullable
    public Boolean isWave1Lock;
    @SerializedName("lastUpdated")
    @Nullable
    public String lastUpdated;
    @Exclude
    @Nullable
    public List<LockLog> logs;
    @SerializedName("name")
    @Nullable
    public String name;
    @SerializedName("physicalId")
    @Nullable
    public String physicalId;
    @SerializedName("relatedDevices")
    @Nullable
    public List<SenseDevice> relatedDevices;
    @SerializedName("role")
    @Nullable
    public String role;
    @SerializedName("users")
    @Nullable
    public List<LockUser> users;

    /**
     * Hands the device and its PaperParcel CREATOR to ObjectCloner.deepCopy; copy() is the
     * instance form of this call.
     */
    public static SenseDevice copyFrom(@NonNull final SenseDevice fromDevice) {
        return ObjectCloner.deepCopy(fromDevice, SenseDevice.CREATOR);
    }

    /**
     * Returns "" for a null serial; otherwise it always returns the Base64 text of a 16-byte
     * buffer.
     */
    public static String serialToString(byte[] serial) {
        if (serial == null) {
            return "";
        } else {
            // The first eight bytes stay zero and the serial's first eight bytes fill positions 8
            // to 15; for example, a 10-byte serial has its bytes 0 to 7 copied and bytes 8 and 9
            // ignored.
            byte[] outArray = new byte[16];
            Arrays.fill(outArray, (byte) 0);
            // A serial shorter than 8 bytes copies nothing, so the result encodes 16 zero bytes.
            if (serial.length >= 8) {
                for (int srci = 8; srci < 16; srci++) {
                    outArray[srci] = serial[srci - 8];
                }
            }
            // NO_WRAP keeps the output on one line; 16 input bytes always give 24 characters.
            return Base64.encodeToString(outArray, Base64.NO_WRAP);
        }
    }

    public RxOptional<SenseDeviceAttributes> attributes() {
        return RxOptional.maybe(attributes);
    }

    public RxOptional<String> connectivityUpdated() {
        return RxOptional.maybe(connectivityUpdated);
    }

    @NonNull
    public SenseDevice copy() {
        return copyFrom(this);
    }

    public RxOptional<String> created() {
        return RxOptional.maybe(created);
    }

    public RxOptional<String> deviceId() {
        return RxOptional.maybe(deviceId);
    }

    /**
     * A null deviceTypeId, which is what Gson produces for an enum value it does not recognise,
     * comes back as UNKNOWN, so callers can call is() without a null check.
     */
    @NonNull
    public DeviceType deviceType() {
        return deviceTypeId().or(DeviceType.UNKNOWN).get();
    }

    public RxOptional<DeviceType> deviceTypeId() {
        return RxOptional.maybe(deviceTypeId);
    }

    // Devices are equal when their MAC addresses match.
    @Override public boolean equals(Object o) {
        // The instanceof test comes first and also rejects null before any field is read.
        if (!(o instanceof SenseDevice)) {
            return false;
        }
        if (o == this) {
            return true;
        } else {
            final SenseDevice compareTo = SenseDevice.class.cast(o);
            // Two devices with no attributes or no MAC address both compare as "", so they are
            // equal to each other.
            return macAddressOrEmpty().equals(compareTo.macAddressOrEmpty());
        }
    }

    /**
     * Like ownerLockUser, a new LockUser is given when no owner is found.
     */
    public LockUser getOwner() {
        // Treats a null users list as empty, streams each user and returns the first owner in list
        // order, or a fresh LockUser when none matches; this is the same pipeline as
        // ownerLockUser.
        return users()
                .or(Lists.emptyList())
                .flatten(list -> list)
                .filter(LockUser::isOwner).blockingFirst(new LockUser());
    }

    public boolean hasRelatedDevices() {
        // A null relatedDevices list counts as empty, so this is false both for null and for an
        // empty list.
        return !relatedDevices().or(Lists.emptyList()).get().isEmpty();
    }

    @Override public int hashCode() {
        // Hashes the same MAC-or-empty value that equals compares, which keeps equal devices in
        // the same hash bucket.
        return Objects.hash(macAddressOrEmpty());
    }

    private String macAddressOrEmpty() {
        // Falls back to "" when attributes is null or has no MAC address.
        return attributes == null ? "" : attributes.macAddress().or("").get();
    }

    public boolean isAdmin() {
        // A null role is read as "guest"; the comparison ignores case, so "Admin" and "ADMIN" both
        // match.
        return role().or("guest").get().equalsIgnoreCase("admin");
    }

    /**
     * For a type in an active family, only the BLE member answers true, so plain DENALI is neither
     * BLE nor remote. For every other type, or when a toggle read throws, the answer is true only
     * when there are no related devices.
     */
    public boolean isBle() {
        try {
            // is(DENALI) matches the whole Denali family, while the inner is(DENALI_BLE) compares
            // by identity, because is() only widens for the three family base types.
            if (this.deviceType().is(DeviceType.DENALI)) {
                return this.deviceType().is(DeviceType.DENALI_BLE);
            } else if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope() &&
                       this.deviceType().is(DeviceType.JACKALOPE)) {
                return this.deviceType().is(DeviceType.JACKALOPE_BLE);
            } else if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever() &&
                       this.deviceType().is(DeviceType.ENCODE_LEVER)) {
                return this.deviceType().is(DeviceType.ENCODE_LEVER_BLE);
            }
        } catch (Exception e) {
            // Exceptions from reading the feature toggles are logged and control falls through to
            // the related-devices rule.
            Timber.e(e);
        }
        
        // Example: a SENSE device with an empty relatedDevices list gives true here, and isRemote
        // gives false for the same device.
        return !hasRelatedDevices();
    }

    public boolean isGuest() {
        // Any role other than owner or admin counts as guest, including null and unrecognised
        // values such as "member".
        return !isOwner() && !isAdmin();
    }

    public boolean isOwner() {
        return role().or("guest").get().equalsIgnoreCase("owner");
    }

    /**
     * Mirrors isBle with the WIFI members. Outside the families it returns the opposite of isBle's
     * fallback: remote exactly when related devices exist.
     */
    public boolean isRemote() {
        try {
            if (this.deviceType().is(DeviceType.DENALI)) {
                return this.deviceType().is(DeviceType.DENALI_WIFI);
            } else if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope() &&
                       this.deviceType().is(DeviceType.JACKALOPE)) {
                return this.deviceType().is(DeviceType.JACKALOPE_WIFI);
            } else if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever() &&
                       this.deviceType().is(DeviceType.ENCODE_LEVER)) {
                return this.deviceType().is(DeviceType.ENCODE_LEVER_WIFI);
            }
        } catch (Exception e) {
            Timber.e(e);
        }     
        
        return hasRelatedDevices();
    }

    public RxOptional<Boolean> isWave1Lock() {
        return RxOptional.maybe(isWave1Lock);
    }

    public RxOptional<String> lastUpdated() {
        return RxOptional.maybe(lastUpdated);
    }

    public RxOptional<List<LockLog>> logs() {
        return RxOptional.maybe(logs);
    }

    public RxOptional<String> name() {
        return RxOptional.maybe(name);
    }

    /**
     * Returns the first lock user that is the owner,
     * or a new LockUser if there is none.
     */
    public @Nonnull LockUser ownerLockUser() {
        // A null users list becomes an empty stream, and blockingFirst runs the pipeline at once
        // on the calling thread.
        return users()
                .or(Lists.emptyList())
                .flatten(list -> list)
                .filter(LockUser::isOwner)
                .blockingFirst(new LockUser());
    }

    public RxOptional<String> physicalId() {
        return RxOptional.maybe(physicalId);
    }

    public @NonNull List<String> relatedDeviceIds() {
        // Keeps list order and drops related devices whose id is null or empty; a null
        // relatedDevices list yields an empty list, never null.
        return relatedDevices()
                .or(Lists.emptyList())
                .flatten(list -> list)
                .flatMap(device -> device.deviceId().or("").toObservable())
                .filter(id -> !id.equals(""))
                .toList()
                .blockingGet();
    }

    public RxOptional<List<SenseDevice>> relatedDevices() {
        return RxOptional.maybe(relatedDevices);
    }

    public RxOptional<String> role() {
        return RxOptional.maybe(role);
    }

    public RxOptional<List<LockUser>> users() {
        return RxOptional.maybe(users);
    }

    /**
     * Writing is delegated to the PaperParcel adapter, which must stay in step with CREATOR for
     * reading back.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        PaperParcelSenseDevice.writeToParcel(this, dest, flags);
    }

    /**
     * Every setter below assigns the field and returns this, so calls can be chained; none of them
     * copies or validates its argument.
     */
    @NonNull
    public SenseDevice attributes(SenseDeviceAttributes attributes) {
        this.attributes = attributes;
        return this;
    }

    @NonNull
    public SenseDevice connectivityUpdated(String connectivityUpdated) {
        this.connectivityUpdated = connectivityUpdated;
        return this;
    }

    @NonNull
    public SenseDevice created(String created) {
        this.created = created;
        return this;
    }

    @NonNull
    public SenseDevice deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @NonNull
    public SenseDevice deviceTypeId(DeviceType deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
        return this;
    }

    @NonNull
    public SenseDevice isWave1Lock(Boolean isWave1Lock) {
        this.isWave1Lock = isWave1Lock;
        return this;
    }

    @NonNull
    public SenseDevice lastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
        return this;
    }

    @NonNull
    public SenseDevice logs(List<LockLog> logs) {
        this.logs = logs;
        return this;
    }

    @NonNull
    public SenseDevice name(String name) {
        this.name = name;
        return this;
    }

    @NonNull
    public SenseDevice physicalId(String physicalId) {
        this.physicalId = physicalId;
        return this;
    }

    @NonNull
    public SenseDevice relatedDevices(List<SenseDevice> relatedDevices) {
        this.relatedDevices = relatedDevices;
        return this;
    }

    @NonNull
    public SenseDevice role(String role) {
        this.role = role;
        return this;
    }

    @NonNull
    public SenseDevice users(List<LockUser> users) {
        this.users = users;
        return this;
    }

    /**
     * Parcels written by writeToParcel are rebuilt through this adapter's creator, and copyFrom
     * also passes it to ObjectCloner.
     */
    public static final Creator<SenseDevice> CREATOR = PaperParcelSenseDevice.CREATOR;

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override public int describeContents() {
        return 0;
    }

    public enum DeviceType {
        @SerializedName("") UNKNOWN(""),
        @SerializedName("be479") SENSE("be479"),
        @SerializedName("be489") DENALI("be489"),
        @SerializedName("be489ble") DENALI_BLE("be489ble"),
        @SerializedName("be489wifi") DENALI_WIFI("be489wifi"),
        @SerializedName("br400") BRIDGE("br400"),
        @SerializedName("be499") JACKALOPE("be499"),
        @SerializedName("be499ble") JACKALOPE_BLE("be499ble"),
        @SerializedName("be499wifi") JACKALOPE_WIFI("be499wifi"),
        @SerializedName("fe789") ENCODE_LEVER("fe789"),
        @SerializedName("fe789ble") ENCODE_LEVER_BLE("fe789ble"),
        @SerializedName("fe789wifi") ENCODE_LEVER_WIFI("fe789wifi");

        /**
         * Set by the constructor; the jsonSerializer writes this value back out.
         */
        public String deviceTypeId;

        /**
         * Holds the lookup table used by fromValue, keyed by lowercase type id and filled once
         * when the class initialises.
         */
        public static HashMap<String, DeviceType> map = new HashMap<>();
        static {
            // For JACKALOPE or ENCODE_LEVER ids with their toggle off, a Denali equivalent is
            // stored first. The unconditional put at the end of each pass then replaces it, so
            // every key ends up mapped to its own constant; for example, "be499ble" maps to
            // JACKALOPE_BLE.
            for (DeviceType deviceType : DeviceType.values()) {
                String deviceTypeString = deviceType.deviceTypeId().toLowerCase();
                // if 'Denali equivalent' or not supported, map DeviceType to Denali version.
                if (deviceTypeString.startsWith(JACKALOPE_DEVICE_TYPE_ID) &&
                            !BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope()) {
                    map.put(deviceTypeString, denaliEquivalentType(deviceType));
                } if (deviceTypeString.startsWith(ENCODE_LEVER_DEVICE_TYPE_ID) &&
                              !BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever()) {
                    map.put(deviceTypeString, denaliEquivalentType(deviceType));
                }
                // but always use the original device that shows up from the server.
                map.put(deviceTypeString, deviceType);
            }
        }

        DeviceType(String deviceTypeId) {
            if (deviceTypeId.startsWith(JACKALOPE_DEVICE_TYPE_ID) &&
                !BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope()) {
                this.deviceTypeId = deviceTypeId.replace(JACKALOPE_DEVICE_TYPE_ID, DENALI_DEVICE_TYPE_ID);
            }
            if (deviceTypeId.startsWith(ENCODE_LEVER_DEVICE_TYPE_ID) &&
                !BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever()) {
                this.deviceTypeId = deviceTypeId.replace(ENCODE_LEVER_DEVICE_TYPE_ID, DENALI_DEVICE_TYPE_ID);
            }
            // This assignment runs last, so deviceTypeId() always returns the id exactly as given
            // to the constant.
            this.deviceTypeId = deviceTypeId;
        } 
        /**
          * Returns the given type if a jackalope or encode lever feature is enabled,
          * otherwise its denali equivalent.
          *
          * @param deviceType potentially jackalope or encode lever.
          */
        public static DeviceType denaliEquivalentType(DeviceType deviceType) {
            // When either the JACKALOPE or the ENCODE_LEVER runtime flag is on, both families come
            // back unchanged; only when both are off does the switch below map them.
            return RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
                    .performIfAnyFeatureEnabled(Arrays.asList(FeatureFlag.JACKALOPE, FeatureFlag.ENCODE_LEVER),
                                                () -> deviceType,
                                                () -> {
                                                    // Example: JACKALOPE_WIFI or ENCODE_LEVER_WIFI
                                                    // becomes DENALI_WIFI, and SENSE or BRIDGE falls
                                                    // past the switch unchanged.
                                                    switch (deviceType) {
                                                        case JACKALOPE:
                                                        case ENCODE_LEVER:
                                                            return DENALI;
                                                        case JACKALOPE_BLE:
                                                        case ENCODE_LEVER_BLE:
                                                            return DENALI_BLE;
                                                        case JACKALOPE_WIFI:
                                                        case ENCODE_LEVER_WIFI:
                                                            return DENALI_WIFI;
                                                    }
                                                    // Any other type is returned unchanged.
                                                    return deviceType;
                                                });
        }

        /**
         * Checks if this type is the given type, or belongs to its family
         * for denali, jackalope and encode lever.
         */
        public boolean is(DeviceType deviceType) {
            try {
                // The Denali family check needs no toggle, so it is the one widening that works
                // even if reading the config fails.
                if (deviceType == DENALI) {
                    return this == DENALI_WIFI || this == DENALI_BLE || this == deviceType;
                } else if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope() &&
                            deviceType == JACKALOPE) {
                    return this == JACKALOPE_WIFI || this == JACKALOPE_BLE || this == deviceType;
                } else if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever() && 
                            deviceType == ENCODE_LEVER) {
                    return this == ENCODE_LEVER_WIFI || this == ENCODE_LEVER_BLE || this == deviceType;
                } else {
                    // Non-family arguments, and JACKALOPE or ENCODE_LEVER with their toggle off,
                    // are compared by identity; for example, with the Jackalope toggle off,
                    // JACKALOPE_BLE.is(JACKALOPE) is false.
                    return this == deviceType;
                }     
            } catch (Exception e) {
                // If reading a toggle throws, the error is logged and the result falls back to an
                // identity comparison.
                Timber.e(e);
            }

            return this == deviceType;
        }

        /**
         * Checks if lock is denali/encode lever or jackalope compatible.
         */
        public boolean isDenaliCompatibleLock() {
            try {
                // JACKALOPE and ENCODE_LEVER widen to their families only while their toggles are
                // on, following the rules in is().
                return is(DENALI) || is(JACKALOPE) || is(ENCODE_LEVER);
            } catch (Exception e) {
                Timber.e(e);
            }
            
            return false;
        }

       /**
        * Checks if lock is denali/encode lever or jackalope.
        *
        * @return true if this device is a denali, or an enabled jackalope or encode lever lock
        */
        public boolean isWifiLock() {
            // The three Denali constants short-circuit before any toggle is read; the other two
            // families count only while their toggle is on. Unlike its sibling checks, this method
            // has no try block, so an exception from the toggle lookup reaches the caller.
            return this == DENALI || this == DENALI_BLE || this == DENALI_WIFI ||
                    ((this == JACKALOPE || this == JACKALOPE_BLE || this == JACKALOPE_WIFI) &&
                    BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope()) ||
                    ((this == ENCODE_LEVER || this == ENCODE_LEVER_BLE || this == ENCODE_LEVER_WIFI) &&
                     BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever());
        }

        /**
         * Checks if lock is denali/encode lever or jackalope and is in BLE mode
         *
         * @return true if this device is in BLE mode
         */
        public boolean isWifiLockInBLEMode() {
            try {
                // Each is() call here takes a BLE member, which is never a family base, so every
                // call is an identity comparison gated by its family's toggle.
                return is(DENALI_BLE) || 
                       (BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope() && is(JACKALOPE_BLE)) ||
                       (BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever() && is(ENCODE_LEVER_BLE));
            } catch (Exception e) {
                Timber.e(e);
            }

            return false;
        }

        /**
         * Checks if lock is denali/encode lever or jackalope and is in WiFi mode
         *
         * @return true if this device is in WiFi mode
         */
        public boolean isWifiLockInWifiMode() {
            try {
                // Works like isWifiLockInBLEMode, using the WIFI members instead of the BLE ones.
                return is(DENALI_WIFI) || 
                       (BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope() && is(JACKALOPE_WIFI)) ||
                       (BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever() && is(ENCODE_LEVER_WIFI));
            } catch (Exception e) {
                Timber.e(e);
            }

            return false;
        }

        public String deviceTypeId() {
            return deviceTypeId;
        }

        // Serializes a DeviceType as its device type id.
        public static JsonSerializer<DeviceType> jsonSerializer() {
            // Writes the constant's type id as a JSON string, for example "be489wifi" for
            // DENALI_WIFI, which matches the @SerializedName values Gson reads back.
            return (src, typeOfSrc, context) -> new JsonPrimitive(src.deviceTypeId());
        }

        /**
         * Null and unknown ids both give UNKNOWN; the lookup lowercases its input, so "BE489BLE"
         * resolves to DENALI_BLE.
         */
        public static DeviceType fromValue(String str) {
            if (str == null) {
                return UNKNOWN;
            }
            DeviceType deviceTypeId = map.get(str.toLowerCase());
            if (deviceTypeId == null) {
                return UNKNOWN;
            } else {
                return deviceTypeId;
            }
        }

        public static DeviceType fromOrdinal(int ordinal) {
           // The range check must come first, because isJackalope and isEncodeLever index values()
           // directly and would throw for an out-of-range ordinal.
           if (ordinal < 0 ||
              ordinal >= DeviceType.values().length) {
               return UNKNOWN;
           }
           // Example: ordinal 7 is JACKALOPE_BLE; with the Jackalope toggle off it becomes
           // DENALI_BLE through the ordinal-based mapping.
           if (DeviceType.isJackalope(ordinal) && 
              !BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope()) {
               return denaliEquivalentType(ordinal);
           }
           if (DeviceType.isEncodeLever(ordinal) &&
              !BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever()) {
               return denaliEquivalentType(ordinal);
           }
           // Ordinals outside the two gated families, or inside a family whose toggle is on, map
           // straight to the constant at that position.
           return DeviceType.values()[ordinal];
        }

        /**
         * Checks if the type at the given ordinal is encode lever.
         */
        public static boolean isEncodeLever(int ordinal) {
            // Has no range check, so the caller must pass an ordinal between 0 and 11.
            DeviceType deviceType = DeviceType.values()[ordinal];
            return deviceType == ENCODE_LEVER ||
                   deviceType == ENCODE_LEVER_BLE ||
                   deviceType == ENCODE_LEVER_WIFI;
        }

        /**
         * Checks if the type at the given ordinal is jackalope
         */
        public static boolean isJackalope(int ordinal) {
            DeviceType deviceType = DeviceType.values()[ordinal];
            return deviceType == JACKALOPE ||
                   deviceType == JACKALOPE_BLE || 
                   deviceType == JACKALOPE_WIFI;
        }

         /**
          * Returns the denali equivalent of the type at the given ordinal.
          */
        public static DeviceType denaliEquivalentType(int ordinal) {
            // Does not read any feature flag, unlike the DeviceType overload; fromOrdinal checks
            // the toggles before calling it.
            if (ordinal == JACKALOPE.ordinal() ||
                ordinal == ENCODE_LEVER.ordinal()) {
                return DENALI;
            } else if (ordinal == JACKALOPE_BLE.ordinal() ||
                       ordinal == ENCODE_LEVER_BLE.ordinal()) {
                return DENALI_BLE;
            } else if (ordinal == JACKALOPE_WIFI.ordinal() ||
                       ordinal == ENCODE_LEVER_WIFI.ordinal()) {
                return DENALI_WIFI;
            }                   

            // Non-family ordinals return their own constant; an out-of-range value throws from the
            // array index.
            return values()[ordinal];
        }

        /**
         * True when any argument matches under the single-type rules; an empty argument list gives
         * false.
         */
        public boolean is(DeviceType... deviceTypes) {
            for (DeviceType deviceType : deviceTypes) {
                if (is(deviceType)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the generic denali, jackalope or encode lever type of this type, or this type itself.
         */
        public DeviceType genericTypeOf() {
            // Denali is checked first and needs no toggle. For example, DENALI_WIFI gives DENALI,
            // while JACKALOPE_BLE with the Jackalope toggle off matches none of the three checks
            // and is returned as itself.
            if (this.is(DENALI)) return DENALI;
            if (this.is(JACKALOPE)) return JACKALOPE;
            if (this.is(ENCODE_LEVER)) return ENCODE_LEVER;
            
            return this;
        }
    }
}
