/*
 * Holds one lock or device record as read from JSON through Gson's @SerializedName keys, carries
 * it between Android components as a Parcelable, and answers questions about it. Fluent setters
 * change the object and return this; most getters wrap nullable fields in RxOptional so callers
 * supply defaults with or(...). Derived queries find the owner, check the role, list related
 * device ids and decide whether the lock is reached over BLE or remotely. The nested DeviceType
 * enum maps type id strings to constants and groups variants into families; isBle, isRemote and
 * getIdentity all go through its is(...) checks. Equality uses an identity string taken from the
 * attributes, not deviceId.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import app.reflect.ApplicationProvider;
import app.reflect.FeatureTogglesProvider;
import app.reflect.FeatureToggleReader;
import app.reflect.EmptyListProvider;
import app.reflect.LockUserOwnerCheck;
import app.reflect.GuestStringBridge;
import app.reflect.ListsBridge;
import app.reflect.RoleNameBridge;
import app.reflect.AdminRoleNameAccessor;
import app.reflect.LockUserFactory;
import app.reflect.VlacEnabledAccessor;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.ObjectCloner;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import app.logging.core.Logger;

import org.threeten.bp.Instant;

/**
 * PaperParcel generates PaperParcelSenseDevice, and both CREATOR and writeToParcel hand their work
 * to it, so there is no hand-written parcel code for these fields in this class.
 */
@PaperParcel
public class SenseDevice implements Parcelable {

    public static final String SENSE_DEVICE_DEFAULT_NAME = "SENSE";
    public static final String DENALI_DEVICE_DEFAULT_NAME = "ENCODE";
    public static final String UNKNOWN_DEVICE_TYPE_ID = "";

    /**
     * Each family has a base id plus "ble" and "wifi" variants, and later generations add a digit,
     * as in "be489", "be489ble" and "be489wifi2". DeviceType looks these ids up in lowercase, and
     * several of its predicates test them by substring, so a new id that contains an existing one
     * also passes that family's checks.
     */
    public static final String SENSE_DEVICE_TYPE_ID = "be479";
    public static final String BRIDGE_DEVICE_TYPE_ID = "br400";
    public static final String DENALI_DEVICE_TYPE_ID = "be489";
    /**
     * No DeviceType constant carries this id, and the same holds for the other two *_ID_WB
     * constants. So DeviceType.fromValue("be489wb") yields UNKNOWN, while fromDeviceTypeText
     * resolves the same text to DENALI through its prefix.
     */
    public static final String DENALI_WIFI_DEVICE_TYPE_ID_WB = "be489wb";
    public static final String DENALI_BLE_DEVICE_TYPE_ID = "be489ble";
    public static final String DENALI_WIFI_DEVICE_TYPE_ID = "be489wifi";
    public static final String DENALI_MCKINLEY_DEVICE_TYPE_ID = "be489wb2";
    public static final String DENALI_MCKINLEY_BLE_DEVICE_TYPE_ID = "be489ble2";
    public static final String DENALI_MCKINLEY_WIFI_DEVICE_TYPE_ID = "be489wifi2";
    public static final String DENALI_MCKINLEY_2_DEVICE_TYPE_ID = "be489wb3";
    public static final String DENALI_MCKINLEY_2_BLE_DEVICE_TYPE_ID = "be489ble3";
    public static final String DENALI_MCKINLEY_2_WIFI_DEVICE_TYPE_ID = "be489wifi3";

    public static final String JACKALOPE_DEVICE_TYPE_ID = "be499";
    public static final String JACKALOPE_DEVICE_TYPE_ID_WB = "be499wb";
    public static final String JACKALOPE_BLE_DEVICE_TYPE_ID = "be499ble";
    public static final String JACKALOPE_WIFI_DEVICE_TYPE_ID = "be499wifi";
    public static final String JACKALOPE_MCKINLEY_DEVICE_TYPE_ID = "be499wb2";
    public static final String JACKALOPE_MCKINLEY_BLE_DEVICE_TYPE_ID = "be499ble2";
    public static final String JACKALOPE_MCKINLEY_WIFI_DEVICE_TYPE_ID = "be499wifi2";

    public static final String ENCODE_LEVER_DEVICE_TYPE_ID = "fe789";
    public static final String ENCODE_LEVER_DEVICE_TYPE_ID_WB = "fe789wb";
    public static final String ENCODE_LEVER_BLE_DEVICE_TYPE_ID = "fe789ble";
    public static final String ENCODE_LEVER_WIFI_DEVICE_TYPE_ID = "fe789wifi";
    public static final String ENCODE_LEVER_MCKINLEY_DEVICE_TYPE_ID = "fe789wb2";
    public static final String ENCODE_LEVER_MCKINLEY_BLE_DEVICE_TYPE_ID = "fe789ble2";
    public static final String ENCODE_LEVER_MCKINLEY_WIFI_DEVICE_TYPE_ID = "fe789wifi2";

    public static final String WKD_DEVICE_TYPE_ID = "be459";
    public static final String WKD_BLE_DEVICE_TYPE_ID = "be459ble";
    public static final String WKD_WIFI_DEVICE_TYPE_ID = "be459wifi";

    public static final String WALTON_DEVICE_TYPE_ID = "be889";
    public static final String WALTON_BLE_DEVICE_TYPE_ID = "be889ble";
    public static final String WALTON_WIFI_DEVICE_TYPE_ID = "be889wifi";

    public static final String GAINSBOROUGH_SELENE_ENT_DEVICE_TYPE_ID = "gselent";
    public static final String GAINSBOROUGH_SELENE_ENT_BLE_DEVICE_TYPE_ID = "gselentble";
    public static final String GAINSBOROUGH_SELENE_ENT_WIFI_DEVICE_TYPE_ID = "gselentwifi";

    public static final String GAINSBOROUGH_SELENE_SEC_DEVICE_TYPE_ID = "gselsec";
    public static final String GAINSBOROUGH_SELENE_SEC_BLE_DEVICE_TYPE_ID = "gselsecble";
    public static final String GAINSBOROUGH_SELENE_SEC_WIFI_DEVICE_TYPE_ID = "gselsecwifi";

    public static final String SCHLAGE_SELENE_ENT_DEVICE_TYPE_ID = "sselent";
    public static final String SCHLAGE_SELENE_ENT_BLE_DEVICE_TYPE_ID = "sselentble";
    public static final String SCHLAGE_SELENE_ENT_WIFI_DEVICE_TYPE_ID = "sselentwifi";

    public static final String SCHLAGE_SELENE_SEC_DEVICE_TYPE_ID = "sselsec";
    public static final String SCHLAGE_SELENE_SEC_BLE_DEVICE_TYPE_ID = "sselsecble";
    public static final String SCHLAGE_SELENE_SEC_WIFI_DEVICE_TYPE_ID = "sselsecwifi";

    /**
     * Android uses this to rebuild instances from a Parcel, and copyFrom passes it to
     * ObjectCloner.deepCopy.
     */
    public static final Parcelable.Creator<SenseDevice> CREATOR = PaperParcelSenseDevice.CREATOR;
    /**
     * Lock Id
     */
    @SerializedName("deviceId")
    protected String deviceId;
    /**
     * Physical id
     */
    @SerializedName("physicalId")
    protected String physicalId;
    /**
     * DeviceName
     */
    @SerializedName("name")
    protected String name;
    /**
     * Device Type
     */
    @SerializedName("devicetypeId")
    protected DeviceType deviceTypeId;
    /**
     * LastUpdated
     */
    @SerializedName("lastUpdated")
    protected String lastUpdated;
    /**
     * Created
     */
    @SerializedName("created")
    protected String created;
    /**
     * LastPersisted
     */
    @SerializedName("lastPersisted")
    protected Instant lastPersisted;
    /**
     * LastSynced
     */
    @JsonIgnore
    protected Instant lastSynced;
    /**
     * WiFi Attributes
     */
    @SerializedName("attributes")
    protected SenseDeviceAttributes attributes;
    /**
     * the collection of users for the device
     */
    @SerializedName("users")
    protected List<LockUser> users;
    /**
     * list of device referenced by the device
     */
    @SerializedName("relatedDevices")
    protected List<SenseDevice> relatedDevices;
    /**
     * Last time there was an connectivity update
     */
    @SerializedName("connectivityUpdated")
    protected String connectivityUpdated;
    /**
     * logs for this device
     */
    @Exclude
    protected List<LockLog> logs;
    /**
     * Is the device connected to the cloud
     */
    @SerializedName("connected")
    protected Boolean connected;
    /**
     * Raw role string from the JSON "role" key. isAdmin and isOwner replace null with
     * GuestStringBridge's string before they compare.
     */
    @SerializedName("role")
    protected String role;
    /**
     * Flag for Wave1 lock
     */
    protected Boolean isWave1Lock;
    /**
     * Kept as a String rather than a Boolean. It is read and written only through the two
     * wifiConnectedStatus methods.
     */
    @Exclude
    protected String isLockConnectedToWifi;
    /**
     * Three states: null means nothing has been recorded yet, which is distinct from false.
     */
    @Exclude
    private Boolean isListenerReturnedFromPingCommand = null;
    /**
     * Changed only by updateBadgeCount. It starts at 0 on a newly constructed object.
     */
    protected int badgeCount = 0;

    public static SenseDevice copyFrom(SenseDevice device) {
        // Every fluent setter here changes the object in place and returns this. Code that must
        // leave a shared device untouched should therefore change the instance returned by this
        // call, or by copy(), instead.
        return ObjectCloner.deepCopy(device, CREATOR);
    }

    /**
     * Places the first 8 serial bytes into the upper half of a zeroed 16-byte buffer and
     * returns it as unwrapped base64.
     */
    public static String serialToString(byte[] serial) {
        // A null serial gives an empty string rather than an exception.
        String nullStr = "";
        if (serial == null)
            return nullStr;
        // The buffer is always 16 bytes, and its first 8 bytes stay zero whatever the input is.
        byte[] serialBytes = new byte[16];
        Arrays.fill(serialBytes, (byte) 0);
        // A serial shorter than 8 bytes copies nothing, so the encoded buffer is all zeros. Bytes
        // past index 7 are ignored: a 10-byte serial puts bytes 0 to 7 at positions 8 to 15 and
        // drops bytes 8 and 9.
        if (serial.length >= 8) {
            // i runs from 8 to 15, so serial[i - 8] reads serial[0] through serial[7] in order.
            for (int i = 8; i < 16; i++)
                serialBytes[i] = serial[i - 8];
        }
        // Sixteen bytes encode to a 24-character Base64 string, and NO_WRAP keeps it free of line
        // breaks and of a trailing newline.
        return Base64.encodeToString(serialBytes, Base64.NO_WRAP);
    }

    /**
     * @param connected lock connectivity to the cloud
     * @return self
     */
    public SenseDevice connected(Boolean connected) {
        // Stored as given, null included. Unlike most getters here, connected() returns the raw
        // Boolean, so callers must handle null themselves.
        this.connected = connected;
        return this;
    }

    /**
     * @return lock connectivity to the cloud
     */
    public Boolean connected() {
        return connected;
    }

    /**
     * @param connectivityUpdated when device connectivity changes
     * @return self
     */
    public SenseDevice connectivityUpdated(String connectivityUpdated) {
        this.connectivityUpdated = connectivityUpdated;
        return this;
    }

    /**
     * @return last known status of device connectivity
     */
    public RxOptional<String> connectivityUpdated() {
        // RxOptional.maybe wraps a field that may be null. Callers then pick a default with
        // or(...), as this class does throughout.
        return RxOptional.maybe(connectivityUpdated);
    }

    /**
     * Device copy for modifying
     *
     * @return copy for modifying
     */
    public SenseDevice copy() {
        return copyFrom(this);
    }

    /**
     * @param deviceTypeId new device type id to set
     * @return self
     */
    public SenseDevice deviceTypeId(DeviceType deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
        return this;
    }

    /**
     * @return device type id of device
     */
    public RxOptional<DeviceType> deviceTypeId() {
        return RxOptional.maybe(deviceTypeId);
    }

    /**
     * A null deviceTypeId becomes UNKNOWN. That lets isBle, isRemote and getIdentity call is(...)
     * without checking for null first.
     */
    public DeviceType deviceType() {
        return deviceTypeId().or(DeviceType.UNKNOWN).get();
    }

    /**
     * @param deviceId new device id to set
     * @return self
     */
    public SenseDevice deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * @return device id of device
     */
    public RxOptional<String> deviceId() {
        return RxOptional.maybe(deviceId);
    }

    /**
     * @param name new name to set
     * @return self
     */
    public SenseDevice name(String name) {
        this.name = name;
        return this;
    }

    /**
     * @return name of device
     */
    public RxOptional<String> name() {
        return RxOptional.maybe(name);
    }

    /**
     * @param physicalId new physical id to set
     * @return self
     */
    public SenseDevice physicalId(String physicalId) {
        this.physicalId = physicalId;
        return this;
    }

    /**
     * @return physical id of device
     */
    public RxOptional<String> physicalId() {
        return RxOptional.maybe(physicalId);
    }

    /**
     * @param wave1Lock flag for wave1 lock
     * @return self
     */
    public SenseDevice isWave1Lock(Boolean wave1Lock) {
        isWave1Lock = wave1Lock;
        return this;
    }

    /**
     * @return wave1 lock
     */
    public RxOptional<Boolean> isWave1Lock() {
        return RxOptional.maybe(isWave1Lock);
    }

    /**
     * @param attributes the device is wifi attributes
     * @return self
     */
    public SenseDevice attributes(SenseDeviceAttributes attributes) {
        this.attributes = attributes;
        return this;
    }

    /**
     * @return the device wifi attributes
     */
    public RxOptional<SenseDeviceAttributes> attributes() {
        return RxOptional.maybe(attributes);
    }

    /**
     * @param users set the device users
     * @return self
     */
    public SenseDevice setUsers(List<LockUser> users) {
        this.users = users;
        return this;
    }

    /**
     * @return the device users
     */
    public RxOptional<List<LockUser>> getUsers() {
        return RxOptional.maybe(users);
    }

    /**
     * get the owner of the lock
     *
     * @return owner lockuser
     */
    public LockUser getOwner() {
        // When no user passes the owner check, including a null or empty users list, an empty
        // LockUserFactory.create() user is returned, as ownerLockUser() does.
        return getUsers()
                .or(ListsBridge.emptyList())
                .flatten(lockUsers -> lockUsers)
                .filter(LockUserOwnerCheck::isLockUserOwner)
                .blockingFirst(LockUserFactory.create());
    }

    /**
     * get the owner from users list
     *
     * @return owner lockuser
     */
    @Nonnull
    public LockUser ownerLockUser() {
        // Same pipeline as getOwner. When several users pass LockUserOwnerCheck, blockingFirst
        // returns the first one emitted. The fallback user from LockUserFactory.create() keeps the
        // @Nonnull promise.
        return getUsers()
                .or(ListsBridge.emptyList())
                .flatten(lockUsers -> lockUsers)
                .filter(LockUserOwnerCheck::isLockUserOwner)
                .blockingFirst(LockUserFactory.create());
    }

    /**
     * @param relatedDevices set the device related device list
     * @return self
     */
    public SenseDevice relatedDevices(List<SenseDevice> relatedDevices) {
        this.relatedDevices = relatedDevices;
        return this;
    }

    /**
     * @return the device related devices
     */
    public RxOptional<List<SenseDevice>> relatedDevices() {
        return RxOptional.maybe(relatedDevices);
    }

    public boolean hasRelatedDevices() {
        // A null relatedDevices list counts as empty, so the result is false. isBle and isRemote
        // use this value as their fallback.
        return !relatedDevices()
                .or(EmptyListProvider.createEmptyList())
                .get()
                .isEmpty();
    }

    /**
     * @param logs set the device logs
     * @return self
     */
    public SenseDevice logs(List<LockLog> logs) {
        this.logs = logs;
        return this;
    }

    /**
     * @return the device logs
     */
    public RxOptional<List<LockLog>> logs() {
        return RxOptional.maybe(logs);
    }

    /**
     * @param lastUpdated last time the device was updated
     * @return self
     */
    public SenseDevice lastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
        return this;
    }

    /**
     * @param created when the device was created
     * @return self
     */
    public SenseDevice created(String created) {
        this.created = created;
        return this;
    }

    /**
     * @param lastPersisted last persisted time
     * @return self
     */
    public SenseDevice lastPersisted(Instant lastPersisted) {
        // A null argument is ignored, so this setter cannot clear a value once it is set.
        if (lastPersisted != null) {
            this.lastPersisted = lastPersisted;
        }
        return this;
    }

    public Instant lastPersisted() {
        // Returning Instant.MIN for an unset value makes a device that was never persisted compare
        // as earlier than any real instant. For example, lastPersisted().isBefore(someTime) is
        // true for any real someTime.
        return lastPersisted == null ? Instant.MIN : lastPersisted;
    }

    /**
     * @param lastSynced last LastSynced
     * @return self
     */
    public SenseDevice lastSynced(Instant lastSynced) {
        // As with lastPersisted, a null argument leaves the stored value unchanged.
        if (lastSynced != null) {
            this.lastSynced = lastSynced;
        }
        return this;
    }

    public Instant lastSynced() {
        // This uses the opposite sentinel to lastPersisted(): an unsynced device gets Instant.MAX,
        // so it compares as later than every real instant. Keep the two sentinels as they are,
        // because comparisons against them depend on the direction.
        return lastSynced == null ? Instant.MAX : lastSynced;
    }

    /**
     * @return last updated
     */
    public RxOptional<String> lastUpdated() {
        return RxOptional.maybe(lastUpdated);
    }

    /**
     * @return created
     */
    public RxOptional<String> created() {
        return RxOptional.maybe(created);
    }

    /**
     * Gets the wifi connected status for a lock
     */
    public RxOptional<String> wifiConnectedStatus() {
        // Returns the raw status string that was stored through the setter below. This class gives
        // that string no meaning of its own.
        return RxOptional.maybe(isLockConnectedToWifi);
    }

    /**
     * Sets the wifi connected status to a lock
     */
    public SenseDevice wifiConnectedStatus(String wifiConnected) {
        isLockConnectedToWifi = wifiConnected;
        return this;
    }

    public SenseDevice role(String role) {
        this.role = role;
        return this;
    }

    public boolean isAdmin() {
        // A null role is replaced by the guest string before comparing. The comparison ignores
        // case, so any casing of the admin string passes.
        return role().or(GuestStringBridge.getGuestString()).get()
                .equalsIgnoreCase(AdminRoleNameAccessor.getAdminString());
    }

    public boolean isOwner() {
        // Same rule as isAdmin, but compared against RoleNameBridge.ownerString().
        return role().or(GuestStringBridge.getGuestString()).get()
                .equalsIgnoreCase(RoleNameBridge.ownerString());
    }

    public boolean isGuest() {
        // Guest is the complement of the other two roles. Any role string that matches neither the
        // owner string nor the admin string counts as guest, including an unexpected value.
        return !isOwner() && !isAdmin();
    }

    public RxOptional<String> role() {
        return RxOptional.maybe(role);
    }

    /**
     * @return true if lock should update lock access code length value
     */
    public boolean shouldUpdateLockAccessCodeLength(int accessCodeLength) {
        // True only when VLAC is off for this device and the stored length is 0. VLAC off with
        // length 0 gives true; VLAC off with length 4 gives false; VLAC on always gives false.
        return !VlacEnabledAccessor.isVlacEnabled(this)
                && accessCodeLength == 0;
    }

    public List<String> relatedDeviceIds() {
        // A null list becomes empty. Each related device contributes its deviceId, or "" when it
        // has none, and empty ids are then filtered out, so the result can be shorter than the
        // related device list. blockingGet runs the whole chain synchronously on the calling
        // thread.
        return relatedDevices()
                .or(ListsBridge.emptyList())
                .flatten(senseDevices -> senseDevices)
                .flatMap(senseDevice -> senseDevice.deviceId().or("").toObservable())
                .filter(device -> !device.equals(""))
                .toList()
                .blockingGet();
    }

    /**
     * Check whether this is a BLE lock.
     */
    public boolean isBle() {
        // In each branch, the outer is(...) matches a whole family, meaning the base type plus its
        // variants, and the inner is(...) then returns true only for the BLE variant.
        // DENALI_MCKINLEY_BLE enters the first branch and returns true. DENALI_MCKINLEY enters the
        // same branch and returns false without reaching the related-device fallback.
        try {
            if (deviceType().is(DeviceType.DENALI, DeviceType.DENALI_MCKINLEY)) {
                return deviceType().is(DeviceType.DENALI_BLE, DeviceType.DENALI_MCKINLEY_BLE);
            } else if (deviceType().is(DeviceType.DENALI_MCKINLEY_2)) {
                return deviceType().is(DeviceType.DENALI_MCKINLEY_2_BLE);
            } else if (deviceType().is(DeviceType.JACKALOPE, DeviceType.JACKALOPE_MCKINLEY)) {
                return deviceType().is(DeviceType.JACKALOPE_BLE, DeviceType.JACKALOPE_MCKINLEY_BLE);
            } else if (deviceType().is(DeviceType.ENCODE_LEVER, DeviceType.ENCODE_LEVER_MCKINLEY)) {
                return deviceType().is(DeviceType.ENCODE_LEVER_BLE, DeviceType.ENCODE_LEVER_MCKINLEY_BLE);
            } else if (deviceType().is(DeviceType.WKD)) {
                return deviceType().is(DeviceType.WKD_BLE);
            } else if (deviceType().is(DeviceType.WALTON)) {
                return deviceType().is(DeviceType.WALTON_BLE);
            } else if (Objects.equals(FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG))), true)) {
                if (deviceType().is(DeviceType.GAINSBOROUGH_SELENE_ENT)) {
                    return deviceType().is(DeviceType.GAINSBOROUGH_SELENE_ENT_BLE);
                } else if (deviceType().is(DeviceType.GAINSBOROUGH_SELENE_SEC)) {
                    return deviceType().is(DeviceType.GAINSBOROUGH_SELENE_SEC_BLE);
                } else if (deviceType().is(DeviceType.SCHLAGE_SELENE_ENT)) {
                    return deviceType().is(DeviceType.SCHLAGE_SELENE_ENT_BLE);
                } else if (deviceType().is(DeviceType.SCHLAGE_SELENE_SEC)) {
                    return deviceType().is(DeviceType.SCHLAGE_SELENE_SEC_BLE);
                }
            }
        } catch (Exception ex) {
            // Any exception, including one raised while reading the feature toggles, is logged and
            // swallowed. Control then falls through to the related-device fallback instead of
            // propagating the exception.
            Logger.e(ex);
        }
        // otherwise a device without related devices counts as BLE
        return !hasRelatedDevices();
    }

    public boolean isRemote() {
        try {
            // Mirrors isBle, but tests the WIFI variants. A base family type such as DENALI
            // returns false from both methods, so such a device is neither BLE nor remote. For
            // types that reach the fallbacks, for example UNKNOWN, SENSE or BRIDGE, exactly one of
            // the two methods returns true.
            if (deviceType().is(DeviceType.DENALI, DeviceType.DENALI_MCKINLEY)) {
                return deviceType().is(DeviceType.DENALI_WIFI, DeviceType.DENALI_MCKINLEY_WIFI);
            } else if (deviceType().is(DeviceType.DENALI_MCKINLEY_2)) {
                return deviceType().is(DeviceType.DENALI_MCKINLEY_2_WIFI);
            } else if (deviceType().is(DeviceType.JACKALOPE, DeviceType.JACKALOPE_MCKINLEY)) {
                return deviceType().is(DeviceType.JACKALOPE_WIFI, DeviceType.JACKALOPE_MCKINLEY_WIFI);
            } else if (deviceType().is(DeviceType.ENCODE_LEVER, DeviceType.ENCODE_LEVER_MCKINLEY)) {
                return deviceType().is(DeviceType.ENCODE_LEVER_WIFI, DeviceType.ENCODE_LEVER_MCKINLEY_WIFI);
            } else if (deviceType().is(DeviceType.WKD)) {
                return deviceType().is(DeviceType.WKD_WIFI);
            } else if (deviceType().is(DeviceType.WALTON)) {
                return deviceType().is(DeviceType.WALTON_WIFI);
            } else if (Objects.equals(FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG))), true)) {
                // The Selene branches come in a different order than in isBle. The families do not
                // overlap, so the order does not change any result.
                if (deviceType().is(DeviceType.GAINSBOROUGH_SELENE_SEC)) {
                    return deviceType().is(DeviceType.GAINSBOROUGH_SELENE_SEC_WIFI);
                } else if (deviceType().is(DeviceType.GAINSBOROUGH_SELENE_ENT)) {
                    return deviceType().is(DeviceType.GAINSBOROUGH_SELENE_ENT_WIFI);
                } else if (deviceType().is(DeviceType.SCHLAGE_SELENE_SEC)) {
                    return deviceType().is(DeviceType.SCHLAGE_SELENE_SEC_WIFI);
                } else if (deviceType().is(DeviceType.SCHLAGE_SELENE_ENT)) {
                    return deviceType().is(DeviceType.SCHLAGE_SELENE_ENT_WIFI);
                }
            }
        } catch (Exception ex) {
            // As in isBle, the exception is logged and the related-device fallback decides.
            Logger.e(ex);
        }
        // otherwise a device with related devices counts as remote
        return hasRelatedDevices();
    }

    public void updateBadgeCount(int badgeCount) {
        // Stored exactly as given, with no range check.
        this.badgeCount = badgeCount;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public Boolean getIsListenerReturnedFromPingCommand() {
        return isListenerReturnedFromPingCommand;
    }

    public void setIsListenerReturnedFromPingCommand(Boolean isListenerReturnedFromPingCommand) {
        this.isListenerReturnedFromPingCommand = isListenerReturnedFromPingCommand;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null, because null is not an instance of any type.
        if (!(o instanceof SenseDevice)) return false;
        if (o == this) return true;
        // Equality ignores deviceId, name and every other field and compares only the identity
        // strings. A device without attributes, or without the chosen attribute, gets "" as its
        // identity, so all such devices are equal to one another.
        return getIdentity(this).equals(getIdentity((SenseDevice) o));
    }

    @Override
    public int hashCode() {
        // The hash comes from the same identity string, which keeps it consistent with equals. If
        // attributes or the device type change while the device sits in a HashSet or is a HashMap
        // key, its hash changes too.
        return Objects.hash(getIdentity(this));
    }

    /*
    Identity is the device uid for Jackalope locks, otherwise the mac address.
     */
    String getIdentity(SenseDevice lock) {
        // Both Jackalope families, variants included, use deviceUid, and every other type uses
        // macAddress. Missing attributes fall back to a new SenseDeviceAttributes, and a missing
        // value falls back to "". This is an instance method, but it reads only the lock it is
        // given.
        return (
                lock.deviceType().is(DeviceType.JACKALOPE, DeviceType.JACKALOPE_MCKINLEY)) ?
                lock.attributes().or(new SenseDeviceAttributes()).get().deviceUid().or("").get() :
                lock.attributes().or(new SenseDeviceAttributes()).get().macAddress().or("").get();
    }

    /**
     * Enable PaperParcelSenseDevice::writeToParcel method within parcelable functionality
     */
    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        // Serialization is entirely in the generated class, and flags are passed through
        // unchanged.
        PaperParcelSenseDevice.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    /**
     * A representation of potential device type ids for any given sense device. These values can
     * and shall be compared to DeviceType.deviceTypeId.
     */
    public enum DeviceType {
        @SerializedName("")
        UNKNOWN(UNKNOWN_DEVICE_TYPE_ID),
        @SerializedName(SENSE_DEVICE_TYPE_ID)
        SENSE(SENSE_DEVICE_TYPE_ID),
        @SerializedName(DENALI_DEVICE_TYPE_ID)
        DENALI(DENALI_DEVICE_TYPE_ID),
        @SerializedName(DENALI_BLE_DEVICE_TYPE_ID)
        DENALI_BLE(DENALI_BLE_DEVICE_TYPE_ID),
        @SerializedName(DENALI_WIFI_DEVICE_TYPE_ID)
        DENALI_WIFI(DENALI_WIFI_DEVICE_TYPE_ID),
        @SerializedName(BRIDGE_DEVICE_TYPE_ID)
        BRIDGE(BRIDGE_DEVICE_TYPE_ID),
        @SerializedName(JACKALOPE_DEVICE_TYPE_ID)
        JACKALOPE(JACKALOPE_DEVICE_TYPE_ID),
        @SerializedName(JACKALOPE_BLE_DEVICE_TYPE_ID)
        JACKALOPE_BLE(JACKALOPE_BLE_DEVICE_TYPE_ID),
        @SerializedName(JACKALOPE_WIFI_DEVICE_TYPE_ID)
        JACKALOPE_WIFI(JACKALOPE_WIFI_DEVICE_TYPE_ID),
        @SerializedName(ENCODE_LEVER_DEVICE_TYPE_ID)
        ENCODE_LEVER(ENCODE_LEVER_DEVICE_TYPE_ID),
        @SerializedName(ENCODE_LEVER_BLE_DEVICE_TYPE_ID)
        ENCODE_LEVER_BLE(ENCODE_LEVER_BLE_DEVICE_TYPE_ID),
        @SerializedName(ENCODE_LEVER_WIFI_DEVICE_TYPE_ID)
        ENCODE_LEVER_WIFI(ENCODE_LEVER_WIFI_DEVICE_TYPE_ID),
        @SerializedName(DENALI_MCKINLEY_DEVICE_TYPE_ID)
        DENALI_MCKINLEY(DENALI_MCKINLEY_DEVICE_TYPE_ID),
        @SerializedName(DENALI_MCKINLEY_BLE_DEVICE_TYPE_ID)
        DENALI_MCKINLEY_BLE(DENALI_MCKINLEY_BLE_DEVICE_TYPE_ID),
        @SerializedName(DENALI_MCKINLEY_WIFI_DEVICE_TYPE_ID)
        DENALI_MCKINLEY_WIFI(DENALI_MCKINLEY_WIFI_DEVICE_TYPE_ID),
        @SerializedName(JACKALOPE_MCKINLEY_DEVICE_TYPE_ID)
        JACKALOPE_MCKINLEY(JACKALOPE_MCKINLEY_DEVICE_TYPE_ID),
        @SerializedName(JACKALOPE_MCKINLEY_BLE_DEVICE_TYPE_ID)
        JACKALOPE_MCKINLEY_BLE(JACKALOPE_MCKINLEY_BLE_DEVICE_TYPE_ID),
        @SerializedName(JACKALOPE_MCKINLEY_WIFI_DEVICE_TYPE_ID)
        JACKALOPE_MCKINLEY_WIFI(JACKALOPE_MCKINLEY_WIFI_DEVICE_TYPE_ID),
        @SerializedName(ENCODE_LEVER_MCKINLEY_DEVICE_TYPE_ID)
        ENCODE_LEVER_MCKINLEY(ENCODE_LEVER_MCKINLEY_DEVICE_TYPE_ID),
        @SerializedName(ENCODE_LEVER_MCKINLEY_BLE_DEVICE_TYPE_ID)
        ENCODE_LEVER_MCKINLEY_BLE(ENCODE_LEVER_MCKINLEY_BLE_DEVICE_TYPE_ID),
        @SerializedName(ENCODE_LEVER_MCKINLEY_WIFI_DEVICE_TYPE_ID)
        ENCODE_LEVER_MCKINLEY_WIFI(ENCODE_LEVER_MCKINLEY_WIFI_DEVICE_TYPE_ID),
        @SerializedName(DENALI_MCKINLEY_2_DEVICE_TYPE_ID)
        DENALI_MCKINLEY_2(DENALI_MCKINLEY_2_DEVICE_TYPE_ID),
        @SerializedName(DENALI_MCKINLEY_2_BLE_DEVICE_TYPE_ID)
        DENALI_MCKINLEY_2_BLE(DENALI_MCKINLEY_2_BLE_DEVICE_TYPE_ID),
        @SerializedName(DENALI_MCKINLEY_2_WIFI_DEVICE_TYPE_ID)
        DENALI_MCKINLEY_2_WIFI(DENALI_MCKINLEY_2_WIFI_DEVICE_TYPE_ID),
        @SerializedName(WKD_DEVICE_TYPE_ID)
        WKD(WKD_DEVICE_TYPE_ID),
        @SerializedName(WKD_BLE_DEVICE_TYPE_ID)
        WKD_BLE(WKD_BLE_DEVICE_TYPE_ID),
        @SerializedName(WKD_WIFI_DEVICE_TYPE_ID)
        WKD_WIFI(WKD_WIFI_DEVICE_TYPE_ID),
        @SerializedName(WALTON_DEVICE_TYPE_ID)
        WALTON(WALTON_DEVICE_TYPE_ID),
        @SerializedName(WALTON_BLE_DEVICE_TYPE_ID)
        WALTON_BLE(WALTON_BLE_DEVICE_TYPE_ID),
        @SerializedName(WALTON_WIFI_DEVICE_TYPE_ID)
        WALTON_WIFI(WALTON_WIFI_DEVICE_TYPE_ID),
        @SerializedName(GAINSBOROUGH_SELENE_ENT_DEVICE_TYPE_ID)
        GAINSBOROUGH_SELENE_ENT(GAINSBOROUGH_SELENE_ENT_DEVICE_TYPE_ID),
        @SerializedName(GAINSBOROUGH_SELENE_ENT_BLE_DEVICE_TYPE_ID)
        GAINSBOROUGH_SELENE_ENT_BLE(GAINSBOROUGH_SELENE_ENT_BLE_DEVICE_TYPE_ID),
        @SerializedName(GAINSBOROUGH_SELENE_ENT_WIFI_DEVICE_TYPE_ID)
        GAINSBOROUGH_SELENE_ENT_WIFI(GAINSBOROUGH_SELENE_ENT_WIFI_DEVICE_TYPE_ID),
        @SerializedName(GAINSBOROUGH_SELENE_SEC_DEVICE_TYPE_ID)
        GAINSBOROUGH_SELENE_SEC(GAINSBOROUGH_SELENE_SEC_DEVICE_TYPE_ID),
        @SerializedName(GAINSBOROUGH_SELENE_SEC_BLE_DEVICE_TYPE_ID)
        GAINSBOROUGH_SELENE_SEC_BLE(GAINSBOROUGH_SELENE_SEC_BLE_DEVICE_TYPE_ID),
        @SerializedName(GAINSBOROUGH_SELENE_SEC_WIFI_DEVICE_TYPE_ID)
        GAINSBOROUGH_SELENE_SEC_WIFI(GAINSBOROUGH_SELENE_SEC_WIFI_DEVICE_TYPE_ID),
        @SerializedName(SCHLAGE_SELENE_ENT_DEVICE_TYPE_ID)
        SCHLAGE_SELENE_ENT(SCHLAGE_SELENE_ENT_DEVICE_TYPE_ID),
        @SerializedName(SCHLAGE_SELENE_ENT_BLE_DEVICE_TYPE_ID)
        SCHLAGE_SELENE_ENT_BLE(SCHLAGE_SELENE_ENT_BLE_DEVICE_TYPE_ID),
        @SerializedName(SCHLAGE_SELENE_ENT_WIFI_DEVICE_TYPE_ID)
        SCHLAGE_SELENE_ENT_WIFI(SCHLAGE_SELENE_ENT_WIFI_DEVICE_TYPE_ID),
        @SerializedName(SCHLAGE_SELENE_SEC_DEVICE_TYPE_ID)
        SCHLAGE_SELENE_SEC(SCHLAGE_SELENE_SEC_DEVICE_TYPE_ID),
        @SerializedName(SCHLAGE_SELENE_SEC_BLE_DEVICE_TYPE_ID)
        SCHLAGE_SELENE_SEC_BLE(SCHLAGE_SELENE_SEC_BLE_DEVICE_TYPE_ID),
        /**
         * Declaration order fixes each constant's ordinal, and fromOrdinal relies on that order,
         * so inserting a constant in the middle shifts every later ordinal.
         */
        @SerializedName(SCHLAGE_SELENE_SEC_WIFI_DEVICE_TYPE_ID)
        SCHLAGE_SELENE_SEC_WIFI(SCHLAGE_SELENE_SEC_WIFI_DEVICE_TYPE_ID),;

        /**
         * Keys are the lowercased ids, which makes lookups ignore case. In the code shown, the map
         * is written only by the static block.
         */
        private static HashMap<String, DeviceType> map = new HashMap<>();

        static {
            // Enum static blocks run after every constant is constructed, so values() is complete
            // here. All ids are distinct, so each put adds a new key.
            DeviceType[] types = values();
            int count = types.length;

            for (int index = 0; index < count; index++) {
                SenseDevice.DeviceType type = types[index];
                // The ids are already lowercase. Lowercasing here keeps the keys in the same form
                // as the lowercased lookups in fromValue and fromDeviceTypeText.
                map.put(type.deviceTypeId().toLowerCase(), type);
            }
        }

        private String deviceTypeId;

        DeviceType(final String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public static DeviceType fromValue(String value) {
            // Null maps to UNKNOWN instead of causing a NullPointerException.
            if (value == null) {
                return UNKNOWN;
            } else {
                // Only exact, case-insensitive matches count. "BE489BLE" gives DENALI_BLE, while
                // "be489wb" is not a key and gives UNKNOWN.
                DeviceType type = map.get(value.toLowerCase());
                return type == null ? UNKNOWN : type;
            }
        }

        /**
         * Null or empty text returns UNKNOWN before any streaming. Two distinct keys of the same
         * length cannot both be prefixes of one text, so max never has to break a tie. Text that
         * no key prefixes, such as "br", gives UNKNOWN.
         */
        public static DeviceType fromDeviceTypeText(String value) {
            // Matches by prefix, not exact id, so longer texts such as "be489wb" still resolve to
            // a family. The empty UNKNOWN key is skipped because every string starts with it.
            // Several ids can prefix the same text: "be489ble2" starts with "be489", "be489ble"
            // and "be489ble2". In that case the longest matching id wins.
            return value == null || value.isEmpty() ? UNKNOWN :
                    map.entrySet().stream().filter(it -> !it.getKey().isEmpty()).filter(it -> value.toLowerCase().startsWith(it.getKey())).max((a, b) -> Integer.compare(a.getKey().length(), b.getKey().length())).map(Map.Entry::getValue).orElse(UNKNOWN);
        }

        /**
         * enum type - order and position
         *
         * @param value ordinal of the deviceType
         * @return deviceType for enum order
         */
        public static DeviceType fromOrdinal(int value) {
            // Negative or too-large values give UNKNOWN. Ordinal 0 is also UNKNOWN, because it is
            // declared first. Each call to values() returns a fresh copy of the array.
            if (value >= 0 && value < values().length) {
                return values()[value];
            } else {
                return UNKNOWN;
            }

        }

        public static JsonSerializer<DeviceType> jsonSerializer() {
            // Writes the id string, not the constant name. For example, DENALI_WIFI becomes
            // "be489wifi".
            return (src, typeOfSrc, context) -> new JsonPrimitive(src.deviceTypeId());
        }

        public String deviceTypeId() {
            return deviceTypeId;
        }

        /**
         * @return which generic type the detailed device is i.e. DENALI_FOO == DENALI
         */
        public DeviceType genericTypeOf() {
            // Each generation maps to its own base. JACKALOPE_MCKINLEY_BLE gives
            // JACKALOPE_MCKINLEY, and DENALI_MCKINLEY_2_WIFI gives DENALI_MCKINLEY_2. is(DENALI)
            // covers only DENALI and its two variants, so checking the newer generations first
            // does not change results. Types outside every family, such as UNKNOWN, SENSE and
            // BRIDGE, return themselves.
            if (is(DENALI_MCKINLEY)) {
                return DENALI_MCKINLEY;
            } else if (is(JACKALOPE_MCKINLEY)) {
                return JACKALOPE_MCKINLEY;
            } else if (is(ENCODE_LEVER_MCKINLEY)) {
                return ENCODE_LEVER_MCKINLEY;
            } else if (is(DENALI_MCKINLEY_2)) {
                return DENALI_MCKINLEY_2;
            } else if (is(DENALI)) {
                return DENALI;
            } else if (is(JACKALOPE)) {
                return JACKALOPE;
            } else if (is(ENCODE_LEVER)) {
                return ENCODE_LEVER;
            } else if (is(WKD)) {
                return WKD;
            } else if (is(WALTON)) {
                return WALTON;
            } else if (is(GAINSBOROUGH_SELENE_ENT)) {
                return GAINSBOROUGH_SELENE_ENT;
            } else if (is(GAINSBOROUGH_SELENE_SEC)) {
                return GAINSBOROUGH_SELENE_SEC;
            } else if (is(SCHLAGE_SELENE_SEC)) {
                return SCHLAGE_SELENE_SEC;
            } else if (is(SCHLAGE_SELENE_ENT)) {
                return SCHLAGE_SELENE_ENT;
            } else {
                return this;
            }
        }

        /**
         * This method should be used when deciding if the internal device state matches a specific type
         *
         * @param other deviceType to compare to
         * @return boolean is specified device type
         */
        public boolean is(final DeviceType other) {
            try {
                // Passing a family base expands it to the base plus its BLE and WIFI variants; any
                // other argument, variants included, compares by identity. So the check is
                // one-way: DENALI_BLE.is(DENALI) is true, but DENALI.is(DENALI_BLE) is false.
                switch (other) {
                    case DENALI:
                        return isDenali();
                    case DENALI_MCKINLEY:
                        return isDenaliMckinley();
                    case DENALI_MCKINLEY_2:
                        return isDenaliMckinley2();
                    case JACKALOPE:
                        return isJackalope();
                    case JACKALOPE_MCKINLEY:
                        return isJackalopeMckinley();
                    case ENCODE_LEVER:
                        return isEncodeLever();
                    case ENCODE_LEVER_MCKINLEY:
                        return isEncodeLeverMckinley();
                    case WKD:
                        return isWKD();
                    case WALTON:
                        return isWalton();
                    case GAINSBOROUGH_SELENE_SEC:
                        return isGainsboroughSeleneSecure();
                    case GAINSBOROUGH_SELENE_ENT:
                        return isGainsboroughSeleneEntrance();
                    case SCHLAGE_SELENE_SEC:
                        return isSchlageSeleneSecure();
                    case SCHLAGE_SELENE_ENT:
                        return isSchlageSeleneEntrance();
                    default:
                        return this == other;
                }
            } catch (Exception exception) {
                // A null argument makes the switch throw a NullPointerException, which is logged
                // here. The final return then compares this with null and yields false.
                Logger.e(exception);
            }
            return this == other;
        }

        /**
         * Returns true if this device matches any of the given types.
         *
         * @param others - varargs
         * @return boolean is device of type
         */
        public boolean is(final DeviceType... others) {
            // Stops at the first match, and returns false when no arguments are given. A call with
            // one argument binds to the single-argument overload instead.
            for (DeviceType other : others) {
                if (is(other)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Each family predicate lists exactly three constants. A new variant has to be added both
         * here and to the switch in is(...); otherwise is(FAMILY) will not match it.
         */
        private boolean isDenali() {
            return this == DENALI_WIFI || this == DENALI_BLE ||
                    this == DENALI;
        }

        private boolean isDenaliMckinley() {
            return this == DENALI_MCKINLEY_WIFI || this == DENALI_MCKINLEY_BLE ||
                    this == DENALI_MCKINLEY;
        }

        private boolean isDenaliMckinley2() {
            return this == DENALI_MCKINLEY_2_WIFI || this == DENALI_MCKINLEY_2_BLE ||
                    this == DENALI_MCKINLEY_2;
        }

        private boolean isJackalope() {
            return this == JACKALOPE_WIFI || this == JACKALOPE_BLE ||
                    this == JACKALOPE;
        }

        private boolean isJackalopeMckinley() {
            return this == JACKALOPE_MCKINLEY_WIFI || this == JACKALOPE_MCKINLEY_BLE ||
                    this == JACKALOPE_MCKINLEY;
        }

        private boolean isEncodeLever() {
            return this == ENCODE_LEVER_WIFI || this == ENCODE_LEVER_BLE ||
                    this == ENCODE_LEVER;
        }

        private boolean isEncodeLeverMckinley() {
            return this == ENCODE_LEVER_MCKINLEY_WIFI || this == ENCODE_LEVER_MCKINLEY_BLE ||
                    this == ENCODE_LEVER_MCKINLEY;
        }

        private boolean isGainsboroughSeleneEntrance() {
            return this == GAINSBOROUGH_SELENE_ENT || this == GAINSBOROUGH_SELENE_ENT_BLE ||
                    this == GAINSBOROUGH_SELENE_ENT_WIFI;
        }

        private boolean isGainsboroughSeleneSecure() {
            return this == GAINSBOROUGH_SELENE_SEC || this == GAINSBOROUGH_SELENE_SEC_BLE ||
                    this == GAINSBOROUGH_SELENE_SEC_WIFI;
        }

        private boolean isSchlageSeleneEntrance() {
            return this == SCHLAGE_SELENE_ENT || this == SCHLAGE_SELENE_ENT_BLE ||
                    this == SCHLAGE_SELENE_ENT_WIFI;
        }

        private boolean isSchlageSeleneSecure() {
            return this == SCHLAGE_SELENE_SEC || this == SCHLAGE_SELENE_SEC_BLE ||
                    this == SCHLAGE_SELENE_SEC_WIFI;
        }

        private boolean isWKD() {
            return this == WKD || this == WKD_BLE ||
                    this == WKD_WIFI;
        }

        private boolean isWalton() {
            return this == WALTON || this == WALTON_BLE ||
                    this == WALTON_WIFI;
        }

        public boolean isDenaliCompatibleLock() {
            boolean result = false;
            try {
                // A substring test on the lowercased id, so every id containing "be489", "be499"
                // or "fe789" passes. That covers base, BLE, WIFI and numbered-generation ids;
                // SENSE ("be479") and BRIDGE do not pass.
                result =
                        deviceTypeId.toLowerCase().contains(DENALI_DEVICE_TYPE_ID) ||
                                deviceTypeId.toLowerCase().contains(JACKALOPE_DEVICE_TYPE_ID) ||
                                deviceTypeId.toLowerCase().contains(ENCODE_LEVER_DEVICE_TYPE_ID);
            } catch (Exception ex) {
                Logger.e(ex);
            }
            return result;
        }

        public boolean isSeleneCompatibleLock() {
            boolean result = false;
            try {
                // The same substring test against the four Selene base ids. It does not read the
                // feature toggle, unlike isWifiLock.
                result = deviceTypeId.toLowerCase().contains(GAINSBOROUGH_SELENE_ENT_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(GAINSBOROUGH_SELENE_SEC_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(SCHLAGE_SELENE_ENT_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(SCHLAGE_SELENE_SEC_DEVICE_TYPE_ID);
            } catch (Exception ex) {
                Logger.e(ex);
            }
            return result;
        }

        public boolean isWifiLock() {
            // The first five families pass with no condition, and that includes their BLE
            // variants: WKD_BLE ("be459ble") contains "be459" and returns true. SENSE, BRIDGE and
            // UNKNOWN reach the final branch and return false.
            if(deviceTypeId.toLowerCase().contains(DENALI_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId.toLowerCase().contains(JACKALOPE_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId.toLowerCase().contains(ENCODE_LEVER_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId.toLowerCase().contains(WKD_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId.toLowerCase().contains(WALTON_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId.toLowerCase().contains(GAINSBOROUGH_SELENE_ENT_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(GAINSBOROUGH_SELENE_SEC_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(SCHLAGE_SELENE_ENT_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(SCHLAGE_SELENE_SEC_DEVICE_TYPE_ID)) {
                // For Selene ids, the result is the toggle value itself.
                return FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG)));
            } else {
                return false;
            }
        }

        public boolean isWifiLockInBLEMode() {
            // Substring matching also covers the numbered generations: DENALI_MCKINLEY_2_BLE
            // ("be489ble3") contains "be489ble" and returns true. WIFI variants and base ids match
            // none of these tests.
            if(deviceTypeId().contains(DENALI_BLE_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId().contains(JACKALOPE_BLE_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId().contains(ENCODE_LEVER_BLE_DEVICE_TYPE_ID)) {
                return  true;
            } else if(deviceTypeId.toLowerCase().contains(WKD_BLE_DEVICE_TYPE_ID)) {
                return  true;
            } else if(deviceTypeId.toLowerCase().contains(WALTON_BLE_DEVICE_TYPE_ID)) {
                return  true;
            } else if(deviceTypeId.toLowerCase().contains(GAINSBOROUGH_SELENE_ENT_BLE_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(GAINSBOROUGH_SELENE_SEC_BLE_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(SCHLAGE_SELENE_ENT_BLE_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(SCHLAGE_SELENE_SEC_BLE_DEVICE_TYPE_ID)) {
                return FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG)));
            } else {
                return false;
            }
        }

        public boolean isWifiLockInWifiMode() {
            // "be489wifi2" contains "be489wifi" and passes. "be489ble" and the plain "be489" match
            // none of these tests and fall through to false.
            if(deviceTypeId().contains(DENALI_WIFI_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId().contains(JACKALOPE_WIFI_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId().contains(ENCODE_LEVER_WIFI_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId.toLowerCase().contains(WKD_WIFI_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId.toLowerCase().contains(WALTON_WIFI_DEVICE_TYPE_ID)) {
                return true;
            } else if(deviceTypeId.toLowerCase().contains(GAINSBOROUGH_SELENE_ENT_WIFI_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(GAINSBOROUGH_SELENE_SEC_WIFI_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(SCHLAGE_SELENE_ENT_WIFI_DEVICE_TYPE_ID) || deviceTypeId.toLowerCase().contains(SCHLAGE_SELENE_SEC_WIFI_DEVICE_TYPE_ID)) {
                return FeatureToggleReader.seleneLockEnabled(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG)));
            } else {
                return false;
            }
        }
     }
 }
