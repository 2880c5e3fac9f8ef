/*
 * Models one lock history record that can be filled in two ways: Gson deserializes server JSON
 * into the annotated fields, sending the "message" element through MessageOrLogData, or
 * parseSenseDeviceLogData walks a CBOR map read from the device and passes each integer key to a
 * setter that writes the user UUID, time, action or event into the nested LogData. Callers then
 * attach a LockLogMessage and, if they have one, a user name. formatLogMessage and
 * toHistoryLogEntry then turn the record into display text and a persistence row, resolving names
 * and access codes from the device's user list and Settings. Ordering and equality use the
 * resolved time, with newer records sorting first, and Action and Event map raw integer codes to
 * constants through SparseArray lookups that fall back to UNKNOWN.
 */
package com.telmetia.leopard.model.lock_logs;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.reflect.MajorTypeGetter;
import app.reflect.UnsignedIntegerFactory;
import reflect.ByteArrayGetter;
import app.reflect.KeysCollector;
import app.reflect.KeyedLookup;
import app.reflect.BigIntegerReader;
import app.reflect.BigIntegerValueAccessor;
import app.reflect.LockUserIdGetter;
import app.reflect.StringIdResolver;
import app.reflect.KeyEqualsBridge;
import app.reflect.UuidStringConverter;
import app.reflect.LockUserNameAccessor;
import app.reflect.DateUtilityAccessor;

import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;
import co.nstant.in.cbor.model.NegativeInteger;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.api.generic.jsonadaptors.DateLongElement;
import com.telmetia.leopard.data_store.persistence.HistoryLogEntry;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

public class LockLog implements Serializable, Comparable<LockLog> {

    /**
     * CBOR keys of the top-level log map: 0 holds the accessor UUID bytes, 1 the time, 2 the
     * action code and 3 a nested event map.
     */
    public static final UnsignedInteger LOG_EVENTS_KEY = UnsignedIntegerFactory.createLong(3);
    public static final UnsignedInteger LOG_ACTION_KEY = UnsignedIntegerFactory.createLong(2);
    public static final UnsignedInteger LOG_TIME_KEY = UnsignedIntegerFactory.createLong(1);
    public static final UnsignedInteger LOG_ACCESSOR_KEY = UnsignedIntegerFactory.createLong(0);
    /**
     * Keys inside the nested event map. They reuse the values 0 and 1 but are only looked up in
     * that inner map, so they never collide with the top-level keys.
     */
    public static final UnsignedInteger LOG_EVENTS_ACTION_KEY = UnsignedIntegerFactory.createLong(0);
    public static final UnsignedInteger LOG_EVENTS_ACTION_DEVICE_KEY = UnsignedIntegerFactory.createLong(1);

    /**
     * Marker UUIDs that mean "no real user". isVirtualKeyEvent and toHistoryLogEntry compare
     * against EMPTY_UUID case-sensitively, while the name and access-code lookups compare
     * case-insensitively.
     */
    static final String EMPTY_UUID = "ffffffff-ffff-ffff-ffff-ffffffffffff";
    static final String MCKINLEY_PLUS_EMPTY_UUID = "486f6d65-6b69-7400-0000-000000000000";

    /**
     * Sole holder of the event fields. It starts as an empty LogData so the CBOR path and the
     * getters have a target, but Gson can replace it with null when "message" is JSON null,
     * because the adapter returns null for that input.
     */
    @SerializedName("message")
    @JsonAdapter(MessageOrLogData.class)
    @Nonnull
    protected LogData mLogData = new LogData();

    /**
     * Raw server strings. createdAt and timestamp are parsed on demand by getEventTime and
     * getTime, and logId is passed unchanged into HistoryLogEntry.
     */
    @SerializedName("type")
    protected String logType;
    @SerializedName("createdAt")
    protected String createdAt;
    @SerializedName("updatedAt")
    protected String updatedAt;
    @SerializedName("deviceId")
    protected String deviceId;
    @SerializedName("logId")
    protected String logId;
    @SerializedName("timestamp")
    protected String timestamp;

    /**
     * Not part of the JSON; callers fill these after parsing. Both formatLogMessage overloads
     * dereference the message, so setLogMessage must run before either of them.
     */
    @Exclude
    private LockLogMessage mLogMessage;
    @Exclude
    private String mUserName;

    /**
     * Two logs are equal when compareTo sees the same time and the event and action also match.
     * compareTo returns -1 whenever this log has no time, so two untimed logs are equal only when
     * they are the same object.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof LockLog)) {
            return false;
        }

        LockLog otherLog = (LockLog) object;

        return compareTo(otherLog) == 0
                && mLogData.getEvent() == otherLog.getLogData().getEvent()
                && mLogData.getAction() == otherLog.getLogData().getAction();
    }

    /**
     * Orders by time with the newest first. Example: if this log is at 10:00 and the other at
     * 09:00, the call 09:00.compareTo(10:00) is negative, so this log sorts first. An untimed log
     * always reports -1, and a timed log compared with an untimed one reports 1.
     */
    @Override
    public int compareTo(LockLog otherLog) {
        if (mLogData == null || getTime() == null) {
            return -1;
        }

        if (otherLog.getTime() == null) {
            return 1;
        }

        return otherLog.getTime().compareTo(getTime());
    }

    /**
     * Hashes only event and action. This stays consistent with equals, because equal logs must
     * share both values.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mLogData.getEvent(), mLogData.getAction());
    }

    /**
     * Resolves the message key to a string resource and fills its single placeholder with the
     * virtual-key label when isVirtualKeyEvent holds, and otherwise with the mobile-app label.
     */
    public String formatLogMessage(Context context, SenseDevice lock) {
        int stringId = StringIdResolver.getStringId(context, getLogMessage().getMessage());
        String userString = context.getString(stringId);

        if (isVirtualKeyEvent(lock)) {
            return String.format(userString, context.getString(R.string.virtual_key));
        } else {
            return String.format(userString, context.getString(R.string.mobile_app));
        }
    }

    /**
     * Fills the placeholder with the attached user name when there is one. Otherwise it picks an
     * unknown-user label by accessor kind: keypad, then key fob, and the virtual-user label for
     * everything else.
     */
    public String formatLogMessage(Context context) {
        int stringId = StringIdResolver.getStringId(context, getLogMessage().getMessage());
        String userString = context.getString(stringId);

        String userName = getUserName();
        if (!TextUtils.isEmpty(userName)) {
            return String.format(userString, userName);
        } else {
            if (getLogMessage().isKeyPadAccessorEvent()) {
                return String.format(userString, context.getString(R.string.generic_unknown_access_user));
            } else if (getLogMessage().isKeyFobAccessorEvent()) {
                return String.format(userString, context.getString(R.string.generic_unknown_key_fob_user));
            } else {
                return String.format(userString, context.getString(R.string.generic_unknown_virtual_user));
            }
        }
    }

    /**
     * Prefers the server's createdAt string over the device time and falls back to the device time
     * when createdAt is null or empty. It returns null when neither is present.
     */
    public Date getEventTime() {
        Date logTime = mLogData.getTime();
        return (!TextUtils.isEmpty(createdAt)) ? DateUtilityAccessor.getDate(createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") : logTime;
    }

    /**
     * A cleared-history action forces the stored event to HISTORY_CLEARED before it is returned,
     * so this getter changes LogData as a side effect.
     */
    public Event getEvent() {
        if (mLogData.getAction() == Action.LOG_ACTION_STATE_CLEARED) {
            mLogData.setEvent(Event.HISTORY_CLEARED);
        }
        return mLogData.getEvent();
    }

    public Action getAction() {
        return mLogData.getAction();
    }

    public String getDeviceUUID() {
        return mLogData.getDeviceUUID();
    }

    /**
     * Uses the device time first and falls back to parsing the server timestamp string. It returns
     * null when neither exists, and compareTo relies on that null.
     */
    public Date getTime() {
        Date logTime = mLogData.getTime();
        if (logTime == null) return (TextUtils.isEmpty(timestamp)) ? null : DateUtilityAccessor.getDate(timestamp, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return logTime;
    }

    public LogData getLogData() {
        return mLogData;
    }

    public LockLogMessage getLogMessage() {
        return mLogMessage;
    }

    public boolean isSenseForcedEntrySilencedEvent(SenseDevice device) {
        // Fails fast with NullPointerException when no device is given.
        Objects.requireNonNull(device);
        return DeviceTypeUtilityKt.isSenseLock(device) && Event.fromValue(getEvent().value()) == Event.FORCED_ENTRY_ALARM_SILENCED;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserUUID() {
        return mLogData.getUserUUID();
    }

    public void setAction(Action action) {
        mLogData.setAction(action);
    }

    public void setDeviceUUID(String deviceUUID) {
        mLogData.setDeviceUUID(deviceUUID);
    }

    public void setEvent(Event event) {
        mLogData.setEvent(event);
    }

    /**
     * If the attached message resolves to an unknown event (code -1 or 0) and the log is a
     * clearing action, the message is swapped for a default LockLogMessage. A null argument throws
     * NullPointerException on the first check.
     */
    public void setLogMessage(LockLogMessage logMessage) {
        mLogMessage = logMessage;
        if ((mLogMessage.getEvent() == Event.UNKNOWN || mLogMessage.getEvent() == Event.UNKNOWN0) &&
                mLogData.getAction() == Action.LOG_ACTION_STATE_CLEARED) {
            mLogMessage = new LockLogMessage();
        }
    }

    public void setTime(Date time) {
        mLogData.setTime(time);
    }

    public void setUserName(String name) {
        mUserName = name;
    }

    public void setUserUUID(String userUUID) {
        mLogData.setUserUUID(userUUID);
    }

    public HistoryLogEntry toHistoryLogEntry(SenseDevice senseDevice, Context context, Settings settings) {
        // When the device has no id, the or("") fallback makes id an empty string.
        final String id = senseDevice.deviceId().or("").get();

        // WALTON and WKD devices use the event time
        Date date;
        if (senseDevice.deviceType().is(SenseDevice.DeviceType.WALTON) || senseDevice.deviceType().is(SenseDevice.DeviceType.WKD)) {
            // A missing time becomes the epoch, Date(0), so the entry always has a date.
            date = getEventTime() != null ? getEventTime() : new Date(0);
        } else {
            date = mLogData.getTime() != null ? mLogData.getTime() : new Date(0);
        }

        // Null action and event are stored as UNKNOWN.
        Action action = mLogData.getAction() != null ? mLogData.getAction() : Action.UNKNOWN;
        Event event = mLogData.getEvent() != null ? mLogData.getEvent() : Event.UNKNOWN;
        // Uses the device overload, so the text names the virtual key or the mobile app, not the
        // user.
        String message = formatLogMessage(context, senseDevice);

        String username = maybeGetUserName(senseDevice);
        String accessCode = maybeGetAccessCode(settings);

        // The marker EMPTY_UUID and null are both stored as an empty string.
        String userUUID = mLogData.getUserUUID() != null && !mLogData.getUserUUID().equals(EMPTY_UUID) ? mLogData.getUserUUID() : "";
        String deviceUUID = mLogData.getDeviceUUID() != null && !mLogData.getDeviceUUID().equals(EMPTY_UUID) ? mLogData.getDeviceUUID() : "";
        // timestamp is always the device time, even for device types whose date comes from
        // getEventTime.
        Date timestamp = mLogData.getTime() != null ? mLogData.getTime() : new Date(0);

        return new HistoryLogEntry(logId,
                                   id,
                                   date,
                                   action,
                                   event,
                                   username,
                                   accessCode,
                                   message,
                                   userUUID,
                                   deviceUUID,
                                   timestamp);
    }

    /**
     * Tries three lookups in order: an access code keyed by the user UUID, then an access code
     * keyed by the device UUID, then a fob name keyed by the device UUID. It returns the first
     * non-empty result, or an empty string if all three are empty. It reads the raw fields, which
     * may be null, and getAccessCodeByUUID and getFobNameByUUID treat null like empty.
     */
    String maybeGetAccessCode(final Settings settings) {
        final LogData logData = getLogData();
        if (logData == null) return "";

        final String userUUID = logData.mUserUUID;
        final String deviceUUID = logData.mDeviceUUID;

        final String accessInfo = getAccessCodeByUUID(settings, userUUID);
        if (!accessInfo.isEmpty()) return accessInfo;

        final String keypadInfo = getAccessCodeByUUID(settings, deviceUUID);
        if (!keypadInfo.isEmpty()) return keypadInfo;

        return getFobNameByUUID(settings, deviceUUID);
    }

    /**
     * Returns the name of the first device user whose id matches the log's user UUID, ignoring
     * case. A missing user list counts as empty. Since joining runs over at most one element, the
     * result is either that name or an empty string.
     */
    String maybeGetUserName(SenseDevice senseZeroDevice) {
        final LogData logData = getLogData();
        if (logData == null) return "";

        final String userUUID = logData.mUserUUID;

        if (TextUtils.isEmpty(userUUID)) {
            return "";
        }

        if (userUUID.equalsIgnoreCase(EMPTY_UUID)) {
            return "";
        }

        return senseZeroDevice.getUsers()
                              .or(new ArrayList<LockUser>())
                              .get()
                              .stream()
                              .filter(u -> LockUserIdGetter.getLockUserId(u).equalsIgnoreCase(userUUID))
                              .limit(1)
                              .map(LockUserNameAccessor::getName)
                              .collect(Collectors.joining());
    }

    /**
     * Finds the first access-code entry whose key equals the UUID, ignoring case. Example: the key
     * "AB12-…" matches the UUID "ab12-…", and the stored label is returned. A value starting with
     * the special prefix is shown as a localized device label instead. An empty string means no
     * match.
     */
    private String getAccessCodeByUUID(final Settings settings, final String uuid) {
        if (TextUtils.isEmpty(uuid) || uuid.equalsIgnoreCase(EMPTY_UUID)) {
            return "";
        }

        return settings.getAccessCodes()
                       .entrySet()
                       .stream()
                       .filter(entry -> entry.getKey().equalsIgnoreCase(uuid))
                       .limit(1)
                       .map(entry -> {
                           // Special case for the matter device.  It should get the string resource rather than the id.
                           if (entry.getValue().startsWith("MatterAccessCodes-0000")) {
                               return MainApp.getInstance().getString(R.string.matter_device);
                           } else {
                               return entry.getValue();
                           }
                       })
                       .collect(Collectors.joining());
    }

    /**
     * Same case-insensitive first-match lookup as getAccessCodeByUUID, but against the credentials
     * map, returning the stored value unchanged.
     */
    private String getFobNameByUUID(final Settings settings, final String uuid) {
        if (TextUtils.isEmpty(uuid) || uuid.equalsIgnoreCase(EMPTY_UUID)) {
            return "";
        }

        return settings.getCredentials()
                       .entrySet()
                       .stream()
                       .filter(entry -> entry.getKey().equalsIgnoreCase(uuid))
                       .limit(1)
                       .map(java.util.Map.Entry::getValue)
                       .collect(Collectors.joining());
    }

    /**
     * The device sends seconds since the epoch, and Date expects milliseconds. Example: 1700000000
     * becomes 1700000000000 ms. A negative value gives a time before the epoch.
     */
    private static Date getLogTimeFromData(BigInteger logData) {
        long time = logData.longValue();

        Date date = new Date(time * 1000);

        return date;
    }

    /**
     * Sends each top-level key to the setter that reads it. Keys matching none of the four
     * constants are ignored.
     */
    private static void handleLockLogKey(DataItem key, Map dataMap, LockLog logEntry) {
        if (KeyEqualsBridge.invokeKeyEquals(key, LOG_ACCESSOR_KEY)) {
            setLogAccessorData(dataMap, logEntry);
        } else if (KeyEqualsBridge.invokeKeyEquals(key, LOG_TIME_KEY)) {
            setLogTimeData(dataMap, logEntry);
        } else if (KeyEqualsBridge.invokeKeyEquals(key, LOG_ACTION_KEY)) {
            setLogActionData(dataMap, logEntry);
        } else if (KeyEqualsBridge.invokeKeyEquals(key, LOG_EVENTS_KEY)) {
            setLogEventData(dataMap, logEntry);
        }
    }

    /**
     * True for lock, unlock or deadlock events triggered from a mobile device.
     */
    private boolean isLockUnlockByMapp() {
        return mLogData.getEvent() == Event.LOCKED_BY_MOBILE_DEVICE || mLogData.getEvent() == Event.UNLOCKED_BY_MOBILE_DEVICE
                || mLogData.getEvent() == Event.DEADLOCK_BY_MOBILE;
    }

    /**
     * Counts a mobile event as a virtual-key use when the accessor is a real user (neither marker
     * UUID) and is not the device owner. Example: owner "A", accessor "B" and
     * UNLOCKED_BY_MOBILE_DEVICE give true, while accessor "A" gives false. getUserUUID turns null
     * into an empty string, so the equals calls here cannot hit null.
     */
    private boolean isVirtualKeyEvent(SenseDevice lock) {
        return !getUserUUID().equals(EMPTY_UUID)
                && !getUserUUID().equals(MCKINLEY_PLUS_EMPTY_UUID)
                && isLockUnlockByMapp()
                && !getUserUUID().equals(LockUserIdGetter.getLockUserId(lock.getOwner())); // owner of the device is not the one accessing nor manipulating
    }

    /**
     * Returns -1 when the code key is absent, which Event.fromValue maps to UNKNOWN. A value that
     * is not an unsigned integer throws ClassCastException.
     */
    private static int parseLogActionEvent(Map dataMap) {
        if (KeysCollector.getKeys(dataMap).contains(LOG_EVENTS_ACTION_KEY)) {
            DataItem actionEventData = KeyedLookup.getKeyed(dataMap, LOG_EVENTS_ACTION_KEY);
            UnsignedInteger actionItem = (UnsignedInteger) actionEventData;

            int value = BigIntegerValueAccessor.getBigIntegerValue(actionItem).intValue();

            return value;
        }

        return -1;
    }

    /**
     * Returns an empty string when the key is absent. Otherwise it reads the raw bytes as a
     * big-endian UUID.
     */
    private static String parseLogActionEventAccessorUuid(Map dataMap) {
        if (KeysCollector.getKeys(dataMap).contains(LOG_EVENTS_ACTION_DEVICE_KEY)) {
            DataItem deviceEventData = KeyedLookup.getKeyed(dataMap, LOG_EVENTS_ACTION_DEVICE_KEY);
            ByteString deviceItem = (ByteString) deviceEventData;

            byte[] value = ByteArrayGetter.getBytes(deviceItem);

            String uuidString = UuidStringConverter.uuidToString(value, ByteOrder.BIG_ENDIAN);

            return uuidString;
        }

        return "";
    }

    /**
     * A null map yields a log with only an empty LogData. Null keys are skipped. Each key writes
     * different fields, so the key order does not affect the result.
     */
    public static LockLog parseSenseDeviceLogData(Map dataMap) {
        LockLog logEntry = new LockLog();

        if (dataMap != null) {
            Collection<DataItem> itemCollection = KeysCollector.getKeys(dataMap);

            for (DataItem key : itemCollection) {
                if (key == null) {
                    continue;
                }

                handleLockLogKey(key, dataMap, logEntry);
            }
        }

        return logEntry;
    }

    public static void setLogAccessorData(Map dataMap, LockLog logEntry) {
        // The accessor must be a CBOR byte string, or the cast throws ClassCastException.
        ByteString byteString = (ByteString) KeyedLookup.getKeyed(dataMap, LOG_ACCESSOR_KEY);
        byte[] uuidBytes = ByteArrayGetter.getBytes(byteString);

        String uuidString = UuidStringConverter.uuidToString(uuidBytes, ByteOrder.BIG_ENDIAN);
        logEntry.setUserUUID(uuidString);

    }

    public static void setLogActionData(Map dataMap, LockLog logEntry) {
        UnsignedInteger actionItem = (UnsignedInteger) KeyedLookup.getKeyed(dataMap, LOG_ACTION_KEY);
        // Codes with no constant become UNKNOWN. Example: 4 gives LOG_ACTION_STATE_CLEARED, and 3
        // gives UNKNOWN.
        int actionValue = BigIntegerValueAccessor.getBigIntegerValue(actionItem).intValue();

        logEntry.setAction(Action.fromValue(actionValue));

    }

    public static void setLogEventData(Map dataMap, LockLog logEntry) {
        // The event entry must itself be a CBOR map, and both the event code and the device UUID
        // are read from it.
        Map eventDataMap = (Map) KeyedLookup.getKeyed(dataMap, LOG_EVENTS_KEY);

        int eventValue = parseLogActionEvent(eventDataMap);

        logEntry.setEvent(Event.fromValue(eventValue));
        logEntry.setDeviceUUID(parseLogActionEventAccessorUuid(eventDataMap));

    }

    public static void setLogTimeData(Map dataMap, LockLog logEntry) {
        DataItem timeItem = KeyedLookup.getKeyed(dataMap, LOG_TIME_KEY);

        BigInteger timeValue;
        // Times can arrive as either CBOR integer type, so a negative encoding is read separately.
        // Both branches yield seconds as a BigInteger.
        if (MajorTypeGetter.getMajorType(timeItem) == MajorType.NEGATIVE_INTEGER) {
            timeValue = BigIntegerReader.readBigInteger((NegativeInteger) timeItem);
        } else {
            timeValue = BigIntegerValueAccessor.getBigIntegerValue((UnsignedInteger) timeItem);
        }

        Date date = getLogTimeFromData(timeValue);

        logEntry.setTime(date);

    }

    /**
     * Action codes recorded by the device. The raw values are the integers carried in CBOR key 2.
     */
    public enum Action {
        UNKNOWN(-1),
        LOG_ACTION_STATE_READ(0), // Event recorded from a read
        LOG_ACTION_STATE_ACTION(1), // Event recorded because of an action
        LOG_ACTION_STATE_CLEARED(4); // Log history was cleared

        /**
         * Raw value to constant. It is filled once in the static block, after all constants exist.
         */
        private final static SparseArray<Action> map = new SparseArray<>();

        static {
            for (Action action : values()) {
                map.put(action.getRawValue(), action);
            }
        }

        private final int mAction;

        Action(int rawValue) {
            mAction = rawValue;
        }

        /**
         * Example: 1 gives LOG_ACTION_STATE_ACTION, and 2, which has no constant, gives UNKNOWN.
         */
        public static Action fromValue(int value) {
            return invalidIfNull(map.get(value));
        }

        private static Action invalidIfNull(Action action) {
            return action == null ? UNKNOWN : action;
        }

        /**
         * Returns a lambda that writes an Event as its numeric code.
         */
        public static JsonSerializer<Event> jsonSerializer() {
            return (src, typeOfSrc, context) -> new JsonPrimitive(src.value());
        }

        public int getRawValue() {
            return mAction;
        }
    }

    /**
     * The SerializedName values give the JSON form Gson reads for each constant. Constants without
     * the annotation are matched by their constant name.
     */
    public enum Event {
        @SerializedName("1") LOCKED_BY_KEYPAD(1),
        @SerializedName("2") UNLOCKED_BY_KEYPAD(2),
        @SerializedName("3") LOCKED_BY_THUMBTURN(3),
        @SerializedName("4") UNLOCKED_BY_THUMBTURN(4),
        @SerializedName("5") LOCKED_BY_SCHLAGE_BUTTON(5),
        @SerializedName("6") LOCKED_BY_MOBILE_DEVICE(6),
        @SerializedName("7") UNLOCKED_BY_MOBILE_DEVICE(7),
        @SerializedName("8") LOCKED_BY_TIME(8),
        @SerializedName("9") UNLOCKED_BY_TIME(9),
        @SerializedName("10") LOCK_JAMMED(10),
        @SerializedName("11") KEYPAD_DISABLED_INVALID_CODE(11),
        @SerializedName("12") ALARM_TRIGGERED(12),
        @SerializedName("14") ACCESS_CODE_USER_ADDED(14),
        @SerializedName("15") ACCESS_CODE_USER_DELETED(15),
        @SerializedName("16") MOBILE_USER_ADDED(16),
        @SerializedName("17") MOBILE_USER_DELETED(17),
        @SerializedName("18") ADMIN_PRIVILEGE_ADDED(18),
        @SerializedName("19") ADMIN_PRIVILEGE_DELETED(19),
        @SerializedName("20") FIRMWARE_UPDATED(20),
        @SerializedName("21") LOW_BATTERY_INDICATED(21),
        @SerializedName("22") BATTERIES_REPLACED(22),
        @SerializedName("23") FORCED_ENTRY_ALARM_SILENCED(23),
        @SerializedName("27") HALL_SENSOR_COMM_ERROR(27),
        @SerializedName("28") FDR_FAILED(28),
        @SerializedName("29") CRITICAL_BATTERY_STATE(29),
        @SerializedName("30") ALL_ACCESS_CODE_DELETED(30),
        @SerializedName("32") FIRMWARE_UPDATE_FAILED(32),
        @SerializedName("33") BT_FW_DOWNLOAD_FAILED(33),
        @SerializedName("34") WIFI_FW_DOWNLOAD_FAILED(34),
        @SerializedName("35") KEYPAD_DISCONNECTED(35),
        @SerializedName("36") WIFI_AP_DISCONNECT(36),
        @SerializedName("37") WIFI_HOST_DISCONNECT(37),
        @SerializedName("38") WIFI_AP_CONNECT(38),
        @SerializedName("39") WIFI_HOST_CONNECT(39),
        @SerializedName("40") USER_DB_FAILURE(40),
        @SerializedName("47") SCHEDULE_LOCKING(47),
        @SerializedName("48") PASSAGE_MODE_ACTIVATED(48),
        @SerializedName("49") PASSAGE_MODE_DEACTIVATED(49),
        @SerializedName("52") UNLOCKED_BY_APPLE_KEY(52),
        @SerializedName("53") LOCKED_BY_APPLE_KEY(53),
        @SerializedName("54") MOTOR_JAMMED_ON_FAIL(54),
        @SerializedName("55") MOTOR_JAMMED_OFF_FAIL(55),
        @SerializedName("56") MOTOR_JAMMED_RETRIES_EXCEEDED(56),
        @SerializedName("59") LOCKED_BY_UWB(59),
        @SerializedName("60") UNLOCKED_BY_UWB(60),
        @SerializedName("61") UWB_ANTENNA_DISCONNECTED(61),

        @SerializedName("255") HISTORY_CLEARED(255),

        @SerializedName("-1") UNKNOWN(-1),
        @SerializedName("0") UNKNOWN0(0),

        @SerializedName("13") RESERVED_FOR_POWERUP(13),
        @SerializedName("24") ALL_LOGS_CLEARED(24),
        @SerializedName("25") LOCKED_BY_REMOTE(25),
        @SerializedName("26") UNLOCKED_BY_REMOTE(26),
        @SerializedName("31") RESERVED_FOR_FUTURE(31),
        @SerializedName("41") RESET_SOURCE(41),
        @SerializedName("42") WIFI_POWER_POLICY_UPDATED(42),
        @SerializedName("43") WIFI_ENTER_ROAMING(43),
        @SerializedName("44") WIFI_EXIT_ROAMING(44),
        @SerializedName("45") WIFI_HOST_CONNECT_ERROR(45),
        @SerializedName("46") WDOG_CHECKING_FAIL(46),
        @SerializedName("51") ACTIVITY_ALARM_TRIGGERED(51),
        @SerializedName("57") THREAD_DISCONNECTED(57),
        @SerializedName("58") THREAD_CONNECTED(58),
        @SerializedName("62") LOCK_LOST_ACCURATE_TIME(62),
        @SerializedName("64") DEADLOCK_BY_KEYPAD(64),
        @SerializedName("65") DEADLOCK_BY_MOBILE(65),
        @SerializedName("66") DEADLOCK_BY_FOB(66),
        @SerializedName("67") DEADLOCK_BY_KEYPAD_NFC(67),
        @SerializedName("68") UNLOCKED_BY_IPB(68),
        @SerializedName("69") LOCKED_BY_IPB(69),
        @SerializedName("70") UNLOCKED_BY_REX(70),
        @SerializedName("71") DPS_DOOR_OPEN(71),
        @SerializedName("72") DPS_DOOR_CLOSED(72),
        @SerializedName("73") DPS_ERROR(73),
        @SerializedName("74") LOCKED_BY_FOB(74),
        @SerializedName("75") UNLOCKED_BY_FOB(75),

        UNLOCKED_BY_MECHANICAL_KEY(76),
        KEY_FOB_USER_ADDED(78),
        KEY_FOB_USER_UPDATED(79),
        KEY_FOB_USER_DELETED(80),
        LOCKED_BY_DUAL_DOOR(81),
        UNLOCKED_BY_DUAL_DOOR(82),
        DEADLOCKED_BY_DUAL_DOOR(83),
        DUAL_DOOR_PAIRED(84),
        DUAL_DOOR_UNPAIRED(85),
        ;

        /**
         * Code to constant. It is built once at class load, and each code appears on only one
         * constant.
         */
        private static SparseArray<Event> map = new SparseArray<>();

        static {
            for (Event event : values()) {
                map.put(event.value(), event);
            }
        }

        private int code;

        Event(int code) {
            this.code = code;
        }

        /**
         * Example: 23 gives FORCED_ENTRY_ALARM_SILENCED, and 50, which has no constant, gives
         * UNKNOWN.
         */
        public static Event fromValue(int value) {
            return invalidIfNull(map.get(value));
        }

        private static Event invalidIfNull(Event event) {
            return event == null ? UNKNOWN : event;
        }

        public static JsonSerializer<Event> jsonSerializer() {
            return (src, typeOfSrc, context) -> new JsonPrimitive(src.value());
        }

        /**
         * Returns the numeric code rather than the constant name, so string concatenation and
         * logging show the number.
         */
        @Override
        public String toString() {
            return String.valueOf(code);
        }

        public int value() {
            return code;
        }
    }

    /**
     * Event payload, shared by the JSON and CBOR paths. The JSON keys come from the SerializedName
     * annotations, and secondsSinceEpoch is converted to a Date by DateLongElement.
     */
    private class LogData implements Serializable {
        @SerializedName("keypadUuid")
        private String mDeviceUUID;

        @SerializedName("eventCode")
        private Event mEvent;

        @SerializedName("action")
        private Action mAction;

        @SerializedName("secondsSinceEpoch")
        @JsonAdapter(DateLongElement.class)
        private Date mTime;

        @SerializedName("accessorUuid")
        private String mUserUUID;

        public Action getAction() {
            return mAction;
        }

        public String getDeviceUUID() {
            // Null becomes an empty string so callers can compare without null checks; getUserUUID
            // does the same.
            return Strings.emptyIfNull(mDeviceUUID);
        }

        public Event getEvent() {
            // A cleared log reports the history-cleared event
            if (mAction == Action.LOG_ACTION_STATE_CLEARED) {
                mEvent = Event.HISTORY_CLEARED;
            }

            // A missing event is reported as UNKNOWN rather than null.
            return Event.invalidIfNull(mEvent);
        }

        public Date getTime() {
            return mTime;
        }

        public String getUserUUID() {
            return Strings.emptyIfNull(mUserUUID);
        }

        public void setAction(Action action) {
            mAction = action;
        }

        public void setDeviceUUID(String deviceUUID) {
            mDeviceUUID = deviceUUID;
        }

        public void setEvent(Event event) {
            mEvent = event;
        }

        public void setTime(Date time) {
            mTime = time;
        }

        public void setUserUUID(String userUUID) {
            mUserUUID = userUUID;
        }
    }

    /**
     * Builds LogData from the "message" element, which may be a string, an object or something
     * else. JSON null returns null, which leaves LockLog.mLogData null.
     */
    private class MessageOrLogData implements JsonDeserializer<LockLog.LogData> {
        @Override
        public LockLog.LogData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json == null || json.isJsonNull()) return null;

            return deserializeToLogData(json);
        }

        private LogData deserializeToLogData(JsonElement json) {
            if (json instanceof JsonPrimitive &&
                    ((JsonPrimitive) json).isString() &&
                    "RESET_LOGS".equalsIgnoreCase(json.getAsString())) {
                // A "RESET_LOGS" message marks a cleared log
                LogData logData = new LogData();
                logData.setAction(Action.LOG_ACTION_STATE_CLEARED);
                return logData;
            } else if (json instanceof JsonObject) {
                // Uses the shared Gson, so LogData's field annotations and DateLongElement apply.
                return SenseRetrofitBuilder.getGson().fromJson(json, LogData.class);
            }

            // Unrecognized
            LogData logData = new LogData();
            // Any other primitive or an array yields a LogData whose action is UNKNOWN and whose
            // other fields are unset.
            logData.setAction(Action.UNKNOWN);
            return logData;
        }
    }
}
