/*
 * Holds one access code: a PIN with its friendly name, id, length, up to two weekly time windows,
 * an optional validity period, a blocked flag and an optional notification setting. Instances come
 * from Gson through the field annotations, from a device CBOR map through parseAccessCodeData, or
 * from an Android Parcel. parseAccessCodeData hands its schedule byte strings to
 * Schedule.parseScheduleData. The PIN, schedule and date setters raise a dirty flag that stays set
 * until resetDirtyState, so callers can tell edited codes from unedited ones. Equality ignores
 * letter case for PIN, name and id, and ordering puts unblocked codes before blocked ones.
 */
package com.telmetia.leopard.model;

import android.os.Parcel;
import android.os.Parcelable;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;

import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.api.generic.jsonadaptors.BooleanIntegerElement;
import com.telmetia.leopard.api.generic.jsonadaptors.ByteStringElement;
import com.telmetia.leopard.api.generic.jsonadaptors.LocalDateTimeLongElement;
import com.telmetia.leopard.api.generic.jsonadaptors.StringLongElement;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.ObjectCloner;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.UUIDUtil;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

public class AccessCode implements Parcelable, Comparable<AccessCode>
{
    /**
     * Lowest device length parseAccessCodeData accepts before it formats a PIN; a smaller length
     * makes it throw.
     */
    public static final int ACCESS_CODE_LENGTH_MIN = 4;
    public static final int ACCESS_CODE_LENGTH_MAX = 8;
    public static final int MIN_ACCESS_CODE_LENGTH = 4;

    public static final Creator<AccessCode> CREATOR = new Creator<AccessCode>()
    {
        @Override
        public AccessCode createFromParcel(Parcel in)
        {
            return new AccessCode(in);
        }

        @Override
        public AccessCode[] newArray(int size)
        {
            return new AccessCode[size];
        }
    };

    @SerializedName("accesscodeId") @Nonnull public String mUuid = "";
    @SerializedName("friendlyName") @Nonnull public String mName = "";
    @SerializedName("accessCode") @JsonAdapter(StringLongElement.class) @Nonnull public String mAccessCode = "";
    /**
     * Starts false, and the Parcel constructor and the parser only ever store true or false here;
     * isBlocked and compareTo unbox it.
     */
    @SerializedName("disabled") @JsonAdapter(BooleanIntegerElement.class) @Nullable public Boolean mIsBlocked = false;
    /**
     * Digit count used to zero-pad PINs during parsing; null for a code made with the no-argument
     * constructor and never given a length.
     */
    @SerializedName("accessCodeLength") @Nullable public Integer mAccessCodeLength;
    @SerializedName("schedule1") @Nullable public Schedule mSchedule1;
    @SerializedName("schedule2") @Nullable public Schedule mSchedule2;
    @SerializedName("activationSecs") @JsonAdapter(LocalDateTimeLongElement.class) @Nullable public LocalDateTime mStartDate;
    @SerializedName("expirationSecs") @JsonAdapter(LocalDateTimeLongElement.class) @Nullable public LocalDateTime mEndDate;
    /**
     * Raised by the PIN, schedule and date setters, carried through Parcel copies, and cleared
     * only by resetDirtyState.
     */
    @Exclude
    public boolean mIsDirty = false;
    @Exclude
    @Nullable
    public AccessCodeNotification accessCodeNotification;

    public AccessCode() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later read. A stored epoch second of 0 stands for a null date, so a date
     * at epoch second 0 also comes back as null.
     */
    public AccessCode(Parcel in)
    {
        mUuid = in.readString();
        mName = in.readString();
        mAccessCode = in.readString();
        mAccessCodeLength = (Integer) in.readValue(Integer.class.getClassLoader());
        mSchedule1 = in.readParcelable(Schedule.class.getClassLoader());
        mSchedule2 = in.readParcelable(Schedule.class.getClassLoader());
        accessCodeNotification = in.readParcelable(AccessCodeNotification.class.getClassLoader());
        long startDateEpochSecond = in.readLong();
        mStartDate = startDateEpochSecond == 0L ? null : LocalDateTime.ofEpochSecond(startDateEpochSecond, 0, ZoneOffset.UTC);
        long endDateEpochSecond = in.readLong();
        mEndDate = endDateEpochSecond == 0L ? null : LocalDateTime.ofEpochSecond(endDateEpochSecond, 0, ZoneOffset.UTC);
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        mIsBlocked = in.readByte() != 0;
        mIsDirty = in.readByte() != 0;
    }

    /**
     * Builds a new local code with a random UUID string and takes the length from the PIN, e.g.
     * "1234" gives length 4; the dirty flag starts false.
     */
    public AccessCode(final String name, final @Nonnull String pin)
    {
        mName = name;
        mAccessCode = pin;
        mUuid = String.valueOf(UUID.randomUUID());
        mAccessCodeLength = pin.length();
    }

    /**
     * Parse {@link Map} of an Access Code into an {@link AccessCode} class
     *
     * @param acData {@link Map} containing Access Code data to be parsed
     * @param deviceAccessCodeLength length associated with device
     * @param timeZoneOffset time zone offset stored in each parsed {@link Schedule}
     * @return {@link AccessCode} containing parsed data
     * @throws CborException if a key of the map is null
     * @throws InvalidAccessCodeLengthException if the device length is below the minimum
     */
    public static AccessCode parseAccessCodeData(@Nullable final co.nstant.in.cbor.model.Map acData, final int deviceAccessCodeLength, final int timeZoneOffset)
        throws CborException, InvalidAccessCodeLengthException
    {
        AccessCode accessCode = new AccessCode();

        // Set before the null check so that even a null map yields a code carrying the device
        // length, with every other field at its default.
        accessCode.setAccessCodeLength(deviceAccessCodeLength);

        if (acData == null)
            return accessCode;

        // Keys 0 to 7 each fill one field, in whatever order they arrive; any other key is
        // ignored. Each value is cast to the type its key expects (id bytes, PIN number, schedule
        // bytes, flag or epoch seconds), so a value of another type ends parsing with a
        // ClassCastException.
        for (DataItem dataItem : acData.getKeys())
        {
            if (dataItem == null)
                throw new CborException("Access code parsing failed,[key was null]");

            if (dataItem.equals(new UnsignedInteger(0L)))
            {
                // The id arrives as raw bytes and UUIDUtil turns it into text, reading the bytes
                // as big-endian.
                accessCode.mUuid = UUIDUtil.asString(((ByteString) acData.get(new UnsignedInteger(0L))).getBytes(), ByteOrder.BIG_ENDIAN);
            }
            else if (dataItem.equals(new UnsignedInteger(1L)))
            {
                accessCode.mName = acData.get(new UnsignedInteger(1L)).toString();

            }
            else if (dataItem.equals(new UnsignedInteger(2L)))
            {
                UnsignedInteger uint = (UnsignedInteger) acData.get(new UnsignedInteger(2L));  // PIN to string
                BigInteger number = uint.getValue();

                // The length check runs only when a PIN key is present, so a map without key 2
                // never throws, even for a short device length.
                if (deviceAccessCodeLength >= ACCESS_CODE_LENGTH_MIN)
                {
                    // The inner format builds a zero-padding pattern from the device length and
                    // the outer format applies it: with length 6 the pattern is %06d and PIN 42
                    // becomes "000042". A PIN with more digits than the length is printed in full,
                    // not cut.
                    accessCode.mAccessCode = String.format(Locale.ROOT, String.format(Locale.ROOT, "%%0%dd", deviceAccessCodeLength), number.longValue());
                }
                else
                {
                    throw new InvalidAccessCodeLengthException("Invalid access code length.");
                }
            }
            else if (dataItem.equals(new UnsignedInteger(3L)))
            {
                ByteString scheduleData = (ByteString) acData.get(new UnsignedInteger(3L));
                // May be null, because parseScheduleData returns null for an all-zero time or an
                // empty day mask.
                accessCode.mSchedule1 = Schedule.parseScheduleData(scheduleData, timeZoneOffset);
            }
            else if (dataItem.equals(new UnsignedInteger(4L)))
            {
                ByteString scheduleData = (ByteString) acData.get(new UnsignedInteger(4L));
                accessCode.mSchedule2 = Schedule.parseScheduleData(scheduleData, timeZoneOffset);
            }
            else if (dataItem.equals(new UnsignedInteger(5L)))
            {
                UnsignedInteger uint = (UnsignedInteger) acData.get(new UnsignedInteger(5L));
                BigInteger number = uint.getValue();

                // Only the value 1 marks the code blocked; 0 or any other value leaves it
                // unblocked.
                accessCode.mIsBlocked = number.intValue() == 1;
            }
            else if (dataItem.equals(new UnsignedInteger(6L)))
            {
                UnsignedInteger uint = (UnsignedInteger) acData.get(new UnsignedInteger(6L));
                BigInteger number = uint.getValue();

                // A hex string of "0" means the value is zero, which is read as no start date.
                if (!Long.toHexString(number.longValue()).equals("0"))
                    accessCode.mStartDate = LocalDateTime.ofEpochSecond(number.longValue(), 0, ZoneOffset.UTC);
                else
                    accessCode.mStartDate = null;
            }
            else if (dataItem.equals(new UnsignedInteger(7L)))
            {
                UnsignedInteger uint = (UnsignedInteger) acData.get(new UnsignedInteger(7L));
                BigInteger number = uint.getValue();

                // The value 0xFFFFFFFF (4294967295) is read as no end date; every other value,
                // zero included, becomes a UTC date-time.
                if (!Long.toHexString(number.longValue()).equals("ffffffff"))
                    accessCode.mEndDate = LocalDateTime.ofEpochSecond(number.longValue(), 0, ZoneOffset.UTC);
                else
                    accessCode.mEndDate = null;
            }
        }

        return accessCode;
    }

    public @Nonnull String getUuid()
    {
        // Returns empty text instead of null, which a Parcel read or setUuid can leave in the
        // field.
        return Strings.emptyIfNull(mUuid);
    }

    /**
     * Unlike the PIN, schedule and date setters, this one and setName, setAccessCodeLength and
     * setAsBlocked leave the dirty flag untouched.
     */
    public AccessCode setUuid(final String uuid)
    {
        mUuid = uuid;

        return this;
    }

    public @Nonnull String getName()
    {
        return Strings.emptyIfNull(mName);
    }

    public AccessCode setName(final String name)
    {
        mName = name;

        return this;
    }

    public @Nonnull String getAccessCode()
    {
        return Strings.emptyIfNull(mAccessCode);
    }

    public AccessCode setAccessCode(final String accessCode)
    {
        // Once set, the flag stays true even if the PIN is later set back to its first value. The
        // comparison is case-sensitive, unlike equals.
        mIsDirty = mIsDirty || !mAccessCode.equals(accessCode);

        mAccessCode = accessCode;

        return this;
    }

    public Integer getAccessCodeLength() {
        return mAccessCodeLength;
    }

    public AccessCode setAccessCodeLength(final Integer length) {
        mAccessCodeLength = length;

        return this;
    }

    public boolean isBlocked()
    {
        return mIsBlocked;
    }

    public AccessCode setAsBlocked(final boolean isBlocked)
    {
        mIsBlocked = isBlocked;

        return this;
    }

    @Nullable
    public Schedule getSchedule1()
    {
        return mSchedule1;
    }

    public AccessCode setSchedule1(final Schedule schedule)
    {
        // Compares only the five schedule bytes, so a new schedule that differs just in time zone
        // does not mark the code dirty; replacing null with null, or a schedule with an equal one,
        // leaves the flag as it was.
        mIsDirty = mIsDirty || !Schedule.areSchedulesInformationSame(mSchedule1, schedule);

        mSchedule1 = schedule;

        return this;
    }

    @Nullable
    public Schedule getSchedule2()
    {
        return mSchedule2;
    }

    public AccessCode setSchedule2(final Schedule schedule)
    {
        // Same rule as setSchedule1, applied to the second window.
        mIsDirty = mIsDirty || !Schedule.areSchedulesInformationSame(mSchedule2, schedule);

        mSchedule2 = schedule;

        return this;
    }

    @Nullable
    public LocalDateTime getStartDate()
    {
        return mStartDate;
    }

    public AccessCode setStartDate(final LocalDateTime whenAccessCodeStarts)
    {
        // This compares by value, so a different LocalDateTime instance with the same value
        // does not mark the code dirty.
        mIsDirty = mIsDirty || !Objects.equals(this.getStartDate(), whenAccessCodeStarts);

        mStartDate = whenAccessCodeStarts;

        return this;
    }

    @Nullable
    public LocalDateTime getEndDate()
    {
        return mEndDate;
    }

    public AccessCode setEndDate(final LocalDateTime whenAccessCodeEnds)
    {
        // This compares by value, the same as setStartDate.
        mIsDirty = mIsDirty || !Objects.equals(this.getEndDate(), whenAccessCodeEnds);

        mEndDate = whenAccessCodeEnds;

        return this;
    }

    /**
     * The {@link AccessCode} instance is considered "dirty" after being modified
     * @return {@code true} if the {@link AccessCode} has been edited,
     *          {@code false} otherwise
     */
    public boolean isDirty()
    {
        return mIsDirty;
    }

    public AccessCode resetDirtyState()
    {
        mIsDirty = false;

        return this;
    }

    public RxOptional<AccessCodeNotification> accessCodeNotification()
    {
        return RxOptional.maybe(accessCodeNotification);
    }

    public AccessCode accessCodeNotification(AccessCodeNotification accessCodeNotification)
    {
        this.accessCodeNotification = accessCodeNotification;
        return this;
    }

    /**
     * Two codes are equal when PIN and name match ignoring case and the ids match ignoring case or
     * are both null. Schedules, dates and notification are then compared only where present, as
     * the steps below show. Anything that is not an AccessCode, null included, is unequal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof AccessCode)
        {
            AccessCode accessCode = (AccessCode)o;
            boolean isNameAndPinEqual = Strings.equalsIgnoreCase(mAccessCode, accessCode.mAccessCode) &&
                    Strings.equalsIgnoreCase(mName, accessCode.mName);

            boolean isAccessCodeEqual = false;
            // With one id null, the == test passes only when both are null, so a code with an id
            // never equals one without.
            if ( mUuid != null && accessCode.mUuid != null)
                isAccessCodeEqual = isNameAndPinEqual && Strings.equalsIgnoreCase(mUuid, accessCode.mUuid);
            else if ( isNameAndPinEqual && mUuid == accessCode.mUuid )
                isAccessCodeEqual = true;

            // A schedule slot is checked only if at least one side has it, and then both sides
            // must hold equal schedules; two nulls are skipped.
            if ( getSchedule1() != null || accessCode.getSchedule1() != null)
            {
                isAccessCodeEqual = isAccessCodeEqual && ((getSchedule1() != null && getSchedule1().equals(accessCode.getSchedule1())) || (accessCode.getSchedule1() != null && accessCode.getSchedule1().equals(getSchedule1())));
            }

            if ( getSchedule2() != null || accessCode.getSchedule2() != null)
            {
                isAccessCodeEqual = isAccessCodeEqual && ((getSchedule2() != null && getSchedule2().equals(accessCode.getSchedule2())) || (accessCode.getSchedule2() != null && accessCode.getSchedule2().equals(getSchedule2())));
            }

            // When neither side has both a start and an end, dates are ignored entirely, so two
            // codes that each have only a start date, even different ones, still compare equal.
            // Otherwise start and end must each match.
            if ( (getStartDate() != null && getEndDate() != null) || (accessCode.getStartDate() != null && accessCode.getEndDate() != null))
            {
                boolean areDatesEqual = isAccessCodeEqual && ((getStartDate() != null && getStartDate().equals(accessCode.getStartDate())) || (accessCode.getStartDate() != null && accessCode.getStartDate().equals(getStartDate())));

                isAccessCodeEqual = areDatesEqual && (( getEndDate() != null && getEndDate().equals(accessCode.getEndDate())) || (accessCode.getEndDate() != null && accessCode.getEndDate().equals(getEndDate())));
            }

            // The notification counts only when both sides have one, and then only its active flag
            // is compared.
            if (accessCodeNotification().isNotEmpty().blockingGet() && accessCode.accessCodeNotification().isNotEmpty().blockingGet()) {
                isAccessCodeEqual = isAccessCodeEqual && accessCodeNotification().or(new AccessCodeNotification()).get().isNotifyEnabled() == accessCode.accessCodeNotification().or(new AccessCodeNotification()).get().isNotifyEnabled();
            }

            return isAccessCodeEqual;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes only PIN, name and id, each case-folded, so codes that equals accepts despite
        // letter case get the same hash. The other fields only narrow equality, so leaving them
        // out keeps equal codes hashing alike.
        return Objects.hash(foldCase(mAccessCode), foldCase(mName), foldCase(mUuid));
    }

    /**
     * Maps each char to upper then lower case, so letters differing only in case, like 'A' and
     * 'a', fold to the same char; null folds the same as empty text.
     */
    private static String foldCase(@Nullable final String value)
    {
        String text = Strings.emptyIfNull(value);
        StringBuilder folded = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
            folded.append(Character.toLowerCase(Character.toUpperCase(text.charAt(i))));
        return folded.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads, one call per read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mUuid);
        dest.writeString(mName);
        dest.writeString(mAccessCode);
        // writeValue keeps a null length, as a code built without one has.
        dest.writeValue(mAccessCodeLength);
        dest.writeParcelable(mSchedule1, flags);
        dest.writeParcelable(mSchedule2, flags);
        dest.writeParcelable(accessCodeNotification, flags);
        // A null date is written as 0, which the Parcel constructor turns back into null.
        dest.writeLong(mStartDate == null ? 0L : mStartDate.toEpochSecond(ZoneOffset.UTC));
        dest.writeLong(mEndDate == null ? 0L : mEndDate.toEpochSecond(ZoneOffset.UTC));
        dest.writeByte((byte) (mIsBlocked ? 1 : 0));
        dest.writeByte((byte) (mIsDirty ? 1 : 0));
    }

    /**
     * Sorts unblocked codes before blocked ones and, within each group, by name in case-sensitive
     * order; a null argument sorts after this code. E.g. an unblocked "Zone" comes before a
     * blocked "Alpha", while an unblocked "Beta" comes after an unblocked "Alpha".
     */
    @Override
    public int compareTo(AccessCode o)
    {
        if (o == null)
            return -1;

        if (mIsBlocked.equals(o.mIsBlocked))
            return (mName.compareTo(o.mName));
        else
            return (o.mIsBlocked) ? -1 : 1;
    }

    /**
     * One weekly time window: start and end hour and minute plus a seven-day bit mask, held as the
     * same five bytes the device sends, with a time zone offset kept alongside but outside those
     * bytes. Every field starts at -1 until it is set or parsed.
     */
    public static class Schedule implements Parcelable
    {
        public static final Creator<Schedule> CREATOR = new Creator<Schedule>()
        {
            @Override
            public Schedule createFromParcel(Parcel in)
            {
                return new Schedule(in);
            }

            @Override
            public Schedule[] newArray(int size)
            {
                return new Schedule[size];
            }
        };

        @SerializedName("startHour") public byte mStartHour = -1;
        @SerializedName("startMinute") public byte mStartMinute = -1;
        @SerializedName("endHour") public byte mEndHour = -1;
        @SerializedName("endMinute") public byte mEndMinute = -1;
        @SerializedName("daysOfWeek") @JsonAdapter(ByteStringElement.class) public byte mDaysBitMask = -1;
        @Exclude public int mTimezone = -1;

        public Schedule() { }

        public Schedule(Parcel in)
        {
            mStartHour = in.readByte();
            mStartMinute = in.readByte();
            mEndHour = in.readByte();
            mEndMinute = in.readByte();
            mDaysBitMask = in.readByte();
            mTimezone = in.readInt();
        }

        public byte[] getBytes()
        {
            // Same byte order parseScheduleData reads. equals and hashCode use these bytes, so the
            // time zone takes no part in equality.
            return new byte[] {   mStartHour,
                                  mStartMinute,
                                  mEndHour,
                                  mEndMinute,
                                  mDaysBitMask            };
        }


        public static Schedule getAllDayAllDaysSchedule()
        {
            Schedule schedule = new Schedule();
            schedule.mStartHour = 0;
            schedule.mStartMinute = 0;
            schedule.mEndHour = 23;
            schedule.mEndMinute = 59;

            // 0xFF >> 1 is 0x7F, the low seven bits set, one per day, so every day is on.
            schedule.mDaysBitMask = 0xFF >> 1;
            return schedule;
        }


        /**
         * True only for the 00:00 to 23:59 window with all seven day bits set; bit 7 of the mask
         * is not looked at.
         */
        public boolean isAllDayAllTimeAccess()
        {
            if (mStartHour == 0 && mStartMinute == 0 &&
                mEndHour == 23 && mEndMinute == 59)
            {
                if (mStartHour == 0 && mStartMinute == 0 && mEndHour == 0 && mEndMinute == 0)
                    return false;


                Boolean[] days = getDays();
                for (Boolean day : days)
                    if (day == false)
                        return false;

                return true;
            }
            return false;
        }

        public boolean isAllTimeAccess()
        {
            // Unlike isAllDayAllTimeAccess, this ignores the day mask, so a 00:00 to 23:59 window
            // on only some days still counts.
            return mStartHour == 0 && mStartMinute == 0 && mEndHour == 23 && mEndMinute == 59;
        }


        public int getStartHour()
        {
            return mStartHour;
        }

        public void setStartHour(final int startTimeHour)
        {
            // Keeps the low eight bits, so values above 127 come back negative from the getter:
            // 200 is stored and returned as -56. The other time setters do the same.
            this.mStartHour = (byte)(startTimeHour & 0xff);
        }

        public int getStartMinute()
        {
            return mStartMinute;
        }

        public void setStartMinute(final int startTimeMinute)
        {
            this.mStartMinute = (byte)(startTimeMinute & 0xff);
        }

        public int getEndHour()
        {
            return mEndHour;
        }

        public void setEndHour(final int endTimeBitMask)
        {
            this.mEndHour = (byte)(endTimeBitMask & 0xff);
        }

        public int getEndMinute()
        {
            return mEndMinute;
        }

        public void setEndMinute(final int endTimeBitMask)
        {
            this.mEndMinute = (byte)(endTimeBitMask & 0xff);
        }

        public int getTimezone()
        {
            // Stays -1 for a schedule from the default constructor, and for one that
            // parseScheduleData returns when its input is not five bytes.
            return mTimezone;
        }

        public void setTimezone(final int timeZoneOffset)
        {
            this.mTimezone = timeZoneOffset;
        }

        /**
         * Returns seven flags for mask bits 6 down to 0: bits are collected from bit 0 upward and
         * the list is then reversed. E.g. a mask of 0x41 gives true at index 0 and index 6 and
         * false elsewhere, while 0x01 gives true only at index 6.
         */
        public Boolean[] getDays()
        {
            List<Boolean> days = new ArrayList<>(7);

            for (int day = 0; day < 7; day++) {
                // Check whether the bit of this day is set
                boolean isSet = (mDaysBitMask & 0xff & (1 << day)) != 0;
                days.add(isSet);
            }

            Collections.reverse(days);
            return days.toArray(new Boolean[7]);
        }

        /**
         * Inverse of getDays for seven entries: each entry shifts the mask left, so the first
         * entry lands in the highest bit. E.g. [true, false, false, false, false, false, false]
         * gives 0b1000000, 64, which getDays returns unchanged. With fewer entries the days sit in
         * lower bits, and entries beyond eight push earlier bits out of the byte.
         */
        public void setDays(Boolean[] day)
        {
            int bitMask = 0;

            for (int i = 0; i < day.length; i++) {
                int value = day[i] ? 1 : 0;
                bitMask = (bitMask << 1) | value;
            }

            this.mDaysBitMask = (byte) bitMask;
        }

        public Schedule copy()
        {
            return ObjectCloner.deepCopy(this, Schedule.CREATOR);
        }

        /**
         * True when both are the same reference or both null. When exactly one is null, the
         * other's equals gets null and returns false; otherwise the five schedule bytes decide.
         */
        public static boolean areSchedulesInformationSame(final Schedule scheduleA, final Schedule scheduleB)
        {
            if (scheduleA == scheduleB)
                return true;

            if (scheduleA == null && scheduleB != null)
                return scheduleB.equals(scheduleA);

            if (scheduleB == null && scheduleA != null)
                return scheduleA.equals(scheduleB);

            return scheduleA.equals(scheduleB);
        }

        @Override
        public boolean equals(Object o)
        {
            if (o == null)
                return false;
            if (o instanceof Schedule)
            {
                byte[] scheduleA = getBytes();
                byte[] scheduleB = ((Schedule) o).getBytes();

                return Arrays.equals(scheduleA, scheduleB);
            }

            return false;
        }

        @Override
        public int hashCode()
        {
            return Arrays.hashCode(getBytes());
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Same order as the Parcel constructor reads, time zone last.
            dest.writeByte(mStartHour);
            dest.writeByte(mStartMinute);
            dest.writeByte(mEndHour);
            dest.writeByte(mEndMinute);
            dest.writeByte(mDaysBitMask);
            dest.writeInt(mTimezone);
        }

        /**
         * Parse {@link ByteString} of an Access Code {@link Schedule} into an {@link Schedule} class
         *
         * @param bsData {@link ByteString} containing Access Code {@link Schedule} data to be parsed
         * @param timeZoneOffset time zone offset stored in the parsed {@link Schedule}
         * @return {@link Schedule} containing parsed data, or {@code null} if the schedule is empty
         */
        public static Schedule parseScheduleData(final ByteString bsData, final int timeZoneOffset)
        {
            Schedule schedule = new Schedule();

            byte[] scheduleBytes = bsData.getBytes();

            // Input that is not exactly five bytes yields a blank schedule with every field at -1,
            // time zone included, rather than null.
            if (scheduleBytes.length != 5)
                return schedule;

            // An all-zero time or an empty day mask marks the slot unused and gives null; e.g.
            // 08:00 to 17:00 with mask 0 returns null, not a schedule.
            if ((scheduleBytes[0] == 0x00 && scheduleBytes[1] == 0x00 && scheduleBytes[2] == 0x00 && scheduleBytes[3] == 0x00) ||
                scheduleBytes[4] == 0x00)
                return null;

            schedule.mStartHour = scheduleBytes[0];
            schedule.mStartMinute = scheduleBytes[1];
            schedule.mEndHour = scheduleBytes[2];
            schedule.mEndMinute = scheduleBytes[3];
            schedule.mDaysBitMask = scheduleBytes[4];
            schedule.mTimezone = timeZoneOffset;

            return schedule;
        }
    }


    /**
     * Checked exception that parseAccessCodeData throws when a PIN arrives but the device length
     * is below ACCESS_CODE_LENGTH_MIN.
     */
    public static class InvalidAccessCodeLengthException extends Exception {
        public InvalidAccessCodeLengthException(String message) {
            super(message);
        }
    }
}
