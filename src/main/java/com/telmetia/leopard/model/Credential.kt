/*
 * Holds one access-code or key-fob credential and moves it between three forms: JSON fields
 * through Gson annotations, an Android Parcel, and a CBOR map decoded by parseCredentialData.
 * parseCredentialData walks the map's keys and sends each known integer key to one private helper,
 * which fills one field of a fresh Credential. Key 8 re-formats the access code from the number
 * that key 2 stored earlier in the same call. The fluent setters return the same instance, and the
 * setters for access code, dates and schedules raise a sticky isDirty flag until resetDirtyState
 * clears it. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order.
 */
package com.telmetia.leopard.model

import android.os.Parcel
import android.os.Parcelable

import reflect.ByteArrayAccessor
import app.reflect.BigIntegerValueAccessor
import app.reflect.KeyedLookup
import app.reflect.KeysCollector
import app.reflect.UnsignedIntegerFactory
import app.reflect.ObjectStringifier
import app.reflect.ParcelableReader
import app.reflect.StringConstructorBridge
import app.reflect.UuidStringConverter

import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.Number as CborNumber
import co.nstant.`in`.cbor.CborException

import com.telmetia.leopard.api.generic.gsonannotations.Exclude
import com.telmetia.leopard.api.generic.jsonadaptors.BooleanIntegerElement
import com.telmetia.leopard.api.generic.jsonadaptors.LocalDateTimeLongElement
import com.telmetia.leopard.api.generic.jsonadaptors.StringLongElement
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.utilities.Strings
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.nio.ByteOrder
import java.util.Locale
import java.util.Objects
import java.util.UUID

import javax.annotation.Nonnull
import javax.annotation.Nullable

import app.logging.core.Logger

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/**
 * Ordering sorts unblocked credentials before blocked ones, then by name, while equality looks at
 * code, name, uuid, schedules and dates but not at type, fob id, blocked state, length, source or
 * the dirty flag.
 */
class Credential() : Parcelable, Comparable<Credential> {
    @SerializedName("accessCodeSource")
    @Nullable
    var accessCodeSource: Int? = null

    /**
     * Stays -1 until a constructor, Gson, the parcel or CBOR key 16 sets it.
     */
    @SerializedName("credType")
    @Nonnull
    var credentialType: Int = -1

    @SerializedName("accesscodeId")
    @Nonnull
    var uuid: String = ""

    @SerializedName("fobId")
    @Nonnull
    var fobId: String = ""

    @SerializedName("friendlyName")
    @Nonnull
    var name: String = ""

    @JsonAdapter(StringLongElement::class)
    @SerializedName("accessCode")
    @Nonnull
    var accessCode: String = ""

    /**
     * Nullable because Gson can write null here; compareTo and writeToParcel treat null as
     * different from true.
     */
    @JsonAdapter(BooleanIntegerElement::class)
    @SerializedName("disabled")
    @Nullable
    var isBlocked: Boolean? = false

    @SerializedName("accessCodeLength")
    @Nullable
    var accessCodeLength: Int? = null

    @SerializedName("schedule1")
    @Nullable
    var schedule1: AccessCode.Schedule? = null

    @SerializedName("schedule2")
    @Nullable
    var schedule2: AccessCode.Schedule? = null

    @JsonAdapter(LocalDateTimeLongElement::class)
    @SerializedName("activationSecs")
    @Nullable
    var startDate: LocalDateTime? = null

    @JsonAdapter(LocalDateTimeLongElement::class)
    @SerializedName("expirationSecs")
    @Nullable
    var endDate: LocalDateTime? = null

    /**
     * The private setter means only the tracked setters, resetDirtyState and the Parcel
     * constructor change it; assigning the public properties directly never marks the object
     * dirty.
     */
    @Exclude
    var isDirty: Boolean = false
        private set

    /**
     * && binds tighter than ||, so a source above 1 is enough, and otherwise the name must contain
     * the constant. Example: source 2 gives true, and source 1 with name "Homekit-0000-door" also
     * gives true.
     */
    fun isHomeKitAccessCode(): Boolean {
        val accessCodeSource = this.accessCodeSource
        return accessCodeSource != null && accessCodeSource > 1 || name.contains(HOMEKIT_ACCESS_CODE_NAME)
    }

    /**
     * Returns this so it can end a chain of setters once the changes have been handled.
     */
    fun resetDirtyState(): Credential {
        this.isDirty = false
        return this
    }

    /**
     * Once isDirty is true it stays true even if a later call restores the old code; only
     * resetDirtyState clears it.
     */
    fun setAccessCode(accessCode: String): Credential {
        this.isDirty = this.isDirty || this.accessCode != accessCode
        this.accessCode = accessCode
        return this
    }

    /**
     * Unlike the access code and date setters, this setter and setAsBlocked, setName and setUuid
     * never touch isDirty.
     */
    fun setAccessCodeLength(accessCodeLength: Int?): Credential {
        this.accessCodeLength = accessCodeLength
        return this
    }

    fun setAsBlocked(blocked: Boolean): Credential {
        this.isBlocked = blocked
        return this
    }

    fun setEndDate(endDate: LocalDateTime?): Credential {
        this.isDirty = this.isDirty || this.endDate != endDate
        this.endDate = endDate
        return this
    }

    fun setName(name: String): Credential {
        this.name = name
        return this
    }

    /**
     * Dirtiness is decided by AccessCode.Schedule.areSchedulesInformationSame rather than by
     * equals, so the rule for what counts as a change lives in Schedule.
     */
    fun setSchedule1(schedule1: AccessCode.Schedule?): Credential {
        this.isDirty = this.isDirty || !AccessCode.Schedule.areSchedulesInformationSame(
                this.schedule1,
                schedule1
        )
        this.schedule1 = schedule1
        return this
    }

    fun setSchedule2(schedule2: AccessCode.Schedule?): Credential {
        this.isDirty = this.isDirty || !AccessCode.Schedule.areSchedulesInformationSame(
                this.schedule2,
                schedule2
        )
        this.schedule2 = schedule2
        return this
    }

    fun setStartDate(startDate: LocalDateTime?): Credential {
        this.isDirty = this.isDirty || this.startDate != startDate
        this.startDate = startDate
        return this
    }

    fun setUuid(uuid: String): Credential {
        this.uuid = uuid
        return this
    }

    /**
     * Equal blocked states fall back to case-sensitive name order. Otherwise a blocked other gives
     * -1, so this sorts first. A null isBlocked counts as different from false, and against false
     * it yields 1.
     */
    override operator fun compareTo(other: Credential): Int {
        return if (this.isBlocked == other.isBlocked) this.name.compareTo(
                other.name
        ) else if (other.isBlocked == true) -1 else 1
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are compared one by one, and the first mismatch returns false: code and name
     * ignore case, uuid follows uuidsEqual, and schedules and dates use plain equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is Credential) {
            return false
        } else {
            if (!this.safeEqualsIgnoreCase(this.accessCode, other.accessCode)) {
                return false
            } else if (!this.safeEqualsIgnoreCase(this.name, other.name)) {
                return false
            } else if (!this.uuidsEqual(this.uuid, other.uuid)) {
                return false
            } else if (!this.schedulesEqual(this.schedule1, other.schedule1)) {
                return false
            } else if (!this.schedulesEqual(this.schedule2, other.schedule2)) {
                return false
            } else if (!this.datesEqual(this.startDate, other.startDate)) {
                return false
            } else if (!this.datesEqual(this.endDate, other.endDate)) {
                return false
            }
        }

        return true
    }

    /**
     * Hashes only the three strings that equals compares without regard to case, each folded with
     * foldCase, so values differing only in letter case give the same hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(foldCase(this.accessCode), foldCase(this.name), foldCase(this.uuid))
    }

    /**
     * The write order here must match the Parcel constructor read for read. accessCodeSource and
     * fobId are never written, so they return to their defaults on the other side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.credentialType)
        dest.writeString(this.uuid)
        dest.writeString(this.name)
        dest.writeString(this.accessCode)
        // A null length is written as 0 and read back as 0, not as null.
        dest.writeInt(this.accessCodeLength ?: 0)
        dest.writeParcelable(this.schedule1 as Parcelable?, flags)
        dest.writeParcelable(this.schedule2 as Parcelable?, flags)
        // A null date is written as 0, and the reader turns 0 back into null. That means a date at
        // exactly epoch second 0 in UTC also comes back as null.
        dest.writeLong(this.startDate?.toEpochSecond(ZoneOffset.UTC) ?: 0L)
        dest.writeLong(this.endDate?.toEpochSecond(ZoneOffset.UTC) ?: 0L)
        dest.writeByte((if (this.isBlocked == true) 1 else 0).toByte())
        dest.writeByte((if (this.isDirty) 1 else 0).toByte())
    }

    companion object {
        const val ACCESS_CODE_BODY_TYPE = 1
        const val ACCESS_CODE_HEADER_TYPE = 0
        const val ACCESS_CODE_LENGTH_MAX = 8
        const val ACCESS_CODE_LENGTH_MIN = 4
        /**
         * Formatting this with a length makes the real pattern. Length 6 gives "%06d", which then
         * turns 42 into "000042".
         */
        const val ACCESS_CODE_STRING_FORMAT = "%%0%dd"

        @JvmField
        val CREATOR: Parcelable.Creator<Credential> = object : Parcelable.Creator<Credential> {
            override fun createFromParcel(parcel: Parcel): Credential {
                return Credential(parcel)
            }

            override fun newArray(size: Int): Array<Credential?> {
                return arrayOfNulls<Credential>(size)
            }
        }
        const val HOMEKIT_ACCESS_CODE_NAME = "Homekit-0000"
        const val VARIABLE_LENGTH_ACCESS_CODE = -1

        /**
         * Walks every key of the map and sends each to the matching helper in parsers. With a null
         * map it returns a credential whose only change from the defaults is the given
         * accessCodeLength.
         */
        @JvmStatic
        @Throws(InvalidAccessCodeLengthException::class, CborException::class)
        fun parseCredentialData(credentialData: CborMap?, accessCodeLength: Int, timezone: Int): Credential {
            val credential = Credential()
            var tempAccessCode = 0L
            // Sets the fallback length. Key 8, when present, replaces it later.
            credential.accessCodeLength = accessCodeLength
            if (credentialData == null) {
                return credential
            }

            // Parser for the value stored under each known key of the credential data
            val parsers: Map<Int, (Credential, CborMap) -> Unit> = mapOf(
                    0 to { c: Credential, data: CborMap -> parseUUId(c, data) },
                    1 to { c: Credential, data: CborMap -> parseFriendlyAccessCodeName(c, data) },
                    2 to { c: Credential, data: CborMap ->
                        tempAccessCode = parseCredential(c, data, accessCodeLength)
                    },
                    3 to { c: Credential, data: CborMap -> parseSchedule1(c, data, timezone) },
                    4 to { c: Credential, data: CborMap -> parseSchedule2(c, data, timezone) },
                    5 to { c: Credential, data: CborMap -> parseUserEnabled(c, data) },
                    6 to { c: Credential, data: CborMap -> parseActivationDateValue(c, data) },
                    7 to { c: Credential, data: CborMap -> parseExpirationDateValue(c, data) },
                    8 to { c: Credential, data: CborMap -> parseAccessCodeLength(c, data, tempAccessCode) },
                    16 to { c: Credential, data: CborMap -> parseCredentialType(c, data) }
            )

            // Each helper looks its own key up again in the map instead of receiving the value, so
            // the helper table only needs the key to choose which one runs.
            for (key in KeysCollector.getKeys(credentialData)) {
                if (key == null) {
                    // A null key aborts the whole parse, while an unknown integer key is only
                    // logged and skipped.
                    throw StringConstructorBridge.newFromString("Access code parsing failed,[key was null]")
                } else {
                    // A key that is not a CBOR number fails this cast with ClassCastException.
                    // Values outside Int range are truncated by toInt.
                    val keyValue: Int = BigIntegerValueAccessor.getBigIntegerValue(key as CborNumber).toInt()
                    val parser = parsers[keyValue]
                    if (parser != null) {
                        parser(credential, credentialData)
                    } else {
                        Logger.i("invalid key: $keyValue")
                    }
                }
            }

            return credential
        }

        /**
         * Re-pads using tempAccessCode as it stood when key 8 was reached. If key 2 has not been
         * visited yet, that value is still 0, and key 2's later formatting uses the length
         * argument instead.
         */
        private fun parseAccessCodeLength(credential: Credential, credentialData: CborMap, tempAccessCode: Long) {
            val item = KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(8L))
            credential.accessCodeLength = BigIntegerValueAccessor.getBigIntegerValue(item as CborNumber).toInt()
            updateAccessCode(credential.accessCodeLength ?: 0, tempAccessCode, credential)
        }

        /**
         * A stored 0 becomes null. Any other value is taken as epoch seconds in UTC, so the
         * timezone argument plays no part in dates.
         */
        private fun parseActivationDateValue(credential: Credential, credentialData: CborMap) {
            val item = KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(6L))
            val value = BigIntegerValueAccessor.getBigIntegerValue(item as CborNumber)
            // The hex text is compared only to spot the sentinel. Example: value 0 gives "0" and
            // so null, while 1700 gives "6a4" and so a date.
            val hexValue: String = value.toLong().toString(16)
            // A zero value means no activation date is set
            credential.startDate = if (hexValue != "0") {
                LocalDateTime.ofEpochSecond(value.toLong(), 0, ZoneOffset.UTC)
            } else {
                null
            }
        }

        /**
         * Checks the length argument, not the value under key 8. A length below 4, including
         * VARIABLE_LENGTH_ACCESS_CODE, throws as soon as key 2 is seen.
         */
        @Throws(InvalidAccessCodeLengthException::class)
        private fun parseCredential(credential: Credential, credentialData: CborMap, accessCodeLength: Int): Long {
            val item = KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(2L))
            val value = BigIntegerValueAccessor.getBigIntegerValue(item as CborNumber)
            if (accessCodeLength < 4) {
                throw InvalidAccessCodeLengthException("Invalid access code length.")
            }
            // Builds a zero-padded pattern so short numbers keep leading zeros. Length 4 and value
            // 7 give "0007". A value with more digits than the length is not cut short.
            val format: String = String.format(Locale.ROOT, ACCESS_CODE_STRING_FORMAT, accessCodeLength)
            credential.accessCode = String.format(Locale.ROOT, format, value.toLong())
            return value.toLong()
        }

        private fun parseCredentialType(credential: Credential, credentialData: CborMap) {
            val item = KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(16L))
            credential.credentialType = BigIntegerValueAccessor.getBigIntegerValue(item as CborNumber).toInt()
        }

        /**
         * Only the exact hex text "ffffffff" maps to null. Every other value, 0 included, becomes
         * a UTC date from epoch seconds.
         */
        private fun parseExpirationDateValue(credential: Credential, credentialData: CborMap) {
            val item = KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(7L))
            val value = BigIntegerValueAccessor.getBigIntegerValue(item as CborNumber)
            val hexValue: String = value.toLong().toString(16)
            // 0xffffffff means no expiration date is set
            credential.endDate = if (hexValue != "ffffffff") {
                LocalDateTime.ofEpochSecond(value.toLong(), 0, ZoneOffset.UTC)
            } else {
                null
            }
        }

        private fun parseFriendlyAccessCodeName(credential: Credential, credentialData: CborMap) {
            credential.name = ObjectStringifier.getStringValue(
                    KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(1L))
            )
        }

        /**
         * Expects a CBOR byte string, and any other item type fails the cast. Decoding the
         * schedule and applying the timezone are left to AccessCode.Schedule.
         */
        private fun parseSchedule1(credential: Credential, credentialData: CborMap, timezone: Int) {
            val item = KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(3L))
            credential.schedule1 = AccessCode.Schedule.parseScheduleData(item as ByteString, timezone)
        }

        private fun parseSchedule2(credential: Credential, credentialData: CborMap, timezone: Int) {
            val item = KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(4L))
            credential.schedule2 = AccessCode.Schedule.parseScheduleData(item as ByteString, timezone)
        }

        /**
         * Converts the raw bytes of key 0 to text with big-endian order, so uuid holds text rather
         * than the bytes.
         */
        private fun parseUUId(credential: Credential, credentialData: CborMap) {
            val item = KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(0L))
            val bytes = ByteArrayAccessor.getBytes(item as ByteString)
            credential.uuid = UuidStringConverter.uuidToString(bytes, ByteOrder.BIG_ENDIAN)
        }

        /**
         * Only the exact value 1 sets isBlocked to true. Every other number sets it to false.
         */
        private fun parseUserEnabled(credential: Credential, credentialData: CborMap) {
            val item = KeyedLookup.getKeyed(credentialData, UnsignedIntegerFactory.createLong(5L))
            credential.isBlocked = BigIntegerValueAccessor.getBigIntegerValue(item as CborNumber).toInt() == 1
        }

        /**
         * The bound of 4 here and in parseCredential is the same number as ACCESS_CODE_LENGTH_MIN.
         * Below it the code formatted under key 2 is kept unchanged.
         */
        private fun updateAccessCode(length: Int, tempAccessCode: Long, credential: Credential) {
            // Lengths of 4 and above re-pad. Example: argument length 4, key 8 gives 6,
            // tempAccessCode 42, so the code becomes "000042".
            if (length >= 4) {
                val format: String = String.format(Locale.ROOT, ACCESS_CODE_STRING_FORMAT, length)
                credential.accessCode = String.format(Locale.ROOT, format, tempAccessCode)
            }
        }
    }

    enum class CredentialType {
        KEY_FOB, ACCESS_CODE
    }

    class InvalidAccessCodeLengthException(message: String) : Exception(message)

    /**
     * Calls this() first so that every field starts from its declared default, then reads the
     * fields in writeToParcel's order.
     */
    constructor(parcel: Parcel) : this() {
        this.credentialType = parcel.readInt()
        this.uuid = parcel.readString() ?: ""
        this.name = parcel.readString() ?: ""
        this.accessCode = parcel.readString() ?: ""
        /**
         * A null length written as 0 comes back as 0.
         */
        this.accessCodeLength = parcel.readInt()
        this.schedule1 = ParcelableReader.readParcelable(
                parcel,
                AccessCode.Schedule::class.java.classLoader,
                AccessCode.Schedule::class.java
        )
        this.schedule2 = ParcelableReader.readParcelable(
                parcel,
                AccessCode.Schedule::class.java.classLoader,
                AccessCode.Schedule::class.java
        )
        /**
         * A 0 is read back as null, matching the 0 that writeToParcel writes for a missing date.
         */
        val startSeconds: Long = parcel.readLong()
        this.startDate = if (startSeconds == 0L) {
            null
        } else {
            LocalDateTime.ofEpochSecond(startSeconds, 0, ZoneOffset.UTC)
        }
        val endSeconds: Long = parcel.readLong()
        this.endDate = if (endSeconds != 0L) {
            LocalDateTime.ofEpochSecond(endSeconds, 0, ZoneOffset.UTC)
        } else {
            null
        }
        /**
         * isBlocked is never null after unparcelling, even if it was null before writing.
         */
        this.isBlocked = parcel.readByte().toInt() != 0
        this.isDirty = parcel.readByte().toInt() != 0
    }

    /**
     * Gives each new credential a fresh random uuid and takes the length from the code's character
     * count, so the default empty code leaves the length at 0. isDirty stays false.
     */
    constructor(name: String, credentialType: Int, accessCode: String = "") : this() {
        this.name = name
        this.accessCode = accessCode
        this.uuid = UUID.randomUUID().toString()
        this.accessCodeLength = accessCode.length
        this.isBlocked = false
        this.credentialType = credentialType
    }

    private fun datesEqual(d1: LocalDateTime?, d2: LocalDateTime?): Boolean {
        return d1 == d2
    }

    /**
     * Two non-empty uuids compare without regard to case. If either is empty, they match only when
     * both are empty.
     */
    private fun uuidsEqual(u1: String, u2: String): Boolean {
        return if (u1.isNotEmpty() && u2.isNotEmpty()) this.safeEqualsIgnoreCase(
                u1,
                u2
        ) else u1 == u2
    }

    private fun schedulesEqual(s1: AccessCode.Schedule?, s2: AccessCode.Schedule?): Boolean {
        return s1 == s2
    }

    private fun safeEqualsIgnoreCase(str1: String, str2: String): Boolean {
        return Strings.equalsIgnoreCase(str1, str2)
    }

    /**
     * Upper-casing then lower-casing each char maps case variants to one form. Example: "aBc" and
     * "AbC" both become "abc".
     */
    private fun foldCase(str: String): String {
        return str.map { Character.toLowerCase(Character.toUpperCase(it)) }.joinToString("")
    }
}
