/*
 * Builds and compares JSON remote commands for a lock or bridge. Each static creator copies
 * identifiers from a SenseDevice and its attributes into an immutable Data value, pairs it with a
 * command name from RemoteCommandType, and returns a RemoteCommand that Gson serializes under the
 * keys name, data, commandId and deviceId. The access-code creators first CBOR-encode the
 * AccessCode and carry those bytes as a string in Data.accessCode. Equality for both classes
 * treats null strings as empty strings, and RemoteCommand equality depends only on the command
 * name and the Data value.
 */
package com.telmetia.leopard.model.lock.data;

import app.reflect.AccessCodeCborBridge;
import app.reflect.BytesToStringConverter;

import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.enums.RemoteCommandType;
import com.telmetia.leopard.model.accesscode.AccessCode;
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
   * Immutable payload whose abstract accessors AutoValue implements. Every property is nullable,
   * so each creator sets only the keys its command needs and the rest stay null.
   */
  @AutoValue
  public static abstract class Data {

    /**
     * Returns a fresh generated builder. Since no property is required, build() succeeds with
     * nothing set, which pingBridge and pingLock rely on to send an empty payload.
     */
    public static Builder builder() {
      return new $AutoValue_RemoteCommand_Data.Builder();
    }

    public static TypeAdapter<Data> typeAdapter(Gson gson) {
      return new AutoValue_RemoteCommand_Data.GsonTypeAdapter(gson);
    }

    @SerializedName("accessCode")
    @Nullable
    public abstract String accessCode();

    @SerializedName("accessCodeLength")
    @Nullable
    public abstract String accessCodeLength();

    @SerializedName("CAT")
    @Nullable
    public abstract String cat();

    /**
     * Carries 1 or 0 when set by updateLockFirmware.
     */
    @SerializedName("delayUpdate")
    @Nullable
    public abstract Integer delayUpdate();

    @SerializedName("deviceId")
    @Nullable
    public abstract String deviceId();

    /**
     * The link and unlink creators fall back to DeviceType.UNKNOWN when the device has no type.
     */
    @SerializedName("devicetypeId")
    @Nullable
    public abstract SenseDevice.DeviceType deviceTypeId();

    /**
     * Compares strings with null and "" treated as equal, so a deviceId of null matches a deviceId
     * of "". The device type is compared by identity, and the lock state and the Integers by
     * value. uuid and accessCodeLength take no part, so two payloads that differ only in those
     * fields are equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == null) {
        return false;
      }
      if (!(o instanceof Data)) {
        return false;
      }
      if (o == this) {
        return true;
      }
      Data other = Data.class.cast(o);
      boolean deviceTypeIdMatches = deviceTypeId() == other.deviceTypeId();
      boolean deviceIdMatches =
          Strings.nullToEmpty(deviceId()).equals(Strings.nullToEmpty(other.deviceId()));
      boolean catMatches = Strings.nullToEmpty(cat()).equals(Strings.nullToEmpty(other.cat()));
      boolean userIdMatches =
          Strings.nullToEmpty(userId()).equals(Strings.nullToEmpty(other.userId()));
      // The lock state matches when both sides are null or when the two values are equal; null on
      // only one side gives false.
      SenseDeviceAttributes.LockState state = lockState();
      boolean lockStateMatches =
          state == null && other.lockState() == null
              || state != null && state.equals(other.lockState());
      boolean satMatches = Strings.nullToEmpty(sat()).equals(Strings.nullToEmpty(other.sat()));
      boolean macAddressMatches =
          Strings.nullToEmpty(macAddress()).equals(Strings.nullToEmpty(other.macAddress()));
      boolean physicalIdMatches =
          Strings.nullToEmpty(physicalId()).equals(Strings.nullToEmpty(other.physicalId()));
      boolean accessCodeMatches =
          Strings.nullToEmpty(accessCode()).equals(Strings.nullToEmpty(other.accessCode()));
      boolean firmwareUrlMatches =
          Strings.nullToEmpty(firmwareUrl()).equals(Strings.nullToEmpty(other.firmwareUrl()));
      boolean delayUpdateMatches = Objects.equals(delayUpdate(), other.delayUpdate());
      boolean numberOfRecordsMatches = Objects.equals(numberOfRecords(), other.numberOfRecords());
      boolean startEpochMatches = Objects.equals(startEpoch(), other.startEpoch());
      return deviceIdMatches
          && deviceTypeIdMatches
          && catMatches
          && userIdMatches
          && lockStateMatches
          && satMatches
          && macAddressMatches
          && physicalIdMatches
          && accessCodeMatches
          && firmwareUrlMatches
          && delayUpdateMatches
          && numberOfRecordsMatches
          && startEpochMatches;
    }

    @SerializedName("firmwareVersionURL")
    @Nullable
    public abstract String firmwareUrl();

    /**
     * Hashes the same null-to-empty normalised strings that equals compares, so equal payloads
     * hash alike. userId and delayUpdate are omitted; that only allows more collisions and does
     * not break the equals contract.
     */
    @Override
    public int hashCode() {
      return Objects.hash(Strings.nullToEmpty(deviceId()), deviceTypeId(),
          Strings.nullToEmpty(cat()), lockState(), Strings.nullToEmpty(sat()),
          Strings.nullToEmpty(macAddress()), Strings.nullToEmpty(physicalId()),
          Strings.nullToEmpty(accessCode()), Strings.nullToEmpty(firmwareUrl()),
          numberOfRecords(), startEpoch());
    }

    /**
     * Set by changeLockState to LOCKED or UNLOCKED.
     */
    @SerializedName("state")
    @Nullable
    public abstract SenseDeviceAttributes.LockState lockState();

    @SerializedName("macAddress")
    @Nullable
    public abstract String macAddress();

    @SerializedName("numberOfRecords")
    @Nullable
    public abstract Integer numberOfRecords();

    @SerializedName("physicalId")
    @Nullable
    public abstract String physicalId();

    /**
     * Among the creators here, only link fills this field.
     */
    @SerializedName("SAT")
    @Nullable
    public abstract String sat();

    @SerializedName("startEpoch")
    @Nullable
    public abstract Integer startEpoch();

    @SerializedName("userId")
    @Nullable
    public abstract String userId();

    /**
     * factoryResetBridge stores the bridge MAC address in this UUID key.
     */
    @SerializedName("UUID")
    @Nullable
    public abstract String uuid();

    /**
     * Returns a builder pre-filled with this payload's values, so a copy can be made with some
     * fields changed.
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

      public abstract Data build();

      public abstract Builder accessCode(String accessCode);

      public abstract Builder accessCodeLength(String accessCodeLength);

      public abstract Builder cat(String cat);

      public abstract Builder delayUpdate(Integer delayUpdate);

      public abstract Builder deviceId(String deviceId);

      public abstract Builder deviceTypeId(SenseDevice.DeviceType deviceTypeId);

      public abstract Builder firmwareUrl(String firmwareUrl);

      public abstract Builder lockState(SenseDeviceAttributes.LockState lockState);

      public abstract Builder macAddress(String macAddress);

      public abstract Builder numberOfRecords(Integer numberOfRecords);

      public abstract Builder physicalId(String physicalId);

      public abstract Builder sat(String sat);

      public abstract Builder startEpoch(Integer startEpoch);

      public abstract Builder userId(String userId);

      public abstract Builder uuid(String uuid);
    }
  }

  /**
   * May be null, because the constructor accepts a null Data.
   */
  @SerializedName("data")
  @Nullable
  private Data data;
  /**
   * The constructor leaves this null; it gets a value only when Gson fills the object from JSON
   * that carries a commandId key.
   */
  @SerializedName("commandId")
  @Nullable
  private String commandId;
  @SerializedName("name")
  @Nullable
  private String name;
  /**
   * This is separate from Data.deviceId, is not set by the constructor, and is ignored by equals
   * and hashCode.
   */
  @SerializedName("deviceId")
  @Nullable
  public String deviceId;

  /**
   * Constructor invoked by static creators.
   *
   * @param type the type of remote command
   * @param data the data to include with remote command
   */
  public RemoteCommand(RemoteCommandType type, @Nullable Data data) {
    // Stores the command's wire name rather than the enum, so equality is decided by that string.
    this.name = type.getCommandName();
    this.data = data;
  }

  // *************************************************************************************
  // STATIC CREATORS - name || args
  // *************************************************************************************
  @Nonnull
  public static RemoteCommand addAccessCode(
      SenseDevice device,
      @Nonnull String userId,
      AccessCode accessCode)
      throws CborException {
    // The anonymous class exists only so its enclosing method can be read, which makes the failure
    // message name this creator: a null userId throws NullPointerException with "[null] userId
    // found for addAccessCode". None of the other creators run this check.
    requireNonNull(userId, new Object() {}.getClass().getEnclosingMethod().getName());
    // When the device has no attributes, a new SenseDeviceAttributes object is used instead, so
    // the cat lookup below still runs and yields "" when no cat is present.
    SenseDeviceAttributes sd = device.attributes().or(new SenseDeviceAttributes()).get();
    // The encoding is tagged with ADD_ACCESS_CODE; a CborException from the encoder propagates to
    // the caller.
    byte[] cborEncodedCommand =
        AccessCodeCborBridge.cborCommandForAccessCode(accessCode, RemoteCommandType.ADD_ACCESS_CODE);
    // Unlike deleteAccessCode and updateAccessCode, this payload has no deviceId and does carry
    // the code length as a decimal string; for example, a length of 6 is sent as "6".
    return new RemoteCommand(
        RemoteCommandType.ADD_ACCESS_CODE,
        RemoteCommand.Data.builder()
            .cat(sd.cat().or("").get())
            .userId(userId)
            .accessCode(BytesToStringConverter.bytesToString(cborEncodedCommand))
            .accessCodeLength(String.valueOf(accessCode.getAccessCodeLength()))
            .build());
  }

  /**
   * Shared by lock and unlock, which differ only in the LockState they pass in.
   */
  @Nonnull
  private static RemoteCommand changeLockState(
      SenseDevice device,
      @Nonnull String userId,
      SenseDeviceAttributes.LockState state) {
    SenseDeviceAttributes sd = device.attributes().or(new SenseDeviceAttributes()).get();
    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .deviceId(device.deviceId().or("").get())
            .lockState(state)
            .cat(sd.cat().or("").get())
            .userId(userId)
            .build();
    return new RemoteCommand(RemoteCommandType.CHANGE_LOCK_STATE, data);
  }

  /**
   * Null-aware comparison of the two payloads. Both null gives true and exactly one null gives
   * false; otherwise the result comes from Data.equals. In the else branch getData() is non-null,
   * so the null arm of the ternary always yields false.
   */
  private boolean checkIfDataMatches(RemoteCommand remoteCommand) {
    if (getData() == null) {
      return !(remoteCommand.getData() != null);
    } else {
      return (remoteCommand.getData() == null)
          ? getData() == null
          : getData().equals(remoteCommand.getData());
    }
  }

  /**
   * Sends deviceId and the CBOR-encoded code, but not the code length that addAccessCode includes.
   */
  @Nonnull
  public static RemoteCommand deleteAccessCode(
      SenseDevice device,
      @Nonnull String userId,
      AccessCode accessCode)
      throws CborException {
    SenseDeviceAttributes sd = device.attributes().or(new SenseDeviceAttributes()).get();
    byte[] cborEncodedCommand =
        AccessCodeCborBridge.cborCommandForAccessCode(accessCode, RemoteCommandType.DELETE_ACCESS_CODE);
    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .deviceId(device.deviceId().or("").get())
            .cat(sd.cat().or("").get())
            .accessCode(BytesToStringConverter.bytesToString(cborEncodedCommand))
            .userId(userId)
            .build();
    return new RemoteCommand(RemoteCommandType.DELETE_ACCESS_CODE, data);
  }

  /**
   * Only the UUID key is filled, holding the bridge MAC address, and the command is sent as
   * DELETE_BRIDGE.
   */
  @Nonnull
  public static RemoteCommand factoryResetBridge(@Nonnull String bridgeMac) {
    RemoteCommand.Data data = RemoteCommand.Data.builder().uuid(bridgeMac).build();
    return new RemoteCommand(RemoteCommandType.DELETE_BRIDGE, data);
  }

  @Nonnull
  public static RemoteCommand getAccessCodes(SenseDevice device, @Nonnull String userId) {
    SenseDeviceAttributes sd = device.attributes().or(new SenseDeviceAttributes()).get();
    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .deviceId(device.deviceId().or("").get())
            .cat(sd.cat().or("").get())
            .userId(userId)
            .build();
    return new RemoteCommand(RemoteCommandType.GET_ACCESS_CODES, data);
  }

  /**
   * Both physicalId and macAddress take the attributes' MAC address, falling back to "" when it is
   * absent. This is the only creator that also sends SAT.
   */
  @Nonnull
  public static RemoteCommand link(SenseDevice device, @Nonnull String userId) {
    SenseDeviceAttributes sdAttrs =
        device.attributes().or(new SenseDeviceAttributes()).get();
    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .deviceId(device.deviceId().or("").get())
            .deviceTypeId(device.deviceTypeId().or(SenseDevice.DeviceType.UNKNOWN).get())
            .physicalId(sdAttrs.macAddress().or("").get())
            .macAddress(sdAttrs.macAddress().or("").get())
            .cat(sdAttrs.cat().or("").get())
            .sat(sdAttrs.sat().or("").get())
            .userId(userId)
            .build();
    return new RemoteCommand(RemoteCommandType.LINK_LOCK, data);
  }

  @Nonnull
  public static RemoteCommand lock(SenseDevice device, @Nonnull String userId) {
    return changeLockState(device, userId, SenseDeviceAttributes.LockState.LOCKED);
  }

  /**
   * Sends a non-null Data with every property null rather than null data, so any two bridge pings
   * compare equal.
   */
  @Nonnull
  public static RemoteCommand pingBridge() {
    return new RemoteCommand(RemoteCommandType.PING_BRIDGE, RemoteCommand.Data.builder().build());
  }

  @Nonnull
  public static RemoteCommand pingLock() {
    return new RemoteCommand(RemoteCommandType.PING_LOCK, RemoteCommand.Data.builder().build());
  }

  /**
   * numberOfRecords is boxed into the Integer field. A null startEpoch leaves that key unset, and
   * equals then treats it as matching only another null.
   */
  @Nonnull
  public static RemoteCommand readLogs(
      SenseDevice device,
      @Nonnull String userId,
      int numberOfRecords,
      @Nullable Integer startEpoch) {
    SenseDeviceAttributes sd = device.attributes().or(new SenseDeviceAttributes()).get();
    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .deviceId(device.deviceId().or("").get())
            .cat(sd.cat().or("").get())
            .userId(userId)
            .numberOfRecords(numberOfRecords)
            .startEpoch(startEpoch)
            .build();
    return new RemoteCommand(RemoteCommandType.GET_HISTORY, data);
  }

  /**
   * Throws NullPointerException with the trace embedded in its message when userId is null;
   * otherwise it does nothing.
   */
  public static void requireNonNull(@Nonnull String userId, String trace) {
    Objects.requireNonNull(userId, String.format("[null] userId found for %s", trace));
  }

  /**
   * Builds the same identity fields as link, but without CAT or SAT.
   */
  @Nonnull
  public static RemoteCommand unlink(SenseDevice device,@Nonnull  String userId) {
    SenseDeviceAttributes sdAttrs =
        device.attributes().or(new SenseDeviceAttributes()).get();

    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .deviceId(device.deviceId().or("").get())
            .deviceTypeId(device.deviceTypeId().or(SenseDevice.DeviceType.UNKNOWN).get())
            .physicalId(sdAttrs.macAddress().or("").get())
            .macAddress(sdAttrs.macAddress().or("").get())
            .userId(userId)
            .build();
    return new RemoteCommand(RemoteCommandType.UNLINK_LOCK, data);
  }

  @Nonnull
  public static RemoteCommand unlock(SenseDevice device, @Nonnull String userId) {
    return changeLockState(device, userId, SenseDeviceAttributes.LockState.UNLOCKED);
  }

  /**
   * The encoding is tagged with UPDATE_ACCESS_CODE. As with deleteAccessCode, no code length is
   * sent.
   */
  @Nonnull
  public static RemoteCommand updateAccessCode(
      SenseDevice device,
      @Nonnull String userId,
      AccessCode accessCode)
      throws CborException {
    SenseDeviceAttributes sd = device.attributes().or(new SenseDeviceAttributes()).get();
    byte[] cborEncodedCommand =
        AccessCodeCborBridge.cborCommandForAccessCode(accessCode, RemoteCommandType.UPDATE_ACCESS_CODE);
    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .deviceId(device.deviceId().or("").get())
            .cat(sd.cat().or("").get())
            .userId(userId)
            .accessCode(BytesToStringConverter.bytesToString(cborEncodedCommand))
            .build();
    return new RemoteCommand(RemoteCommandType.UPDATE_ACCESS_CODE, data);
  }

  /**
   * Carries no device identifiers at all, only the firmware URL and the user.
   */
  @Nonnull
  public static RemoteCommand updateBridgeFirmware(
      String url,
      @Nonnull String userId) {
    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .firmwareUrl(url)
            .userId(userId)
            .build();
    return new RemoteCommand(RemoteCommandType.UPDATE_BRIDGE_FIRMWARE, data);
  }

  @Nonnull
  public static RemoteCommand updateDateTime(SenseDevice device, @Nonnull String userId) {
    SenseDeviceAttributes sd = device.attributes().or(new SenseDeviceAttributes()).get();
    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .deviceId(device.deviceId().or("").get())
            .cat(sd.cat().or("").get())
            .userId(userId)
            .build();
    return new RemoteCommand(RemoteCommandType.UPDATE_DATETIME, data);
  }

  /**
   * delayUpdate is sent as an integer: true becomes 1 and false becomes 0.
   */
  @Nonnull
  public static RemoteCommand updateLockFirmware(
      String url,
      @Nonnull boolean delayUpdate,
      @Nonnull String userId) {
    RemoteCommand.Data data =
        RemoteCommand.Data.builder()
            .userId(userId)
            .firmwareUrl(url)
            .delayUpdate(delayUpdate ? 1 : 0)
            .build();

    return new RemoteCommand(RemoteCommandType.UPDATE_LOCK_FIRMWARE, data);
  }

  // *************************************************************************************
  // ACCESSORS + OTHER STUFF ...
  // *************************************************************************************
  public RxOptional<String> commandId() {
    // The result is absent for commands built locally, because the constructor never sets
    // commandId.
    return RxOptional.maybe(commandId);
  }

  /**
   * Returns false for null or for any object that is not a RemoteCommand, and true for the same
   * instance. Otherwise both the names (null read as "") and the payloads must match, the payloads
   * via checkIfDataMatches. commandId and deviceId are ignored.
   */
  @Override
  public boolean equals(Object obj) {
    boolean nameCheck = false;
    boolean dataCheck = false;
    boolean maintainCheck = false;
    RemoteCommand other;
    if (obj == null) {
      return nameCheck;
    }
    if ((obj instanceof RemoteCommand) == false) {
      return nameCheck;
    }
    if (obj == this) {
      return !nameCheck;
    }
    other = RemoteCommand.class.cast(obj);
    nameCheck = getName().equals(other.getName());
    dataCheck = checkIfDataMatches(other);
    if (nameCheck && dataCheck) {
      maintainCheck = true;
    }
    return maintainCheck;
  }

  @Nullable
  public Data getData() {
    return data;
  }

  public RxOptional<String> getDeviceId() {
    return RxOptional.maybe(deviceId);
  }

  @Nonnull
  public String getName() {
    // A name missing from parsed JSON comes back as "" rather than null, which lets equals call
    // equals on it directly.
    return Strings.nullToEmpty(name);
  }

  @Override
  public int hashCode() {
    // Uses the same two parts that equals compares; a null payload hashes as a null element.
    return Objects.hash(getName(), getData());
  }

  @Override
  public String toString() {
      // Serializes the whole object with the shared Gson, including commandId and deviceId, which
      // equality ignores.
      return SenseRetrofitBuilder.getGson().toJson(RemoteCommand.this);
  }
}
