/*
 * Holds one lock access code with its name, id, blocked flag, optional length, two weekly time
 * windows, activation and expiry times and an optional notification setting. Instances come from
 * three sources: from Gson through the field annotations, from an Android Parcel, or from a CBOR
 * map through parseAccessCodeData. That method hands each integer key to a per-field parser, which
 * writes straight into the new object. The setters for the code, dates and schedules raise a
 * sticky dirty flag that only resetDirtyState clears. The nested Schedule packs a time window and
 * a seven-bit day mask into five bytes, and those bytes drive its equality, hashing and parceling.
 */
package com.telmetia.leopard.model.accesscode;

import android.os.Parcel;
import android.os.Parcelable;

import app.reflect.BigIntegerValueAccessor;
import app.reflect.ByteStringAccessor;
import app.reflect.FormatAccessCodeHexBridge;
import app.reflect.KeyedLookup;
import app.reflect.KeysCollector;
import app.reflect.UnsignedIntegerFactory;
import app.reflect.ParcelableReader;
import app.reflect.StringConstructorBridge;
import app.reflect.UuidStringConverter;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.Number;

import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.api.generic.jsonadaptors.BooleanIntegerElement;
import com.telmetia.leopard.api.generic.jsonadaptors.ByteStringElement;
import com.telmetia.leopard.api.generic.jsonadaptors.LocalDateTimeLongElement;
import com.telmetia.leopard.api.generic.jsonadaptors.StringLongElement;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.ObjectCloner;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.telmetia.logging.AlLog;

import org.apache.commons.lang3.StringUtils;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

public class AccessCode implements Parcelable, Comparable<AccessCode>
{
	public static final String HOMEKIT_ACCESS_CODE_NAME = "Homekit-0000";
	public static final String MATTER_ACCESS_CODE_PREFIX = "MatterAccessCodes-0000";
	
	/**
	 * Two-step format: with length 6 the first String.format yields "%06d", and formatting 42 with
	 * that pattern gives "000042".
	 */
	public static final String ACCESS_CODE_STRING_FORMAT = "%%0%dd";
	
	public static final int ACCESS_CODE_LENGTH_MAX       = 8;
	public static final int ACCESS_CODE_LENGTH_MIN       = 4;
	/**
	 * Also used as the CBOR key of the friendly name.
	 */
	public static final int ACCESS_CODE_BODY_TYPE        = 1;
	/**
	 * Also used as the CBOR key of the access code id.
	 */
	public static final int ACCESS_CODE_HEADER_TYPE      = 0;
	
	public static final int VARIABLE_LENGTH_ACCESS_CODE   = -1;
	
	@SerializedName("accesscodeId")
	@Nonnull
	private       String       mUuid             = "";
	
	@SerializedName("friendlyName")
	@Nonnull
	private       String       mName             = "";
	
	@JsonAdapter(StringLongElement.class)
	@SerializedName("accessCode")
	@Nonnull
	private       String       mAccessCode       = "";
	
	/**
	 * Nullable in type because Gson can fill it; compareTo and isBlocked unbox it, while
	 * writeToParcel treats null as not blocked.
	 */
	@JsonAdapter(BooleanIntegerElement.class)
	@SerializedName("disabled")
	@Nullable
	private       Boolean      mIsBlocked        = false;
	
	/**
	 * Stays null for a code built with the no-argument constructor unless a setter or parser fills
	 * it.
	 */
	@SerializedName("accessCodeLength")
	@Nullable
	private       Integer      mAccessCodeLength;
	
	@SerializedName("schedule1")
	@Nullable
	private       Schedule     mSchedule1;
	
	@SerializedName("schedule2")
	@Nullable
	private       Schedule     mSchedule2;
	
	/**
	 * Read only by isHomeKitAccessCode, where any value above 1 marks a HomeKit code.
	 */
	@SerializedName("accessCodeSource")
	@Nullable
	private       Integer      accessCodeSource  = null;
	
	/**
	 * Kept out of JSON but carried through the Parcel; the tracking setters raise it and only
	 * resetDirtyState clears it.
	 */
	@Exclude
	private       boolean      mIsDirty          = false;
	
	/**
	 * Not sent in JSON; equals compares its notify flag only when both codes carry one.
	 */
	@Exclude
	@Nullable
	private       AccessCodeNotification accessCodeNotification;
	
	/**
	 * Held as a UTC wall time; the parcel and CBOR both carry it as epoch seconds, with 0 meaning
	 * none.
	 */
	@JsonAdapter(LocalDateTimeLongElement.class)
	@SerializedName("activationSecs")
	@Nullable
	private       LocalDateTime              mStartDate;
	
	/**
	 * In the parcel 0 means none; in CBOR the all-ones 32-bit value means none.
	 */
	@JsonAdapter(LocalDateTimeLongElement.class)
	@SerializedName("expirationSecs")
	@Nullable
	private       LocalDateTime              mEndDate;
	
	// Parcelable variables
	public static final Creator<AccessCode> CREATOR = new Creator<AccessCode>()
	{
		@Override
		public AccessCode createFromParcel(final Parcel in)
		{
			return new AccessCode(in);
		}
		
		@Override
		public AccessCode[] newArray(final int size)
		{
			return new AccessCode[size];
		}
	};
	
	public AccessCode()
	{
	}
	
	/**
	 * Builds a new local code with a fresh random id; the length follows the code text, so "1234"
	 * gives 4.
	 */
	public AccessCode(@Nonnull final String name, @Nonnull final String accessCode)
	{
		mName         = name;
		mAccessCode   = accessCode;
		mUuid         = String.valueOf(UUID.randomUUID());

		mAccessCodeLength = accessCode.length();
		
		mIsBlocked = false;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
	 * mirrored in the other; dates stored as 0 come back as null.
	 */
	protected AccessCode(@Nonnull final Parcel in)
	{
		mUuid                    = in.readString();
		mName                    = in.readString();
		mAccessCode              = in.readString();
		mAccessCodeLength        = (Integer) in.readValue(Integer.class.getClassLoader());
		
		mSchedule1               = ParcelableReader.readParcelable(in, Schedule.class.getClassLoader(), Schedule.class);
		mSchedule2               = ParcelableReader.readParcelable(in, Schedule.class.getClassLoader(), Schedule.class);
		accessCodeNotification   = ParcelableReader.readParcelable(in, AccessCodeNotification.class.getClassLoader(), AccessCodeNotification.class);

		long start =  in.readLong();
		mStartDate = start == 0? null : LocalDateTime.ofEpochSecond(start, 0, ZoneOffset.UTC);

		long left =  in.readLong();
		mEndDate = left == 0? null : LocalDateTime.ofEpochSecond(left, 0, ZoneOffset.UTC);

		mIsBlocked               = in.readByte() != 0;
		mIsDirty                 = in.readByte() != 0;
	}
	
	/**
	 * Reads key 2 and renders it as text padded to codeLength digits, or with the Walton-lock
	 * formatter for that device type. It returns the raw number so the key-8 branch can reformat
	 * it later. A length under ACCESS_CODE_LENGTH_MIN throws before mAccessCode is set; for
	 * example, codeLength 3 fails.
	 */
	private static long parseAccessCode(final AccessCode accessCode,
                                       final Map dataMap,
                                       final int codeLength,
                                       final @Nullable SenseDevice.DeviceType deviceType) throws InvalidAccessCodeLengthException
    {
        Number     access = (Number) KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(2L));
        BigInteger accessCodeBigInteger = BigIntegerValueAccessor.getBigIntegerValue(access);

        // codeLength here is the caller's maximum length, not the length stored under key 8.
        if(codeLength >= ACCESS_CODE_LENGTH_MIN)
        {
            String accessCodeStringFormat = String.format(Locale.ROOT, ACCESS_CODE_STRING_FORMAT, codeLength);
            if (DeviceTypeUtilityKt.isWaltonLock(deviceType)) {
                accessCode.mAccessCode = FormatAccessCodeHexBridge.formatAccessCodeToHexaDecimal(accessCodeBigInteger.longValue(), codeLength);
            } else {
                accessCode.mAccessCode = String.format(Locale.ROOT, accessCodeStringFormat, accessCodeBigInteger.longValue());
            }
        }
        else
        {
            throw new InvalidAccessCodeLengthException("Invalid access code length.");
        }
        
        // longValue keeps only the low 64 bits of the number.
        return accessCodeBigInteger.longValue();
    }
	
	/**
	 * Creates an empty code and presets its length to the maximum, then visits every key of the
	 * map so that the matching parser fills one field. Unknown keys are logged and skipped, while
	 * a null key aborts with an exception. A null map yields a code with only the length set and
	 * an empty id, name and code.
	 */
	public static AccessCode parseAccessCodeData(final Map dataMap, final int maxAccessCodeLength, final int timeZoneOffsets, final @Nullable SenseDevice.DeviceType deviceType) throws InvalidAccessCodeLengthException, CborException
	{
		final AccessCode accessCode = new AccessCode();
		accessCode.setAccessCodeLength(maxAccessCodeLength);

		// Carries the numeric code from the key-2 branch to the key-8 branch; it is still 0 if key
		// 8 is visited first, so the code would then be re-padded from 0.
		long accessCodeBigInteger = 0L;
		if(dataMap != null)
		{
			for(DataItem item : (Collection<DataItem>) KeysCollector.getKeys(dataMap))
			{
				if(item != null)
				{
					Number key = (Number) item;
					switch(BigIntegerValueAccessor.getBigIntegerValue(key).intValue())
					{
						case 0:
							parseUUId(accessCode, dataMap);
							break;
						case 1:
							parseFriendlyAccessCodeName(accessCode, dataMap);
							break;
						case 2:
							accessCodeBigInteger = parseAccessCode(accessCode, dataMap, maxAccessCodeLength, deviceType);
							break;
						case 3:
							parseSchedule1(accessCode, dataMap, timeZoneOffsets);
							break;
						case 4:
							parseSchedule2(accessCode, dataMap, timeZoneOffsets);
							break;
						case 5:
							parseUserEnabled(accessCode, dataMap);
							break;
						case 6:
							parseActivationDateValue(accessCode, dataMap);
							break;
						case 7:
							parseExpirationDateValue(accessCode, dataMap);
							break;
						case 8:
							// The stored length replaces the preset maximum and re-pads the code,
							// so value 42 with length 4 gives "0042".
							parseAccessCodeLength(accessCode, dataMap, accessCodeBigInteger);
							// mAccessCodeLength was just set by the line above, so unboxing it has
							// a value; for Walton locks the formatter then overrides the padded
							// text.
							if(DeviceTypeUtilityKt.isWaltonLock(deviceType) && accessCode.mAccessCodeLength >= ACCESS_CODE_LENGTH_MIN)
							{
								accessCode.mAccessCode = FormatAccessCodeHexBridge.formatAccessCodeToHexaDecimal(accessCodeBigInteger, accessCode.mAccessCodeLength);
							}
							break;
						
						default:
							// Unknown keys only log, so extra fields in the map do not fail the
							// parse.
							AlLog.i("invalid key");
					}
				}
				else
				{
					throw StringConstructorBridge.newFromString("Access code parsing failed,[key was null]");
				}
			}
		}
		
		return accessCode;
	}
	
	/**
	 * Reads key 8 (ACCESS_CODE_LENGTH_MAX equals 8) and re-pads the code via updateAccessCode; a
	 * length below 4 keeps whatever text key 2 produced.
	 */
	private static void parseAccessCodeLength(final AccessCode accessCode, final Map dataMap, final long accessCodeBigInteger)
	{
		final Number accessCodeLength  =       (Number) KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(ACCESS_CODE_LENGTH_MAX));
		             accessCode.mAccessCodeLength = BigIntegerValueAccessor.getBigIntegerValue(accessCodeLength).intValue();

		// set access code if length is at least 4
		updateAccessCode(accessCode.mAccessCodeLength,accessCodeBigInteger,accessCode);
	}
	
	/**
	 * Key 6 holds epoch seconds; the hex text is "0" only for value 0, which clears the start
	 * date, and any other value becomes a UTC LocalDateTime.
	 */
	private static void parseActivationDateValue(final AccessCode accessCode, final Map dataMap)
	{
		final Number startDateObject  =       (Number) KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(6));
		             BigInteger startDate =       BigIntegerValueAccessor.getBigIntegerValue(startDateObject);
		             if (!Long.toHexString(startDate.longValue()).equals("0")) {
                         accessCode.mStartDate = LocalDateTime.ofEpochSecond(startDate.longValue(), 0, ZoneOffset.UTC);
                     } else {
                         accessCode.mStartDate =  null;
                     }
	}
	
	private static void parseExpirationDateValue(final AccessCode accessCode, final Map dataMap)
	{
		final Number endDateObject  =       (Number) KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(7));
		             BigInteger endDate =       BigIntegerValueAccessor.getBigIntegerValue(endDateObject);
		             // The hex text equals "ffffffff" only for exactly 4294967295, the 32-bit
		             // all-ones value that means no expiry; a 64-bit -1 gives sixteen f's and is
		             // converted as a date instead.
		             if(!Long.toHexString(endDate.longValue()).equals("ffffffff")) {
                         accessCode.mEndDate = LocalDateTime.ofEpochSecond(endDate.longValue(), 0, ZoneOffset.UTC);
                     }
		             else
		             {
		                 accessCode.mEndDate = null;
		             }
	}
	
	private static void parseFriendlyAccessCodeName(final AccessCode accessCode, final Map dataMap)
	{
		// Key 1 via ACCESS_CODE_BODY_TYPE, which the byte cast leaves as 1; the name is whatever
		// toString of the returned item yields.
		final Object name            = KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong((byte) ACCESS_CODE_BODY_TYPE));
		             accessCode.mName = name.toString();
	}
	
	private static void parseSchedule1(final AccessCode accessCode, final Map dataMap, final int timeZoneOffsets)
	{
		// Key 3 holds the first schedule as a byte string; a null result from parseScheduleData
		// clears the slot.
		final ByteString dataItem = (ByteString) KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(3));
		accessCode.mSchedule1 = Schedule.parseScheduleData(dataItem, timeZoneOffsets);
	}
	
	private static void parseSchedule2(final AccessCode accessCode, final Map dataMap, final int timeZoneOffsets)
	{
		final ByteString dataItem = (ByteString) KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(4));
		accessCode.mSchedule2 = Schedule.parseScheduleData(dataItem, timeZoneOffsets);
	}
	
	/**
	 * Key 0 holds the id as raw bytes, read big-endian into its text form.
	 */
	private static void parseUUId(final AccessCode accessCode, final Map dataMap)
	{
		final byte[] uuidBytes = ByteStringAccessor.getBytes((ByteString) KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(ACCESS_CODE_HEADER_TYPE)));
		accessCode.mUuid = UuidStringConverter.uuidToString(uuidBytes, ByteOrder.BIG_ENDIAN);
	}
	
	private static void parseUserEnabled(final AccessCode accessCode, final Map dataMap)
	{
		// Only the value 1 marks the code blocked; 0, 2 or any other number leaves it unblocked.
		final Number accessCodeAccessStatus = (Number) KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(5));
		accessCode.mIsBlocked = BigIntegerValueAccessor.getBigIntegerValue(accessCodeAccessStatus).intValue() == 1;
	}
	
	/**
	 * Reformats only when the length is at least ACCESS_CODE_LENGTH_MIN.
	 */
	private static void updateAccessCode(final int accessCodeLength, final long accessCodeValue, final AccessCode accessCode)
	{
		// With length 4 and value 123 the pattern is "%04d" and the code becomes "0123".
		String accessCodeStringFormat = String.format(Locale.ROOT, ACCESS_CODE_STRING_FORMAT, accessCodeLength);
		
		if(accessCodeLength>=ACCESS_CODE_LENGTH_MIN)
		{
			accessCode.mAccessCode = String.format(Locale.ROOT, accessCodeStringFormat, accessCodeValue);
		}
	}
	
	/**
	 * Fluent setter; it does not raise the dirty flag.
	 */
	public AccessCode accessCodeNotification (AccessCodeNotification accessCodeNotification) {
		this.accessCodeNotification = accessCodeNotification;
		return this;
	}
	/**
	 * Wraps the possibly null notification so callers test presence instead of null.
	 */
	public RxOptional<AccessCodeNotification> accessCodeNotification () {
		return RxOptional.maybe(accessCodeNotification);
	}
	
	@Override
	public int compareTo(final @Nullable AccessCode accessCode)
	{
		// A null argument sorts after this code.
		if(accessCode == null) return -1;
		
		/* Order by enabled-state, and secondarily by name */
		final Boolean thisIsBlocked = mIsBlocked;
		final Boolean thatIsBlocked = accessCode.mIsBlocked;
		
		if(thisIsBlocked.equals(thatIsBlocked))
		{
			// StringUtils.compare puts a null name first; if this is blocked and that is not, the
			// result is 1, placing this later.
			return StringUtils.compare(mName, accessCode.mName);
		}
		else
		{
			/* If this is the one that is disabled, order it after all enabled objects */
			return Boolean.TRUE.equals(thatIsBlocked) ? -1 : 1;
		}
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public boolean equals(final Object o)
	{
		// Compares code, name and id ignoring case, then both schedules, then the date pair, and
		// finally the notify flag; length is ignored. Each stage folds in the previous result, so
		// any mismatch makes the whole result false.
		if(o instanceof AccessCode)
		{
			final AccessCode that = (AccessCode) o;
			
			//Enabled attribute not impacting equality
			boolean matchingProperties = Strings.equalsIgnoreCase(this.mAccessCode, that.mAccessCode)
			                     && Strings.equalsIgnoreCase(this.mName, that.mName);
			
			boolean matchingId;
			
			// Two null ids match only when both are null; otherwise a case-insensitive comparison
			// decides.
			if (this.mUuid == null || that.mUuid == null)
			{
			       	matchingId = matchingProperties && this.mUuid == that.mUuid;
			}
			else
			{
			     	matchingId = matchingProperties && Strings.equalsIgnoreCase(this.mUuid,that.mUuid);
			}
			
			boolean matchingSchedules = matchingId;
			// When one side has a schedule and the other not, the side holding it compares against
			// null and fails; both null leaves the result unchanged.
			if (null != this.getSchedule1() || null != that.getSchedule1())
			{
				matchingSchedules &= ((null != this.getSchedule1()) && this.getSchedule1().equals(that.getSchedule1()))
				                     || ((null != that.getSchedule1()) && that.getSchedule1().equals(this.getSchedule1()));
			}
			
			if (null != this.getSchedule2() || null != that.getSchedule2())
			{
				matchingSchedules &= ((null != this.getSchedule2()) && this.getSchedule2().equals(that.getSchedule2()))
				                     || ((null != that.getSchedule2()) && that.getSchedule2().equals(this.getSchedule2()));
			}
			
			boolean matchingStartTimings = matchingSchedules;
			// Dates count only if at least one side has both a start and an end, so two codes with
			// different starts but no end dates still compare equal.
			if ((null != this.getStartDate() && null != this.getEndDate()) || (null != that.getStartDate() && null != that.getEndDate()))
			{
				matchingStartTimings &= ((null != this.getStartDate()) && this.getStartDate().equals(that.getStartDate()))
				                        || ((null != that.getStartDate()) && that.getStartDate().equals(this.getStartDate()));
				
				matchingStartTimings &= ((null != this.getEndDate()) && this.getEndDate().equals(that.getEndDate()))
				                        || ((null != that.getEndDate()) && that.getEndDate().equals(this.getEndDate()));
			}
			
			boolean equal = false;
			// If either code lacks a notification, notifications play no part in the result.
			if (accessCodeNotification().isNotEmpty().blockingGet() && that.accessCodeNotification().isNotEmpty().blockingGet()) {
				equal = matchingStartTimings
						&& accessCodeNotification().or(new AccessCodeNotification()).get().isNotifyEnabled() ==
						that.accessCodeNotification().or(new AccessCodeNotification()).get().isNotifyEnabled();
			} else {
				equal = matchingStartTimings;
			}
			return equal;
		}
		else
		{
			return false;
		}
	}
	
	@Nullable
	public String getAccessCode()
	{
		// Maps a null field to an empty string.
		return Strings.emptyIfNull(mAccessCode);
	}
	
	@Nullable
	public Integer getAccessCodeLength()
	{
		return mAccessCodeLength;
	}
	
	@Nullable
	public LocalDateTime getEndDate()
	{
		return mEndDate;
	}
	
	@Nullable
	public String getName()
	{
		return Strings.emptyIfNull(mName);
	}

	@Nullable
    public Schedule getSchedule1()
    {
        return mSchedule1;
    }

	@Nullable
    public Schedule getSchedule2()
    {
        return mSchedule2;
    }
	
	@Nullable
    public LocalDateTime getStartDate()
    {
        return mStartDate;
    }
	
	@Nonnull
	public String getUuid()
	{
		return Strings.emptyIfNull(mUuid);
	}
	
	
	@Override
	public int hashCode()
	{
		// Hashes only the three strings equals compares case-insensitively, so codes that differ
		// just in schedules, dates or notification share a hash.
		return Objects.hash(caseInsensitiveHash(mAccessCode), caseInsensitiveHash(mName), caseInsensitiveHash(mUuid));
	}
	
	/**
	 * Applies String.hashCode's multiply-by-31 scheme to case-folded chars, so "AB" and "ab" hash
	 * alike; null hashes to 0.
	 */
	private static int caseInsensitiveHash(@Nullable final String value)
	{
		if(value == null) return 0;
		int hash = 0;
		for(int i = 0; i < value.length(); i++)
		{
			// Upper then lower folds characters whose lowercase forms differ but whose uppercase
			// forms agree.
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
		}
		return hash;
	}
	
	public boolean isBlocked()
	{
		return mIsBlocked;
	}

	public boolean isDirty(){
		return mIsDirty;
	}
	
	@Nullable
	public Boolean isHomeKitAccessCode()
	{
		// True if accessCodeSource exceeds 1 or the name contains HOMEKIT_ACCESS_CODE_NAME
		// anywhere, as in "Homekit-0000 Door".
		return (accessCodeSource != null && accessCodeSource > 1) || mName.contains(HOMEKIT_ACCESS_CODE_NAME);
	}

	/**
	 * The only way to clear the flag the tracking setters raise.
	 */
	public AccessCode resetDirtyState(){
		mIsDirty = false;
		return this;
	}
	
	public AccessCode setAccessCode(final String accessCode)
	{
		// Once set, the flag stays true even if a later call restores the old value.
		this.mIsDirty = this.mIsDirty || !mAccessCode.equals(accessCode);
		mAccessCode = accessCode;
		return this;
	}
	
	/**
	 * Like setName, setAsBlocked and setUuid, this leaves the dirty flag alone.
	 */
	public AccessCode setAccessCodeLength(final Integer accessCodeLength)
	{
		mAccessCodeLength = accessCodeLength;
		return this;
	}
	
	/**
	 * Passing true stores the code as blocked.
	 */
	public AccessCode setAsBlocked(final boolean enabled)
	{
		mIsBlocked = enabled;
		return this;
	}
	
	public AccessCode setEndDate(@Nullable final LocalDateTime endDate) {
		// Objects.equals lets null dates compare without error; null to null counts as no change.
		this.mIsDirty = this.mIsDirty || !Objects.equals(this.getEndDate(), endDate);
		mEndDate = endDate;
		return this;
	}
	
	public AccessCode setName(@Nullable final String name)
	{
		mName = name;
		return this;
	}
	
	public AccessCode setSchedule1(@Nullable final Schedule schedule)
	{
		// Schedules compare by their five bytes through areSchedulesInformationSame, so a
		// different timezone alone does not mark the code dirty.
		this.mIsDirty = this.mIsDirty || !Schedule.areSchedulesInformationSame(this.mSchedule1, schedule);
        this.mSchedule1 = schedule;
        return this;
	}
	
	public AccessCode setSchedule2(@Nullable final Schedule schedule)
	{
		this.mIsDirty = this.mIsDirty || !Schedule.areSchedulesInformationSame(this.mSchedule2, schedule);
        this.mSchedule2 = schedule;
        return this;
	}
	
	public AccessCode setStartDate(@Nullable final LocalDateTime startDate) {
		this.mIsDirty = this.mIsDirty || !Objects.equals(this.getStartDate(), startDate);
		mStartDate = startDate;
		return this;
	}
	
	public AccessCode setUuid(@Nonnull final String uuid)
	{
		mUuid = uuid;
		return this;
	}
	
	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		// Field order here must match the Parcel constructor exactly.
		dest.writeString           ( mUuid             );
		dest.writeString           ( mName             );
		dest.writeString           ( mAccessCode       );
		// writeValue keeps a null length, as a code built without one has.
		dest.writeValue            ( mAccessCodeLength );
		dest.writeParcelable       ( mSchedule1, flags );
		dest.writeParcelable       ( mSchedule2, flags );
		dest.writeParcelable       ( accessCodeNotification, flags );
		// A null date is written as 0, so a real date at epoch second 0 reads back as null.
		dest.writeLong             ( mStartDate == null ? 0 : mStartDate.toEpochSecond(ZoneOffset.UTC));
		dest.writeLong             ( mEndDate == null ? 0 : mEndDate.toEpochSecond(ZoneOffset.UTC));
		// A null blocked flag is written as not blocked.
		dest.writeByte             ( (byte) (Boolean.TRUE.equals(mIsBlocked) ? 1 : 0));
		dest.writeByte             ( (byte) (mIsDirty ? 1 : 0));
	}
	
	/**
	 * One weekly access window made of start and end times plus a day mask, each a byte where -1
	 * marks unset. Equality and hashing use these five bytes only; the timezone travels in the
	 * parcel but is excluded from JSON.
	 */
	public static class Schedule implements Parcelable
	{
		public static final Creator<Schedule> CREATOR = new Creator<Schedule>()
		{
			@Override
			public Schedule createFromParcel(final Parcel in)
			{
				return new Schedule(in);
			}
			
			@Override
			public Schedule[] newArray(final int size)
			{
				return new Schedule[size];
			}
		};
		
		@SerializedName("startHour")
		private byte mStartHour   = -1;
		
		@SerializedName("startMinute")
		private byte mStartMinute = -1;
		
		@SerializedName("endHour")
		private byte mEndHour     = -1;
		
		@SerializedName("endMinute")
		private byte mEndMinute   = -1;
		
		@JsonAdapter(ByteStringElement.class)
		@SerializedName("daysOfWeek")
		private byte mDaysBitMask = -1;
		
		/**
		 * Not part of getBytes, so it affects neither equals nor hashCode.
		 */
		@Exclude
		private int mTimezone = -1;
		
		public Schedule()
		{
		}
		
		protected Schedule(Parcel in)
		{
			mStartHour   = in.readByte();
			mStartMinute = in.readByte();
			mEndHour     = in.readByte();
			mEndMinute   = in.readByte();
			mDaysBitMask = in.readByte();
			mTimezone    = in.readInt();
		}
		
		/**
		 * Same reference or both null gives true; if exactly one is null, the other's equals(null)
		 * returns false; otherwise the byte-wise equals decides.
		 */
		public static boolean areSchedulesInformationSame(Schedule schedule1, Schedule schedule2)
		{
			if(schedule1 == schedule2) return true;
			
			if(schedule1 == null && schedule2 != null)
			{
				return schedule2.equals(schedule1);
			}
			if(schedule2 == null && schedule1 != null)
			{
				return schedule1.equals(schedule2);
			}
			else return schedule1.equals(schedule2);
		}

		//=================================================================================
		// Pin Code Schedule Creation
		//=================================================================================
		
		public static Schedule getAllDayAllDaysSchedule()
		{
			final Schedule schedule = new Schedule();
			schedule.mStartHour   = 0;
			schedule.mStartMinute = 0;
			schedule.mEndHour     = 23;
			schedule.mEndMinute   = 59;
			// 0x7F sets the low seven bits, one per weekday, so all seven days are on.
			schedule.mDaysBitMask = (byte) 0x7F;
			
			return schedule;
		}
		
		/**
		 * A five-byte payload with a non-zero day mask and at least one non-zero time byte fills
		 * the schedule, while five bytes with all-zero times or a zero mask return null. Any other
		 * length returns a schedule still holding the -1 defaults. For example, {8, 0, 17, 30,
		 * 0x1F} gives 08:00 to 17:30 with the low five day bits set.
		 */
		public static Schedule parseScheduleData(@Nullable final ByteString dataItem, final int timeZoneOffsets)
		{
			final Schedule schedule = new Schedule();
			final byte[]   data     = ByteStringAccessor.getBytes(dataItem);
			
			if(data.length == 5)
			{
				if((data[0] != 0
				    || data[1] != 0
				    || data[2] != 0
				    || data[3] != 0)
				   && data[4] != 0)
				{
					schedule.mStartHour   = data[0];
					schedule.mStartMinute = data[1];
					schedule.mEndHour     = data[2];
					schedule.mEndMinute   = data[3];
					schedule.mDaysBitMask = data[4];
					// The offset is stored for the parcel but ignored by comparisons.
					schedule.setTimezone(timeZoneOffsets);
				}
				else
				{
					return null;
				}
			}
			
			return schedule;
		}
		
		//=================================================================================
		// Public Methods
		//=================================================================================

		public Schedule copy(){
			return ObjectCloner.deepCopy(this,CREATOR);
		}

		@Override
		public int describeContents()
		{
			return 0;
		}
		
		@Override
		public boolean equals(final Object o)
		{
			if(o == null)
			{
				return false;
			}
			
			if(!(o instanceof Schedule))
			{
				return false;
			}
			
			Schedule pinCodeSchedule = (Schedule) o;
			
			// Compares the five schedule bytes only, so timezone differences are ignored.
			return Arrays.equals(this.getBytes(), pinCodeSchedule.getBytes());
		}
		
		public byte[] getBytes()
		{
			// Byte order matches the five-byte payload parseScheduleData reads.
			return new byte[]{mStartHour, mStartMinute, mEndHour, mEndMinute, mDaysBitMask};
		}
		
		public Boolean[] getDays()
		{
			// Collects bits 0 to 6 and then reverses them, so index 0 is bit 6; mask 0x01 yields
			// only the last entry true, and the default -1 shows all seven days on.
			final List<Boolean> list = new ArrayList<>(7);
			
			for(int shift = 0; shift < 7; shift++)
			{
				list.add((mDaysBitMask & 0xFF & (1 << shift)) != 0);
			}
			
			Collections.reverse(list);
			
			return list.toArray(new Boolean[7]);
		}
		
		public int getEndHour()
		{
			return mEndHour;
		}
		
		public int getEndMinute()
		{
			return mEndMinute;
		}
		
		public int getStartHour()
		{
			return mStartHour;
		}
		
		public int getStartMinute()
		{
			return mStartMinute;
		}

		public int getTimezone()
		{
			return mTimezone;
		}
		
		@Override
		public int hashCode()
		{
			return Arrays.hashCode(getBytes());
		}
		
		/**
		 * True only for 00:00 to 23:59 with all seven day bits set.
		 */
		public boolean isAllDayAllTimeAccess()
		{
			if(mStartHour == 0
			   && mStartMinute == 0
			   && mEndHour == 23
			   && mEndMinute == 59)
			{
				if(mStartHour == 0
				   && mStartMinute == 0
				   && mEndHour == 0
				   && mEndMinute == 0)
				{
					return false;
				}

				for(Boolean day : this.getDays())
				{
					if(!day)
					{
						return false;
					}
				}

				return true;
			}
			else
			{
				return false;
			}
		}
		
		/**
		 * Checks only the time window and ignores the day mask.
		 */
		public boolean isAllTimeAccess()
		{
			if(mStartHour == 0
			   && mStartMinute == 0
			   && mEndHour == 23
			   && mEndMinute == 59)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		
		/**
		 * Shifts in one bit per entry, with the first entry ending highest, so a seven-entry array
		 * round-trips with getDays. Null or FALSE entries give 0, and entries beyond eight push
		 * earlier bits out of the byte.
		 */
		public void setDays(@Nonnull final Boolean[] daysArray)
		{
			byte b = 0;
			
			for(Boolean boolValue : daysArray)
			{
				b <<= 1;
				b |= (Boolean.TRUE.equals(boolValue) ? 1 : 0);
			}
			
			mDaysBitMask = b;
		}
		
		public void setEndHour(final int endHour)
		{
			// Keeps only the low eight bits, so 23 stays 23 while 300 becomes 44; no hour range is
			// checked.
			mEndHour = (byte) (endHour & 0xFF);
		}
		
		public void setEndMinute(final int endMinute)
		{
			mEndMinute = (byte) (endMinute & 0xFF);
		}
		
		public void setStartHour(final int startHour)
		{
			mStartHour = (byte) (startHour & 0xFF);
		}
		
		public void setStartMinute(final int startMinute)
		{
			mStartMinute = (byte) (startMinute & 0xFF);
		}
		
		public void setTimezone(int timeZoneOffset) {
			mTimezone = timeZoneOffset;
		}
		
		@Override
		public void writeToParcel(final Parcel dest, final int flags)
		{
			// Order must match Schedule(Parcel).
			dest.writeByte(mStartHour);
			dest.writeByte(mStartMinute);
			dest.writeByte(mEndHour);
			dest.writeByte(mEndMinute);
			dest.writeByte(mDaysBitMask);
			dest.writeInt(mTimezone);
		}
	}
	
	/**
	 * Thrown by parseAccessCode when the length is under ACCESS_CODE_LENGTH_MIN.
	 */
	public static class InvalidAccessCodeLengthException extends Exception
	{
		public InvalidAccessCodeLengthException(final String detailMessage)
		{
			super(detailMessage);
		}
	}
}
