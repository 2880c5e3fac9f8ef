/*
 * Holds the attribute set of a lock device as read from JSON through Gson and passed between
 * Android components as a Parcelable. Each attribute is a nullable field with a fluent setter that
 * returns this, so calls chain, and a getter that wraps the field in RxOptional. Parcel writing
 * and the CREATOR both delegate to PaperParcelSenseDeviceAttributes, and copyFrom reuses that pair
 * to build an independent copy. Nested enums map the integer or string codes for battery, door,
 * lock, alarm, model and operating mode to constants, and all but LockMode fall back to a sentinel
 * constant for unmatched codes.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.api.generic.jsonadaptors.EnumIntegerElement;
import com.telmetia.leopard.api.generic.jsonadaptors.StringOrArrayElement;
import com.telmetia.leopard.model.schedulelock.ScheduleParam;
import com.telmetia.leopard.rx.RxOptional;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@PaperParcel
public class SenseDeviceAttributes implements Parcelable {

    /**
     * Parcelable creator taken from PaperParcelSenseDeviceAttributes; copyFrom reads its copies
     * back through it, so it must stay in step with writeToParcel.
     */
    public static final Creator<SenseDeviceAttributes> CREATOR = PaperParcelSenseDeviceAttributes.CREATOR;
    /**
     * Integer codes carried by the LockMode constants and matched by LockMode.fromKey whenever a
     * key is not treated as legacy.
     */
    public static final int OPMODE_UNKNOWN = 0;
    public static final int OPMODE_SCHLAGEMODE = 1;
    public static final int OPMODE_HOMEKIT = 2;     // HomeKit
    public static final int OPMODE_SIMULTANEOUS = 3;

    /**
     * Each SerializedName gives the JSON key Gson reads and writes; a field can be renamed freely,
     * but its key must keep matching the payload, as with the short keys CAT, M, SAT and L below.
     */
    @SerializedName("accessCodeLength")
    protected Integer accessCodeLength;
    @SerializedName("autoLockTime")
    protected Integer autoLockTime;
    @SerializedName("batteryLevel")
    protected Integer batteryLevel;
    @SerializedName("batteryLowState")
    protected BatteryState batteryState;
    @SerializedName("bleFirmwareVersion")
    protected String bleFirmwareVersion;
    @SerializedName("CAT")
    protected String cat;
    @SerializedName("doorState")
    protected DoorState doorState;
    @SerializedName("keypadFirmwareVersion")
    protected String keypadFirmwareVersion;
    /**
     * Read through StringOrArrayElement as its Gson adapter instead of default string handling;
     * this class gives it a getter but no setter.
     */
    @JsonAdapter(StringOrArrayElement.class)
    @SerializedName("lastTalkedTime")
    protected String lastTalkedTime;
    @SerializedName("location")
    protected String location;
    @SerializedName("lockAndLeaveEnabled")
    protected Integer lockLeaveEnabled;
    /**
     * Handled by EnumIntegerElement rather than the SerializedName route the other enums use,
     * since the LockMode constants carry no SerializedName.
     */
    @JsonAdapter(EnumIntegerElement.class)
    @SerializedName("opMode")
    protected LockMode opMode;
    @SerializedName("lockState")
    protected LockState lockState;
    @SerializedName("macAddress")
    protected String macAddress;
    @SerializedName("mainFirmwareVersion")
    protected String mainFirmwareVersion;
    @SerializedName("manufacturerName")
    protected String manufacturerName;
    @SerializedName("maxSchedule")
    protected String maxSchedule;
    @SerializedName("maxUserCodes")
    protected Integer maxUserCodes;
    @SerializedName("modelName")
    protected String modelName;
    @SerializedName("M")
    protected Boolean reachable;
    @SerializedName("SAT")
    protected String sat;
    /**
     * Public, unlike the other fields, and also reachable through getScheduleParams and
     * setScheduleParams.
     */
    @SerializedName("scheduleParams")
    public List<ScheduleParam> scheduleParams;
    @SerializedName("serialNumber")
    protected String serialNumber;
    @SerializedName("supportedFeatures")
    protected SupportedFeatures supportedFeatures;
    @SerializedName("L")
    protected Long time;
    /**
     * Kept as Double to hold the JSON number; timezone(Integer) and timezone() convert to and from
     * whole numbers.
     */
    @SerializedName("timezone")
    protected Double timezone;
    @SerializedName("wifiFirmwareVersion")
    protected String wifiFirmwareVersion;
    @SerializedName("beeperEnabled")
    protected Integer beeperEnabled;
    @SerializedName("alarmSelection")
    protected AlarmState mAlarmState;
    @SerializedName("alarmSensitivity")
    protected Integer alarmSensitivity;
    @SerializedName("actAlarmBuzzerEnabled")
    protected Integer actAlarmBuzzerEnabled;

    /**
     * The fields from here to dualDoorConfig carry the project's Exclude annotation and no
     * SerializedName, unlike the JSON-mapped fields around them.
     */
    @Exclude
    protected String wifiSsid;
    @Exclude
    protected String wifiMacAddress;
    @Exclude
    protected Integer pairedLockStatus;
    @Exclude
    protected String pairedLockMacAddress;
    @Exclude
    protected Integer dualDoorConfig;
    @SerializedName("deviceUid")
    protected String deviceUid;



    /**
     * Like the other fluent setters, stores the value as given, null included, and returns this
     * for chaining.
     */
    public SenseDeviceAttributes accessCodeLength(Integer value) {
        accessCodeLength = value;
        return this;
    }

    public RxOptional<Integer> accessCodeLength() {
        return RxOptional.maybe(accessCodeLength);
    }

    public SenseDeviceAttributes actAlarmBuzzerEnabled(Integer value) {
        actAlarmBuzzerEnabled = value;
        return this;
    }

    public RxOptional<Integer> actAlarmBuzzerEnabled() {
        return RxOptional.maybe(actAlarmBuzzerEnabled);
    }

    public SenseDeviceAttributes alarmSensitivity(Integer value) {
        alarmSensitivity = value;
        return this;
    }

    public RxOptional<Integer> alarmSensitivity() {
        return RxOptional.maybe(alarmSensitivity);
    }

    /**
     * Writes mAlarmState, which Gson fills from the alarmSelection key.
     */
    public SenseDeviceAttributes alarmState(AlarmState value) {
        mAlarmState = value;
        return this;
    }

    public RxOptional<AlarmState> alarmState() {
        return RxOptional.maybe(mAlarmState);
    }

    public SenseDeviceAttributes autoLockTime(Integer value) {
        autoLockTime = value;
        return this;
    }

    public RxOptional<Integer> autoLockTime() {
        return RxOptional.maybe(autoLockTime);
    }

    /**
     * Skips null, so a null argument leaves the previous level in place and, unlike the other
     * setters, a level once set cannot be cleared here; batteryLevel(80) followed by
     * batteryLevel(null) still reads 80.
     */
    public SenseDeviceAttributes batteryLevel(Integer value) {
        if (value != null) {
            this.batteryLevel = value;          
        }
        return this;
    }

    public RxOptional<Integer> batteryLevel() {
        return RxOptional.maybe(batteryLevel);
    }

    public SenseDeviceAttributes batteryState(BatteryState value) {
        batteryState = value;
        return this;
    }

    public RxOptional<BatteryState> batteryState() {
        return RxOptional.maybe(batteryState);
    }

    public SenseDeviceAttributes beeperEnabled(Integer value) {
        beeperEnabled = value;
        return this;
    }

    public RxOptional<Integer> beeperEnabled() {
        return RxOptional.maybe(beeperEnabled);
    }

    public SenseDeviceAttributes bleFirmwareVersion(String value) {
        this.bleFirmwareVersion = value;
        return this;
    }
    public RxOptional<String> bleFirmwareVersion() {
        return RxOptional.maybe(bleFirmwareVersion);
    }

    public SenseDeviceAttributes cat(String value) {
        cat = value;
        return this;
    }

    public RxOptional<String> cat() {
        return RxOptional.maybe(cat);
    }

    /**
     * Builds an independent copy by writing the source into a pooled Parcel and reading it back
     * with CREATOR; a null source yields a fresh instance with every field null.
     */
    public static SenseDeviceAttributes copyFrom(final SenseDeviceAttributes senseDeviceAttributes) {
        SenseDeviceAttributes temp;
        if (senseDeviceAttributes != null) {
            Parcel parcel = Parcel.obtain();
            senseDeviceAttributes.writeToParcel(parcel, 0);
            // Rewinds the read position to the start; without it createFromParcel would begin
            // reading after the written data.
            parcel.setDataPosition(0);
            temp = CREATOR.createFromParcel(parcel);
            // Returns the parcel to Android's pool once the copy has been read, so the parcel must
            // not be touched afterwards.
            parcel.recycle();
        } else {
            temp = new SenseDeviceAttributes();
        }
        return temp;
    }

    /**
     * Convenience form of copyFrom(this); changes made through the copy's setters do not reach
     * this instance.
     */
    public SenseDeviceAttributes copy() {
        return copyFrom(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SenseDeviceAttributes deviceUid(String value) {
        deviceUid = value;
        return this;
    }

    public RxOptional<String> deviceUid() {
        return RxOptional.maybe(deviceUid);
    }

    public SenseDeviceAttributes doorState(DoorState value) {
        doorState = value;
        return this;
    }

    public RxOptional<DoorState> doorState() {
        return RxOptional.maybe(doorState);
    }

    public SenseDeviceAttributes dualDoorConfig(Integer dualDoorConfig) {
        this.dualDoorConfig = dualDoorConfig;
        return this;
    }

    public RxOptional<Integer> dualDoorConfig() {
        return RxOptional.maybe(dualDoorConfig);
    }

    public RxOptional<String> getMaxSchedule() {
        return RxOptional.maybe(maxSchedule);
    }

    public RxOptional<List<ScheduleParam>> getScheduleParams() {
        return RxOptional.maybe(scheduleParams);
    }

    /**
     * Armed depends on the alarm selection: with FORCED_ENTRY the lock counts as armed only when
     * lockState is LOCKED, otherwise only when the selection is LOCK_UNLOCK. A missing alarm state
     * gets INVALID as fallback and a missing lock state UNKNOWN, so both read as not armed.
     * Example: FORCED_ENTRY with UNLOCKED gives false, LOCK_UNLOCK with UNLOCKED gives true,
     * TAMPER gives false.
     */
    public boolean isAlarmArmed() {
        return  (alarmState().or(AlarmState.INVALID).get() == AlarmState.FORCED_ENTRY)
                ?
                (lockState().or(LockState.UNKNOWN).get() == LockState.LOCKED)
                :
                (alarmState().or(AlarmState.INVALID).get() == AlarmState.LOCK_UNLOCK);
    }

    public SenseDeviceAttributes keypadFirmwareVersion(String value) {
        keypadFirmwareVersion = value;
        return this;
    }

    public RxOptional<String> keypadFirmwareVersion() {
        return RxOptional.maybe(keypadFirmwareVersion);
    }

    public RxOptional<String> lastTalkedTime() {
        return RxOptional.maybe(lastTalkedTime);
    }

    public SenseDeviceAttributes location(String value) {
        location = value;
        return this;
    }

    public RxOptional<String> location() {
        return RxOptional.maybe(location);
    }

    public SenseDeviceAttributes lockLeaveEnabled(Integer value) {
        lockLeaveEnabled = value;
        return this;
    }

    public RxOptional<Integer> lockLeaveEnabled() {
        return RxOptional.maybe(lockLeaveEnabled);
    }

    /**
     * Stores into opMode; the method name differs from both the field and the opMode JSON key.
     */
    public SenseDeviceAttributes lockMode(LockMode value) {
        opMode = value;
        return this;
    }

    public RxOptional<LockMode> lockMode() {
        return RxOptional.maybe(opMode);
    }

    public SenseDeviceAttributes lockState(LockState value) {
        lockState = value;
        return this;
    }

    public RxOptional<LockState> lockState() {
        return RxOptional.maybe(lockState);
    }

    public SenseDeviceAttributes macAddress(String value) {
        macAddress = value;
        return this;
    }

    public RxOptional<String> macAddress() {
        return RxOptional.maybe(macAddress);
    }

    public SenseDeviceAttributes mainFirmwareVersion(String value) {
        mainFirmwareVersion = value;
        return this;
    }

    public RxOptional<String> mainFirmwareVersion() {
        return RxOptional.maybe(mainFirmwareVersion);
    }

    public SenseDeviceAttributes manufacturerName(String value) {
        manufacturerName = value;
        return this;
    }

    public RxOptional<String> manufacturerName() {
        return RxOptional.maybe(manufacturerName);
    }

    public SenseDeviceAttributes maxUserCodes(Integer value) {
        maxUserCodes = value;
        return this;
    }

    public RxOptional<Integer> maxUserCodes() {
        return RxOptional.maybe(maxUserCodes);
    }

    public SenseDeviceAttributes modelName(String value) {
        modelName = value;
        return this;
    }

    public RxOptional<String> modelName() {
        return RxOptional.maybe(modelName);
    }

    public SenseDeviceAttributes pairedLockMacAddress(String pairedLockMacAddress) {
        this.pairedLockMacAddress = pairedLockMacAddress;
        return this;
    }

    public RxOptional<String> pairedLockMacAddress() {
        return RxOptional.maybe(pairedLockMacAddress);
    }

    public SenseDeviceAttributes pairedLockStatus(Integer pairedLockStatus) {
        this.pairedLockStatus = pairedLockStatus;
        return this;
    }

    public RxOptional<Integer> pairedLockStatus() {
        return RxOptional.maybe(pairedLockStatus);
    }

    public SenseDeviceAttributes reachable(Boolean value) {
        reachable = value;
        return this;
    }

    public RxOptional<Boolean> reachable() {
        return RxOptional.maybe(reachable);
    }

    public SenseDeviceAttributes sat(String value) {
        sat = value;
        return this;
    }

    public RxOptional<String> sat() {
        return RxOptional.maybe(sat);
    }

    public SenseDeviceAttributes serialNumber(String value) {
        serialNumber = value;
        return this;
    }

    public RxOptional<String> serialNumber() {
        return RxOptional.maybe(serialNumber);
    }

    /**
     * Keeps the set prefix like getMaxSchedule, yet still returns this for chaining.
     */
    public SenseDeviceAttributes setMaxSchedule(String maxSchedule) {
        this.maxSchedule = maxSchedule;
        return this;
    }

    /**
     * Unlike the fluent setters this returns void, so it cannot sit inside a call chain.
     */
    public void setScheduleParams(List<ScheduleParam> scheduleParams) {
        this.scheduleParams = scheduleParams;
    }

    public SenseDeviceAttributes supportedFeatures(SupportedFeatures value) {
        supportedFeatures = value;
        return this;
    }

    public RxOptional<SupportedFeatures> supportedFeatures() {
        return RxOptional.maybe(supportedFeatures);
    }

    public SenseDeviceAttributes time(Long value) {
        time = value;
        return this;
    }

    public RxOptional<Long> time() {
        return RxOptional.maybe(time);
    }

    /**
     * Widens the whole-number offset to Double, e.g. timezone(-5) stores -5.0; the Integer is
     * unboxed, so offset must not be null.
     */
    public SenseDeviceAttributes timezone(Integer offset) {
        timezone = new Double(offset);
        return this;
    }

    public RxOptional<Integer> timezone() {
        // Narrows back by truncation toward zero, so a stored 5.5 reads as 5 and -3.5 as -3; a
        // null field is handed to maybe as null.
        return RxOptional.maybe((timezone == null) ? null : (int)(double)timezone);
    }

    public SenseDeviceAttributes wifiFirmwareVersion(String value) {
        wifiFirmwareVersion = value;
        return this;
    }
    public RxOptional<String> wifiFirmwareVersion() {
        return RxOptional.maybe(wifiFirmwareVersion);
    }

    public SenseDeviceAttributes wifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
        return this;
    }
    public RxOptional<String> wifiMacAddress() {
        return RxOptional.maybe(wifiMacAddress);
    }

    public SenseDeviceAttributes wifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
        return this;
    }
    public RxOptional<String> wifiSsid() {
        return RxOptional.maybe(wifiSsid);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Delegates to PaperParcelSenseDeviceAttributes, whose read side is CREATOR; copyFrom
        // depends on the two matching.
        PaperParcelSenseDeviceAttributes.writeToParcel(this, parcel, i);
    }

    /**
     * Battery codes; SerializedName lets Gson read a code given as its string name, while
     * jsonSerializer writes the plain number instead.
     */
    public enum BatteryState {
        @SerializedName("-1") UNKNOWN(-1),
        @SerializedName("0") NORMAL(0),
        @SerializedName("1") LOW(1),
        @SerializedName("2") CRITICALLY_LOW(2);

        /**
         * Lookup from code to constant, filled once in the static block from values().
         */
        private static SparseArray<BatteryState> map = new SparseArray<>();

        static {
            for (BatteryState enumV : BatteryState.values()) {
                map.put(enumV.value(), enumV);
            }
        }

        private final int value;

        BatteryState(int value) {
            this.value = value;
        }

        /**
         * Unmatched codes map to UNKNOWN, so fromValue(7) returns UNKNOWN while fromValue(1)
         * returns LOW.
         */
        public static BatteryState fromValue(int num) {
            return invalidIfNull(map.get(num));
        }

        private static BatteryState invalidIfNull(BatteryState value) {
            return value == null ? BatteryState.UNKNOWN : value;
        }

        public static JsonSerializer<BatteryState> jsonSerializer() {
            // Emits the numeric code, so LOW becomes the JSON number 1 rather than the string "1".
            return (src, typeOfSrc, context) -> new JsonPrimitive(src.value());
        }

        public boolean is(BatteryState state) {
            return state == this;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Door codes, built the same way as BatteryState, with UNKNOWN (0) as the fallback.
     */
    public enum DoorState {
        @SerializedName("0") UNKNOWN(0),
        @SerializedName("1") OPEN(1),
        @SerializedName("2") CLOSE(2),
        @SerializedName("3") FAULTY(3);

        private static SparseArray<DoorState> map = new SparseArray<>();

        static {
            for (DoorState enumV : DoorState.values()) {
                map.put(enumV.value(), enumV);
            }
        }

        private final int value;

        DoorState(int value) {
            this.value = value;
        }

        /**
         * Unmatched codes fall back to UNKNOWN, e.g. fromValue(9) returns UNKNOWN.
         */
        public static DoorState fromValue(int num) {
            return invalidIfNull(map.get(num));
        }

        private static DoorState invalidIfNull(DoorState value) {
            return value == null ? DoorState.UNKNOWN : value;
        }

        public static JsonSerializer<DoorState> jsonSerializer() {
            return (src, typeOfSrc, context) -> new JsonPrimitive(src.value());
        }

        public boolean is(DoorState state) {
            return state == this;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Lock codes; here the fallback for unmatched codes is INVALID (-1), not UNKNOWN (3), so
     * fromValue(8) gives INVALID.
     */
    public enum LockState {
        @SerializedName("0") UNLOCKED(0),
        @SerializedName("1") LOCKED(1),
        @SerializedName("2") JAMMED(2),
        @SerializedName("3") UNKNOWN(3),
        @SerializedName("4") MOTOR_JAMMED(4),
        @SerializedName("5") PASSAGE_MODE(5),
        @SerializedName("6") DEADLOCKED(6),
        @SerializedName("-1") INVALID(-1);

        private static SparseArray<LockState> map = new SparseArray<>();

        static {
            for (LockState enumV : LockState.values()) {
                map.put(enumV.getRawValue(), enumV);
            }
        }

        private final int value;

        LockState(int value) {
            this.value = value;
        }

        public static LockState fromValue(int num) {
            return invalidIfNull(map.get(num));
        }

        /**
         * Public, so callers can normalize a possibly null LockState to INVALID.
         */
        public static LockState invalidIfNull(LockState value) {
            return value == null ? LockState.INVALID : value;
        }

        public static JsonSerializer<LockState> jsonSerializer() {
            return (src, typeOfSrc, context) -> new JsonPrimitive(src.getRawValue());
        }

        public int getRawValue() {
            return value;
        }

        /**
         * True when this constant equals any argument, e.g. LOCKED.is(LOCKED, DEADLOCKED) is true;
         * with no arguments it returns false.
         */
        public boolean is(LockState... state) {
            for (LockState value : state) {
                if(this == value){
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Model codes keyed by string, so the lookup uses a HashMap instead of a SparseArray.
     */
    public enum Model {
        @SerializedName("BE479CAM619") SENSE_CAM("BE479CAM619"),
        @SerializedName("BE479CEN619") SENSE_CEN("BE479CEN619"),
        @SerializedName("BE489CAM619") ENCODE_CAM("BE489CAM619"),
        @SerializedName("BE489CEN619") ENCODE_CEN("BE489CEN619"),
        @SerializedName("") INVALID("");

        private final static Map<String, Model> map = new HashMap<>();

        static {
            for (Model enumV : Model.values()) {
                map.put(enumV.value(), enumV);
            }
        }

        private final String value;
        Model(String value) {
            this.value = value;
        }

        /**
         * Any string that is not one of the constants' values, null included, returns INVALID.
         */
        public static Model fromValue(String num) {
            return invalidIfNull(map.get(num));
        }

        public static Model invalidIfNull(Model value) {
            return value == null ? Model.INVALID : value;
        }

        public String value() {
            return value;
        }
    }

    /**
     * Operating modes backed by the OPMODE_ integer constants; unlike the other enums it has no
     * SerializedName annotations and no fallback constant.
     */
    public enum LockMode {

        UNKNOWN(OPMODE_UNKNOWN),
        SCHLAGE(OPMODE_SCHLAGEMODE),
        HOMEKIT(OPMODE_HOMEKIT),
        SIMULTANEOUS(OPMODE_SIMULTANEOUS);

        private int opMode;
        LockMode(int mode) {
            this.opMode = mode;
        }

        /**
         * Legacy keys use their own numbering, where 0 means SCHLAGE and 1 means SIMULTANEOUS.
         * Other legacy keys, and every non-legacy key, are matched against the OPMODE_ codes, so
         * fromKey(2, true) and fromKey(2, false) both give HOMEKIT and fromKey(0, false) gives
         * UNKNOWN. An unmatched key such as 7 returns null, which callers must handle.
         */
        public static LockMode fromKey(int key, boolean isLegacy) {
            if (isLegacy) {
                if (key == 0) {
                    return SCHLAGE;
                } else if (key == 1) {
                    return SIMULTANEOUS;
                }
            }

            for(LockMode v : values()) {
                if(v.getLockMode() == key) {
                    return v;
                }
            }
            return null;
        }

        public int getLockMode() {
            return this.opMode;
        }
    }

    /**
     * Alarm selection codes with INVALID (-1) as the fallback; isAlarmArmed checks for
     * FORCED_ENTRY and LOCK_UNLOCK.
     */
    public enum AlarmState {

        @SerializedName("0")
        DISABLED(0),

        @SerializedName("1")
        LOCK_UNLOCK(1),

        @SerializedName("2")
        TAMPER(2),

        @SerializedName("3")
        FORCED_ENTRY(3),

        @SerializedName("-1")
        INVALID(-1)

        ;

        /**
         * Public, unlike the maps in the other enums, and filled once in the static block below.
         */
        public static final SparseArray<AlarmState> map = new SparseArray<>();

        static {
            for (final AlarmState state : AlarmState.values()) {
                map.put(state.value(), state);
            }
        }

        private final int value;

        AlarmState(final int value) {
            this.value = value;
        }

        /**
         * Unmatched codes become INVALID, e.g. fromValue(2) gives TAMPER and fromValue(5) gives
         * INVALID.
         */
        public static AlarmState fromValue(int value) {
            return invalidIfNull(map.get(value));
        }

        public static AlarmState invalidIfNull(AlarmState value) {
            return value == null ? INVALID : value;
        }

        public int value() {
            return value;
        }

        public static JsonSerializer<AlarmState> jsonSerializer() {
            // Writes the numeric code, e.g. FORCED_ENTRY becomes 3.
            return (src, typeOfSrc, context) -> new JsonPrimitive(src.value());
        }
    }
}
