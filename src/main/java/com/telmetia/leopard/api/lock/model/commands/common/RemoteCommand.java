/*
 * Builds the request objects for remote lock and bridge operations and compares them. Each static
 * factory picks a Type and copies identifiers and tokens from a SenseDevice's attributes into an
 * immutable Data value. The constructor then wraps that Data with the type's command name.
 * Access-code commands first encode the AccessCode to CBOR bytes and store them as a string
 * produced by HexConverter. Serialization goes through the shared Gson from SenseRetrofitBuilder,
 * with JSON keys set by the SerializedName annotations. Equality treats null and empty strings as
 * the same value.
 */
package com.telmetia.leopard.api.lock.model.commands.common;

import co.nstant.in.cbor.CborException;

import com.telmetia.core.operations.support.HexConverter;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.cbor_commands.AccessCodeCborCommandFactory;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.rx.RxOptional;
import com.google.auto.value.AutoValue;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RemoteCommand {

    /**
     * Command Type
     */
    public enum Type {
        /**
         * The string given to each constant is what getCommandName returns and what the
         * constructor stores in the JSON "name" field. Renaming a constant leaves the wire value
         * unchanged, but editing the string changes it.
         */
        CHANGE_LOCK_STATE("changelockstate"),
        GET_ACCESS_CODES("getaccesscodes"),
        ADD_ACCESS_CODE("addaccesscode"),
        UPDATE_ACCESS_CODE("updateaccesscode"),
        DELETE_ACCESS_CODE("deleteaccesscode"),
        DELETE_ALL_ACCESS_CODE("deleteallaccesscode"),
        GET_HISTORY("gethistory"),
        CLEAR_HISTORY("clearhistory"),
        UPDATE_DATETIME("updatelockdatetime"),
        UPDATE_LOCK_FIRMWARE("updatelockfirmware"),
        LINK_LOCK("linklock"),
        UNLINK_LOCK("unlinklock"),
        PING_LOCK("pinglock"),
        PING_BRIDGE("pingbridge"),
        UPDATE_BRIDGE_FIRMWARE("fwupdatebridge"),
        DELETE_BRIDGE("deletebridge");

        /**
         * Public and non-final, so any assignment changes the name used by every later command
         * built with that constant.
         */
        public String mCommand;

        Type(String command) {
            this.mCommand = command;
        }

        public String getCommandName() {
            return mCommand;
        }
    }

    /**
     * Remote Command Data
     */
    @AutoValue
    public static abstract class Data {

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder deviceId(final String deviceId);

            public abstract Builder deviceTypeId(final SenseDevice.DeviceType deviceTypeId);

            public abstract Builder CAT(final String cat);

            public abstract Builder SAT(final String sat);

            public abstract Builder userId(final String userId);

            public abstract Builder lockState(final SenseDeviceAttributes.LockState state);

            public abstract Builder macAddress(final String macAddress);

            /**
             * link and unlink pass the lock's MAC address here as well as to macAddress, so both
             * keys carry the same value.
             */
            public abstract Builder physicalId(final String mac);

            public abstract Builder UUID(final String uuid);

            public abstract Builder accessCode(final String accessCode);

            public abstract Builder accessCodeLength(final String accessCodeLength);

            public abstract Builder firmwareUrl(final String firmwareUrl);

            /**
             * updateLockFirmware stores 1 here when updateNow is true and 0 when it is false.
             */
            public abstract Builder delayUpdate(final Integer delayUpdate);

            public abstract Builder numberOfRecords(final Integer numberOfRecords);

            public abstract Builder startEpoch(final Integer startEpoch);

            public abstract Data build();
        }

        /**
         * This "deviceId" key sits inside the nested "data" object, separate from the outer
         * RemoteCommand.deviceId field.
         */
        @Nullable
        @SerializedName("deviceId")
        public abstract String deviceId();

        /**
         * The JSON key uses a lowercase "t" ("devicetypeId"), unlike the accessor name.
         */
        @Nullable
        @SerializedName("devicetypeId")
        public abstract SenseDevice.DeviceType deviceTypeId();

        @Nullable
        @SerializedName("CAT")
        public abstract String CAT();

        @Nullable
        @SerializedName("SAT")
        public abstract String SAT();

        @Nullable
        @SerializedName("userId")
        public abstract String userId();

        @Nullable
        @SerializedName("state")
        public abstract SenseDeviceAttributes.LockState lockState();

        @Nullable
        @SerializedName("macAddress")
        public abstract String macAddress();

        @Nullable
        @SerializedName("physicalId")
        public abstract String physicalId();

        @Nullable
        @SerializedName("UUID")
        public abstract String UUID();

        @Nullable
        @SerializedName("accessCode")
        public abstract String accessCode();

        @Nullable
        @SerializedName("accessCodeLength")
        public abstract String accessCodeLength();

        /**
         * Serialized under "firmwareVersionURL", not under the accessor's name.
         */
        @Nullable
        @SerializedName("firmwareVersionURL")
        public abstract String firmwareUrl();

        @Nullable
        @SerializedName("delayUpdate")
        public abstract Integer delayUpdate();

        @Nullable
        @SerializedName("numberOfRecords")
        public abstract Integer numberOfRecords();

        @Nullable
        @SerializedName("startEpoch")
        public abstract Integer startEpoch();

        public abstract Builder toBuilder();

        public static Builder builder() {
            return new $AutoValue_RemoteCommand_Data.Builder();
        }

        /**
         * Data is abstract, so Gson needs this generated adapter to read and write instances of
         * the generated subclass.
         */
        public static TypeAdapter<Data> typeAdapter(final Gson gson) {
            return new AutoValue_RemoteCommand_Data.GsonTypeAdapter(gson);
        }

        /**
         * Compares string properties after mapping null to "", so a null deviceId equals an empty
         * one. deviceTypeId is compared by identity, and the Integer properties use
         * Objects.equals. UUID and accessCodeLength take no part, so two factory resets that
         * differ only in the user placed in UUID compare equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == null) return false;

            if (!(o instanceof Data)) return false;

            if (o == this) return true;

            final Data that = Data.class.cast(o);

            final boolean deviceTypeIdEquals = deviceTypeId() == that.deviceTypeId();
            final boolean deviceIdEquals = Strings.nullToEmpty(deviceId()).equals(Strings.nullToEmpty(that.deviceId()));
            final boolean CATequals = Strings.nullToEmpty(CAT()).equals(Strings.nullToEmpty(that.CAT()));
            final boolean userIdEquals = Strings.nullToEmpty(userId()).equals(Strings.nullToEmpty(that.userId()));

            final boolean lockStateEquals;
            final SenseDeviceAttributes.LockState ls = lockState();
            // Two absent states count as equal, while exactly one absent state makes the result
            // false.
            if (ls == null && that.lockState() == null) {
                lockStateEquals = true;
            } else {
                lockStateEquals = (ls != null) && ls.equals(that.lockState());
            }

            final boolean SATequals = Strings.nullToEmpty(SAT()).equals(Strings.nullToEmpty(that.SAT()));
            final boolean macAddrEquals = Strings.nullToEmpty(macAddress()).equals(Strings.nullToEmpty(that.macAddress()));
            final boolean phyIdEquals = Strings.nullToEmpty(physicalId()).equals(Strings.nullToEmpty(that.physicalId()));
            final boolean accCodeEquals = Strings.nullToEmpty(accessCode()).equals(Strings.nullToEmpty(that.accessCode()));
            final boolean urlEquals = Strings.nullToEmpty(firmwareUrl()).equals(Strings.nullToEmpty(that.firmwareUrl()));
            final boolean updateEquals = Objects.equals(delayUpdate(), that.delayUpdate());
            final boolean numRecEquals = Objects.equals(numberOfRecords(), that.numberOfRecords());
            final boolean epochEquals = Objects.equals(startEpoch(), that.startEpoch());

            return deviceIdEquals && deviceTypeIdEquals && CATequals && userIdEquals && lockStateEquals && SATequals
                && macAddrEquals && phyIdEquals && accCodeEquals && urlEquals && updateEquals && numRecEquals
                && epochEquals;
        }

        /**
         * Hashes a subset of the values equals compares, with the same null-to-empty mapping, so
         * equal Data always hash equally. delayUpdate is compared in equals but not hashed, which
         * keeps the contract intact.
         */
        @Override
        public int hashCode() {
            return Objects.hash(Strings.nullToEmpty(deviceId()), deviceTypeId(), Strings.nullToEmpty(CAT()),
                Strings.nullToEmpty(userId()), lockState(), Strings.nullToEmpty(SAT()),
                Strings.nullToEmpty(macAddress()), Strings.nullToEmpty(physicalId()),
                Strings.nullToEmpty(accessCode()), Strings.nullToEmpty(firmwareUrl()), numberOfRecords(),
                startEpoch());
        }
    }

    /**
     * Only the constructor writes name. No code here sets commandId or deviceId, so they stay null
     * unless filled by deserialization or direct assignment; the optional accessors below expose
     * them.
     */
    @SerializedName("name")
    @Nullable
    public String name;

    @SerializedName("commandId")
    @Nullable
    public String commandId;

    @SerializedName("deviceId")
    @Nullable
    public String deviceId;

    @SerializedName("data")
    @Nullable
    public Data data;

    /**
     * Stores the type's wire name rather than the enum itself. data may be null, and commandId and
     * deviceId are left null.
     */
    public RemoteCommand(final Type type, @Nullable final Data data) {
        this.name = type.getCommandName();
        this.data = data;
    }

    /**
     * Calls get() on the lock's attributes, so the lock must carry them. Absent haptic id, MAC,
     * CAT or SAT become "", and an absent device type becomes UNKNOWN.
     */
    @Nonnull
    public static RemoteCommand link(final SenseDevice lock, @Nonnull final String userId) {
        requireNonNull(userId, "link");

        final SenseDeviceAttributes att = lock.attributes().get();

        return new RemoteCommand(Type.LINK_LOCK, RemoteCommand.Data.builder().deviceId(lock.hapticId().or("").get())
            .deviceTypeId(lock.deviceTypeId().or(SenseDevice.DeviceType.UNKNOWN).get())
            .physicalId(att.macAddress().or("").get())
            .macAddress(att.macAddress().or("").get())
            .CAT(att.CAT().or("").get())
            .SAT(att.SAT().or("").get())
            .userId(userId)
            .build());
    }

    /**
     * Same identifiers as link, but no CAT or SAT is sent.
     */
    @Nonnull
    public static RemoteCommand unlink(final SenseDevice lock, @Nonnull final String userId) {
        requireNonNull(userId, "unlink");

        final SenseDeviceAttributes att = lock.attributes().get();

        return new RemoteCommand(Type.UNLINK_LOCK, RemoteCommand.Data.builder().deviceId(lock.hapticId().or("").get())
            .deviceTypeId(lock.deviceTypeId().or(SenseDevice.DeviceType.UNKNOWN).get())
            .physicalId(att.macAddress().or("").get())
            .macAddress(att.macAddress().or("").get())
            .userId(userId)
            .build());
    }

    /**
     * The user id is written to the "UUID" key, not to "userId".
     */
    @Nonnull
    public static RemoteCommand factoryResetBridge(@Nonnull final String userId) {
        requireNonNull(userId, "factoryResetBridge");

        return new RemoteCommand(Type.DELETE_BRIDGE, RemoteCommand.Data.builder().UUID(userId).build());
    }

    @Nonnull
    public static RemoteCommand pingBridge() {
        return new RemoteCommand(Type.PING_BRIDGE, RemoteCommand.Data.builder().build());
    }

    @Nonnull
    public static RemoteCommand pingLock() {
        return new RemoteCommand(Type.PING_LOCK, RemoteCommand.Data.builder().build());
    }

    @Nonnull
    public static RemoteCommand updateBridgeFirmware(final String url, @Nonnull final String userId) {
        requireNonNull(userId, "updateBridgeFirmware");

        return new RemoteCommand(Type.UPDATE_BRIDGE_FIRMWARE, RemoteCommand.Data.builder()
            .firmwareUrl(url)
            .userId(userId)
            .build());
    }

    /**
     * Example: updateNow = true produces "delayUpdate":1, and false produces 0.
     */
    @Nonnull
    public static RemoteCommand updateLockFirmware(final String url, @Nonnull final boolean updateNow,
                                                   @Nonnull final String userId) {
        requireNonNull(userId, "updateLockFirmware");

        return new RemoteCommand(Type.UPDATE_LOCK_FIRMWARE, RemoteCommand.Data.builder()
            .userId(userId)
            .firmwareUrl(url)
            .delayUpdate(updateNow ? 1 : 0)
            .build());
    }

    /**
     * Sends only the haptic id, the requested state, CAT and userId, with no MAC or device type.
     * lock and unlock delegate here after their own userId check, so the check runs twice on those
     * paths.
     */
    @Nonnull
    public static RemoteCommand changeLockState(final SenseDevice lock, @Nonnull final String userId,
                                                final SenseDeviceAttributes.LockState state) {
        requireNonNull(userId, "changeLockState");

        final SenseDeviceAttributes att = lock.attributes().get();
        return new RemoteCommand(Type.CHANGE_LOCK_STATE, RemoteCommand.Data.builder()
            .deviceId(lock.hapticId().or("").get())
            .lockState(state)
            .CAT(att.CAT().or("").get())
            .userId(userId)
            .build());
    }

    @Nonnull
    public static RemoteCommand lock(final SenseDevice lock, @Nonnull final String userId) {
        requireNonNull(userId, "lock");

        return RemoteCommand.changeLockState(lock, userId, SenseDeviceAttributes.LockState.LOCKED);
    }

    @Nonnull
    public static RemoteCommand unlock(final SenseDevice lock, @Nonnull final String userId) {
        requireNonNull(userId, "unlock");

        return RemoteCommand.changeLockState(lock, userId, SenseDeviceAttributes.LockState.UNLOCKED);
    }

    /**
     * Carries only identifiers, CAT and userId; the codes come back in the response.
     */
    @Nonnull
    public static RemoteCommand getAccessCodes(final SenseDevice lock, @Nonnull final String userId) {
        requireNonNull(userId, "getAccessCodes");

        final SenseDeviceAttributes att = lock.attributes().get();
        return new RemoteCommand(Type.GET_ACCESS_CODES, RemoteCommand.Data.builder()
            .deviceId(lock.hapticId().or("").get())
            .CAT(att.CAT().or("").get())
            .userId(userId)
            .build());
    }

    /**
     * The CBOR payload is built for ADD_ACCESS_CODE, and any CborException from encoding
     * propagates before a command exists. Unlike update and delete, this sends accessCodeLength
     * and no deviceId.
     */
    @Nonnull
    public static RemoteCommand addAccessCode(final SenseDevice lock, @Nonnull final String userId,
                                               final AccessCode accessCode) throws CborException {
        requireNonNull(userId, "addAccessCode");

        final SenseDeviceAttributes att = lock.attributes().get();
        final byte[] cbor = AccessCodeCborCommandFactory.cborCommandForAccessCode(accessCode, Type.ADD_ACCESS_CODE);

        return new RemoteCommand(Type.ADD_ACCESS_CODE, RemoteCommand.Data.builder()
            .CAT(att.CAT().or("").get())
            .userId(userId)
            .accessCode(HexConverter.bytesToString(cbor))
            .accessCodeLength(String.valueOf(accessCode.getAccessCodeLength()))
            .build());
    }

    /**
     * Encodes the code with the DELETE_ACCESS_CODE type, so the payload differs from the add
     * payload for the same code; no length is sent.
     */
    @Nonnull
    public static RemoteCommand deleteAccessCode(final SenseDevice lock, @Nonnull final String userId,
                                                 final AccessCode accessCode)
        throws CborException {
        requireNonNull(userId, "deleteAccessCode");

        final SenseDeviceAttributes att = lock.attributes().get();
        final byte[] cbor = AccessCodeCborCommandFactory.cborCommandForAccessCode(accessCode,
            Type.DELETE_ACCESS_CODE);

        return new RemoteCommand(Type.DELETE_ACCESS_CODE, RemoteCommand.Data.builder()
            .deviceId(lock.hapticId().or("").get())
            .CAT(att.CAT().or("").get())
            .accessCode(HexConverter.bytesToString(cbor))
            .userId(userId)
            .build());
    }

    /**
     * Same fields as delete, but the CBOR is built for UPDATE_ACCESS_CODE.
     */
    @Nonnull
    public static RemoteCommand updateAccessCode(final SenseDevice lock, @Nonnull final String userId,
                                                 final AccessCode accessCode)
        throws CborException {
        requireNonNull(userId, "updateAccessCode");

        final SenseDeviceAttributes att = lock.attributes().get();
        final byte[] cbor = AccessCodeCborCommandFactory
            .cborCommandForAccessCode(accessCode, Type.UPDATE_ACCESS_CODE);

        return new RemoteCommand(Type.UPDATE_ACCESS_CODE, RemoteCommand.Data.builder()
            .deviceId(lock.hapticId().or("").get())
            .CAT(att.CAT().or("").get())
            .userId(userId)
            .accessCode(HexConverter.bytesToString(cbor))
            .build());
    }

    /**
     * numOfRecords is always set, while a null startEpoch leaves that property unset.
     */
    @Nonnull
    public static RemoteCommand readLogs(final SenseDevice lock, @Nonnull final String userId, final int numOfRecords,
                                         @Nullable final Integer startEpoch) {
        requireNonNull(userId, "readLogs");

        final SenseDeviceAttributes att = lock.attributes().get();
        return new RemoteCommand(Type.GET_HISTORY, RemoteCommand.Data.builder()
            .deviceId(lock.hapticId().or("").get())
            .CAT(att.CAT().or("").get())
            .userId(userId)
            .numberOfRecords(numOfRecords)
            .startEpoch(startEpoch)
            .build());
    }

    /**
     * Sends no date or time value, only the lock identifiers and the user.
     */
    @Nonnull
    public static RemoteCommand updateDateTime(final SenseDevice lock, @Nonnull final String userId) {
        requireNonNull(userId, "updateDateTime");

        final SenseDeviceAttributes att = lock.attributes().get();
        return new RemoteCommand(Type.UPDATE_DATETIME, RemoteCommand.Data.builder()
            .deviceId(lock.hapticId().or("").get())
            .CAT(att.CAT().or("").get())
            .userId(userId)
            .build());
    }

    /**
     * Required non null predicate.
     *
     * @param userId The user id
     * @param methodName The method name to help identify if a callstack causes a null exception
     */
    public static void requireNonNull(@Nonnull final String userId, final String methodName) {
        // Example: requireNonNull(null, "link") throws NullPointerException with message "[null]
        // userId found for link".
        Objects.requireNonNull(userId, String.format("[null] userId found for %s", methodName));
    }

    /**
     * Wraps the possibly null field, which the factories never set.
     */
    public RxOptional<String> commandId() {
        return RxOptional.maybe(commandId);
    }

    public RxOptional<String> deviceId() {
        return RxOptional.maybe(deviceId);
    }

    /**
     * Never returns null, so equals and hashCode can call methods on the name directly.
     */
    @Nonnull
    public String getName() {
        return Strings.nullToEmpty(name);
    }

    @Nullable
    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        // Gives the JSON form produced by the shared Gson, so the output follows the
        // SerializedName keys.
        return SenseRetrofitBuilder.getGson().toJson(this);
    }

    @Override
    public int hashCode() {
        // Uses only the name and Data, matching equals, so commandId and deviceId never affect
        // hashing.
        return Objects.hash(getName(), getData());
    }

    @Override
    public boolean equals(Object o) {
        // commandId and deviceId are not compared, so a reply echoing a command with its id still
        // equals the original request.
        if (o == null) return false;
        if (!(o instanceof RemoteCommand)) return false;
        if (o == this) return true;

        final RemoteCommand that = (RemoteCommand) o;
        final boolean coreEquals =  getName().equals(that.getName());
        final boolean dataEquals;
        if (getData() == null) {
            dataEquals = that.getData() == null;
        } else {
           // getData() is non-null in this branch, so when the other Data is null the fallback
           // evaluates to false.
           dataEquals = that.getData() != null ? getData().equals(that.getData()) : getData() == null;
        }

        return coreEquals && dataEquals;
    }
}
