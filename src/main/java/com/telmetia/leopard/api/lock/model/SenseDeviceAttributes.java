/*
 * Holds the attribute set reported for a lock device, read from JSON by Gson, passed between
 * Android components as a Parcelable, and read back through null-safe RxOptional accessors. Each
 * nested enum turns the device's integer or string codes into constants, with a lookup table and a
 * fallback constant for codes it does not know. Every field is a nullable boxed type, so a key
 * missing from the JSON stays null, and the matching getter returns an empty RxOptional. The
 * chaining setters change this instance in place, while copy and copyFrom make a new instance by a
 * round trip through a Parcel.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.api.generic.jsonadaptors.EnumIntegerElement;
import com.telmetia.leopard.api.generic.jsonadaptors.StringOrArrayElement;
import com.telmetia.leopard.rx.RxOptional;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import paperparcel.PaperParcel;

@PaperParcel
public class SenseDeviceAttributes implements Parcelable
{
    /**
     * Reading comes from PaperParcelSenseDeviceAttributes.CREATOR and writing from
     * PaperParcelSenseDeviceAttributes.writeToParcel, so both sides use the same field layout.
     */
    public static final Parcelable.Creator<SenseDeviceAttributes> CREATOR = PaperParcelSenseDeviceAttributes.CREATOR;

    /**
     * The serialized names let Gson's enum adapter read the codes 0 to 3 and -1 to these
     * constants; under Gson's usual enum handling, any other code reads as null rather than
     * INVALID.
     */
    public enum AlarmState
    {
        @SerializedName("0")
        DISABLED(0),

        @SerializedName("1")
        LOCK_UNLOCK(1),

        @SerializedName("2")
        TAMPER(2),

        @SerializedName("3")
        FORCED_ENTRY(3),

        @SerializedName("-1")
        INVALID(-1);

        public final int value;

        AlarmState(final int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        /**
         * Maps each numeric code to its constant so fromValue can look codes up without scanning
         * values().
         */
        public static final SparseArray<AlarmState> map = new SparseArray<>();

        /**
         * An enum's static block runs after all its constants are built, so values() is complete
         * here and all five codes go into the map.
         */
        static
        {
            for (final AlarmState e : AlarmState.values())
            {
                map.put(e.value(), e);
            }
        }

        public static AlarmState invalidIfNull(final AlarmState e)
        {
            if (e == null)
                return INVALID;
            return e;
        }

        /**
         * An unknown code gets null from the map, which becomes INVALID; for example fromValue(7)
         * returns INVALID, while fromValue(3) returns FORCED_ENTRY.
         */
        public static AlarmState fromValue(final int code)
        {
            return invalidIfNull(map.get(code));
        }

        /**
         * When registered with Gson, this writes the constant as a JSON number, so TAMPER becomes
         * 2, not the quoted string "2" that the serialized name alone would give.
         */
        public static JsonSerializer<AlarmState> jsonSerializer()
        {
            return (AlarmState src, Type typeOfSrc, JsonSerializationContext context) ->
                    new JsonPrimitive(src.value());
        }
    }

    /**
     * Follows the same code-to-constant scheme as AlarmState; fromValue returns INVALID for
     * unknown codes, even though UNKNOWN (3) is a separate code that is valid in its own right.
     */
    public enum LockState
    {
        @SerializedName("0")
        UNLOCKED(0),

        @SerializedName("1")
        LOCKED(1),

        @SerializedName("2")
        JAMMED(2),

        @SerializedName("3")
        UNKNOWN(3),

        @SerializedName("-1")
        INVALID(-1);

        public final int value;

        LockState(final int value)
        {
            this.value = value;
        }

        public int getRawValue()
        {
            return value;
        }

        public static SparseArray<LockState> map = new SparseArray<>();

        static
        {
            for (final LockState e : LockState.values())
            {
                map.put(e.getRawValue(), e);
            }
        }

        public static LockState invalidIfNull(final LockState e)
        {
            if (e == null)
                return INVALID;
            return e;
        }

        public static LockState fromValue(final int code)
        {
            return invalidIfNull(map.get(code));
        }

        public static JsonSerializer<LockState> jsonSerializer()
        {
            return (LockState src, Type typeOfSrc, JsonSerializationContext context) ->
                    new JsonPrimitive(src.getRawValue());
        }

        /**
         * Returns true when this constant equals any argument, so JAMMED.is(LOCKED, JAMMED) is
         * true; called with no arguments, it returns false.
         */
        public boolean is(LockState... states)
        {
            for (final LockState state : states)
            {
                if (this == state)
                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Unlike the other two code enums, there is no INVALID constant: an unmatched code falls back
     * to UNKNOWN (-1), so fromValue(5) and fromValue(-1) both give UNKNOWN.
     */
    public enum BatteryState
    {
        @SerializedName("-1")
        UNKNOWN(-1),

        @SerializedName("0")
        NORMAL(0),

        @SerializedName("1")
        LOW(1),

        @SerializedName("2")
        CRITICALLY_LOW(2);

        public final int value;

        BatteryState(final int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        public static SparseArray<BatteryState> map = new SparseArray<>();

        static
        {
            for (final BatteryState e : BatteryState.values())
            {
                map.put(e.value(), e);
            }
        }

        public boolean is(final BatteryState state)
        {
            return state == this;
        }

        public static BatteryState invalidIfNull(final BatteryState e)
        {
            if (e == null)
                return UNKNOWN;
            return e;
        }

        public static BatteryState fromValue(final int code)
        {
            return invalidIfNull(map.get(code));
        }

        public static JsonSerializer<BatteryState> jsonSerializer()
        {
            return (BatteryState src, Type typeOfSrc, JsonSerializationContext context) ->
                    new JsonPrimitive(src.value());
        }
    }

    /**
     * Carries no serialized names; the opMode field is mapped through its own JsonAdapter instead,
     * and the integer codes live in opMode.
     */
    public enum LockMode
    {
        UNKNOWN(0),
        SCHLAGE(1),
        HOMEKIT(2),
        SIMULTANEOUS(3);

        public int opMode;

        LockMode(int opMode)
        {
            this.opMode = opMode;
        }

        /**
         * Scans the constants in order and returns null, not UNKNOWN, when no code matches; for
         * example fromKey(4) is null and fromKey(0) is UNKNOWN.
         */
        public static LockMode fromKey(int key)
        {
            for (LockMode value : values())
            {
                if (value.getLockMode() == key)
                {
                    return value;
                }
            }
            return null;
        }

        public int getLockMode()
        {
            return opMode;
        }
    }

    /**
     * These plain int codes equal the LockMode codes, so OPMODE_HOMEKIT ==
     * LockMode.HOMEKIT.getLockMode() == 2.
     */
    public static final int OPMODE_UNKNOWN = 0;
    public static final int OPMODE_SCHLAGEMODE = 1;
    public static final int OPMODE_HOMEKIT = 2;
    public static final int OPMODE_SIMULTANEOUS = 3;

    // supported attributes
    @Nullable @SerializedName("CAT") public String cat;
    @Nullable @SerializedName("SAT") public String sat;
    @Nullable @SerializedName("accessCodeLength") public Integer accessCodeLength;
    @Nullable @SerializedName("alarmSensitivity") public Integer alarmSensitivity;
    @Nullable @SerializedName("alarmSelection") public AlarmState mAlarmState;
    @Nullable @SerializedName("autoLockTime") public Integer autoLockTime;
    @Nullable @SerializedName("batteryLevel") public Integer batteryLevel;
    @Nullable @SerializedName("batteryLowState") public BatteryState batteryState;
    @Nullable @SerializedName("beeperEnabled") public Integer beeperEnabled;
    @Nullable @SerializedName("bleFirmwareVersion") public String bleFirmwareVersion;
    @Nullable @SerializedName("keypadFirmwareVersion") public String keypadFirmwareVersion;
    /**
     * No chaining setter exists for this field, so it is filled only through JSON, a parcel or
     * direct field access.
     */
    @Nullable @JsonAdapter(StringOrArrayElement.class) @SerializedName("lastTalkedTime") public String lastTalkedTime;
    @Nullable @SerializedName("location") public String location;
    @Nullable @SerializedName("lockAndLeaveEnabled") public Integer lockLeaveEnabled;
    /**
     * Reached through lockMode() and lockMode(LockMode), not through methods named after the
     * field.
     */
    @Nullable @JsonAdapter(EnumIntegerElement.class) @SerializedName("opMode") public LockMode opMode;
    @Nullable @SerializedName("lockState") public LockState lockState;
    @Nullable @SerializedName("macAddress") public String macAddress;
    @Nullable @SerializedName("mainFirmwareVersion") public String mainFirmwareVersion;
    @Nullable @SerializedName("manufacturerName") public String manufacturerName;
    @Nullable @SerializedName("modelName") public String modelName;
    @Nullable public Boolean reachable;
    @Nullable @SerializedName("serialNumber") public String serialNumber;
    @Nullable public Long time;
    /**
     * Stored as a Double, but exposed as an Integer by timezone() and timezone(Integer).
     */
    @Nullable @SerializedName("timezone") public Double timezone;
    @Nullable @SerializedName("wifiFirmwareVersion") public String wifiFirmwareVersion;

    // excluded from JSON serialization
    @Nullable @Exclude public String wifiMacAddress;
    @Nullable @Exclude public String wifiSsid;

    /**
     * Copies by writing every field into a pooled Parcel and reading a new instance back through
     * CREATOR, so the result is a separate object and setter calls on one do not change the other.
     */
    public static SenseDeviceAttributes copyFrom(@Nullable SenseDeviceAttributes toCopy)
    {
        SenseDeviceAttributes result;
        if (toCopy != null)
        {
            Parcel p = Parcel.obtain();
            toCopy.writeToParcel(p, 0);
            // Writing leaves the read position at the end of the data; without rewinding to 0,
            // createFromParcel would start reading past the written fields.
            p.setDataPosition(0);
            result = SenseDeviceAttributes.CREATOR.createFromParcel(p);
            // Hands the Parcel back to the pool once the new instance has read what it needs.
            p.recycle();
        } else
        {
            // A null source gives a fresh instance with every field null, so callers always get a
            // non-null result.
            result = new SenseDeviceAttributes();
        }
        return result;
    }

    /**
     * Always returns a new instance through the parcel round trip, never this.
     */
    public SenseDeviceAttributes copy()
    {
        return SenseDeviceAttributes.copyFrom(this);
    }

    /**
     * Each getter below wraps its field with RxOptional.maybe, so a null field reads as empty;
     * each setter assigns the field and returns this, so calls can be chained.
     */
    public RxOptional<String> CAT()
    {
        return RxOptional.maybe(cat);
    }

    public SenseDeviceAttributes CAT(String cat)
    {
        this.cat = cat;
        return this;
    }

    public RxOptional<String> SAT()
    {
        return RxOptional.maybe(sat);
    }

    public SenseDeviceAttributes SAT(String sat)
    {
        this.sat = sat;
        return this;
    }

    public RxOptional<Integer> accessCodeLength()
    {
        return RxOptional.maybe(accessCodeLength);
    }

    public SenseDeviceAttributes accessCodeLength(Integer accessCodeLength)
    {
        this.accessCodeLength = accessCodeLength;
        return this;
    }

    public RxOptional<Integer> alarmSensitivity()
    {
        return RxOptional.maybe(alarmSensitivity);
    }

    public SenseDeviceAttributes alarmSensitivity(Integer alarmSensitivity)
    {
        this.alarmSensitivity = alarmSensitivity;
        return this;
    }

    public RxOptional<AlarmState> alarmState()
    {
        return RxOptional.maybe(mAlarmState);
    }

    public SenseDeviceAttributes alarmState(AlarmState alarmState)
    {
        this.mAlarmState = alarmState;
        return this;
    }

    public RxOptional<Integer> autoLockTime()
    {
        return RxOptional.maybe(autoLockTime);
    }

    public SenseDeviceAttributes autoLockTime(Integer autoLockTime)
    {
        this.autoLockTime = autoLockTime;
        return this;
    }

    public RxOptional<Integer> batteryLevel()
    {
        return RxOptional.maybe(batteryLevel);
    }

    public SenseDeviceAttributes batteryLevel(Integer batteryLevel)
    {
        this.batteryLevel = batteryLevel;
        return this;
    }

    public RxOptional<BatteryState> batteryState()
    {
        return RxOptional.maybe(batteryState);
    }

    public SenseDeviceAttributes batteryState(BatteryState batteryState)
    {
        this.batteryState = batteryState;
        return this;
    }

    public RxOptional<Integer> beeperEnabled()
    {
        return RxOptional.maybe(beeperEnabled);
    }

    public SenseDeviceAttributes beeperEnabled(Integer beeperEnabled)
    {
        this.beeperEnabled = beeperEnabled;
        return this;
    }

    public RxOptional<String> bleFirmwareVersion()
    {
        return RxOptional.maybe(bleFirmwareVersion);
    }

    public SenseDeviceAttributes bleFirmwareVersion(String version)
    {
        this.bleFirmwareVersion = version;
        return this;
    }

    /**
     * With alarmSelection FORCED_ENTRY, the lock counts as armed only when lockState is LOCKED;
     * otherwise it is armed only when alarmSelection is LOCK_UNLOCK. A missing alarm state takes
     * the INVALID fallback and gives false, and a missing lock state takes the UNKNOWN fallback,
     * which also gives false when FORCED_ENTRY is set.
     */
    public boolean isAlarmArmed()
    {
        if (alarmState().or(AlarmState.INVALID).get() == AlarmState.FORCED_ENTRY)
        {
            return lockState().or(LockState.UNKNOWN).get() == LockState.LOCKED;
        } else
        {
            return alarmState().or(AlarmState.INVALID).get() == AlarmState.LOCK_UNLOCK;
        }
    }

    public RxOptional<String> keypadFirmwareVersion()
    {
        return RxOptional.maybe(keypadFirmwareVersion);
    }

    public SenseDeviceAttributes keypadFirmwareVersion(String version)
    {
        this.keypadFirmwareVersion = version;
        return this;
    }

    public RxOptional<String> lastTalkedTime()
    {
        return RxOptional.maybe(lastTalkedTime);
    }

    public RxOptional<String> location()
    {
        return RxOptional.maybe(location);
    }

    public SenseDeviceAttributes location(String location)
    {
        this.location = location;
        return this;
    }

    public RxOptional<Integer> lockLeaveEnabled()
    {
        return RxOptional.maybe(lockLeaveEnabled);
    }

    public SenseDeviceAttributes lockLeaveEnabled(Integer lockLeaveEnabled)
    {
        this.lockLeaveEnabled = lockLeaveEnabled;
        return this;
    }

    public RxOptional<LockMode> lockMode()
    {
        return RxOptional.maybe(opMode);
    }

    public SenseDeviceAttributes lockMode(LockMode lockMode)
    {
        this.opMode = lockMode;
        return this;
    }

    public RxOptional<LockState> lockState()
    {
        return RxOptional.maybe(lockState);
    }

    public SenseDeviceAttributes lockState(LockState lockState)
    {
        this.lockState = lockState;
        return this;
    }

    public RxOptional<String> macAddress()
    {
        return RxOptional.maybe(macAddress);
    }

    public SenseDeviceAttributes macAddress(String macAddress)
    {
        this.macAddress = macAddress;
        return this;
    }

    public RxOptional<String> mainFirmwareVersion()
    {
        return RxOptional.maybe(mainFirmwareVersion);
    }

    public SenseDeviceAttributes mainFirmwareVersion(String version)
    {
        this.mainFirmwareVersion = version;
        return this;
    }

    public RxOptional<String> manufacturerName()
    {
        return RxOptional.maybe(manufacturerName);
    }

    public SenseDeviceAttributes manufacturerName(String name)
    {
        this.manufacturerName = name;
        return this;
    }

    public RxOptional<String> modelName()
    {
        return RxOptional.maybe(modelName);
    }

    public SenseDeviceAttributes modelName(String modelName)
    {
        this.modelName = modelName;
        return this;
    }

    public RxOptional<Boolean> reachable()
    {
        return RxOptional.maybe(reachable);
    }

    public SenseDeviceAttributes reachable(Boolean reachable)
    {
        this.reachable = reachable;
        return this;
    }

    public RxOptional<String> serialNumber()
    {
        return RxOptional.maybe(serialNumber);
    }

    public SenseDeviceAttributes serialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
        return this;
    }

    public RxOptional<Long> time()
    {
        return RxOptional.maybe(time);
    }

    public SenseDeviceAttributes time(Long time)
    {
        this.time = time;
        return this;
    }

    /**
     * Narrows the stored Double with intValue, which truncates toward zero, so 5.5 reads as 5 and
     * -3.5 reads as -3; a null field gives an empty RxOptional.
     */
    public RxOptional<Integer> timezone()
    {
        return RxOptional.maybe(timezone == null ? null : timezone.intValue());
    }

    /**
     * The argument must not be null, since doubleValue() is called on it; 5 is stored as 5.0.
     */
    public SenseDeviceAttributes timezone(Integer timezone)
    {
        this.timezone = timezone.doubleValue();
        return this;
    }

    public RxOptional<String> wifiFirmwareVersion()
    {
        return RxOptional.maybe(wifiFirmwareVersion);
    }

    public SenseDeviceAttributes wifiFirmwareVersion(String version)
    {
        this.wifiFirmwareVersion = version;
        return this;
    }

    public RxOptional<String> wifiMacAddress()
    {
        return RxOptional.maybe(wifiMacAddress);
    }

    public SenseDeviceAttributes wifiMacAddress(String wifiMacAddress)
    {
        this.wifiMacAddress = wifiMacAddress;
        return this;
    }

    public RxOptional<String> wifiSsid()
    {
        return RxOptional.maybe(wifiSsid);
    }

    public SenseDeviceAttributes wifiSsid(String wifiSsid)
    {
        this.wifiSsid = wifiSsid;
        return this;
    }

    /**
     * Maps model code strings to constants through a HashMap keyed by each constant's value.
     */
    public enum Model
    {
        @SerializedName("BE479CAM619")
        SENSE_CAM("BE479CAM619"),

        @SerializedName("BE479CEN619")
        SENSE_CEN("BE479CEN619"),

        @SerializedName("BE489CAM619")
        ENCODE_CAM("BE489CAM619"),

        @SerializedName("BE489CEN619")
        ENCODE_CEN("BE489CEN619"),

        @SerializedName("")
        INVALID("");

        public final String value;

        Model(final String value)
        {
            this.value = value;
        }

        public String value()
        {
            return value;
        }

        public static final Map<String, Model> map = new HashMap<>();

        static
        {
            for (final Model e : Model.values())
            {
                map.put(e.value(), e);
            }
        }

        public static Model invalidIfNull(final Model e)
        {
            if (e == null)
                return INVALID;
            return e;
        }

        /**
         * Any string that matches none of the four model codes, null included, comes back as
         * INVALID, because the map lookup returns null and invalidIfNull replaces it.
         */
        public static Model fromValue(final String code)
        {
            return invalidIfNull(map.get(code));
        }
    }

    /**
     * Returns 0 to report that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Must stay paired with CREATOR, because the read side expects exactly the layout that this
     * helper writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        PaperParcelSenseDeviceAttributes.writeToParcel(this, dest, flags);
    }
}
