/*
 * Holds fifteen optional values as final fields, each exposed through an accessor whose Gson
 * @SerializedName annotation gives its JSON key, and supplies a mutable Builder for making and
 * copying instances. Builder.build hands every collected value to AutoValue_RemoteCommand_Data to
 * make a new instance. toBuilder goes the other way, seeding a Builder with every current value so
 * a caller can change a few and build again. No value is checked, so any of them may be null, and
 * a Builder with nothing set builds an instance whose fields are all null.
 */
package com.telmetia.leopard.model.lock.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

/**
 * Abstract with a package-private constructor, so instances come only from a subclass in this
 * package, such as the AutoValue_RemoteCommand_Data that Builder.build creates.
 */
abstract class $AutoValue_RemoteCommand_Data extends RemoteCommand.Data {

  private final String uuid;

  private final String deviceId;

  private final String cat;

  /**
   * Read from and written to the JSON key "devicetypeId", with a lower-case t, per the accessor's
   * annotation.
   */
  private final SenseDevice.DeviceType deviceTypeId;

  private final String userId;

  /**
   * Mapped to the JSON key "state" rather than "lockState".
   */
  private final SenseDeviceAttributes.LockState lockState;

  private final String sat;

  private final String macAddress;

  private final String physicalId;

  private final String accessCode;

  /**
   * Held as a String, so nothing enforces a numeric value or range here.
   */
  private final String accessCodeLength;

  private final String firmwareUrl;

  private final Integer delayUpdate;

  private final Integer numberOfRecords;

  private final Integer startEpoch;

  /**
   * Stores each argument as given, with no null check or copy. The same fifteen-value order is
   * used by build and toString, so a new field must go in at the matching position in all three.
   */
  $AutoValue_RemoteCommand_Data(
      @Nullable String uuid,
      @Nullable String deviceId,
      @Nullable String cat,
      @Nullable SenseDevice.DeviceType deviceTypeId,
      @Nullable String userId,
      @Nullable SenseDeviceAttributes.LockState lockState,
      @Nullable String sat,
      @Nullable String macAddress,
      @Nullable String physicalId,
      @Nullable String accessCode,
      @Nullable String accessCodeLength,
      @Nullable String firmwareUrl,
      @Nullable Integer delayUpdate,
      @Nullable Integer numberOfRecords,
      @Nullable Integer startEpoch) {

    this.uuid = uuid;

    this.deviceId = deviceId;

    this.cat = cat;

    this.deviceTypeId = deviceTypeId;

    this.userId = userId;

    this.lockState = lockState;

    this.sat = sat;

    this.macAddress = macAddress;

    this.physicalId = physicalId;

    this.accessCode = accessCode;

    this.accessCodeLength = accessCodeLength;

    this.firmwareUrl = firmwareUrl;

    this.delayUpdate = delayUpdate;

    this.numberOfRecords = numberOfRecords;

    this.startEpoch = startEpoch;
  }

  @Nullable
  @SerializedName(value = "accessCode")
  @Override
  public String accessCode() {
    return accessCode;
  }

  @Nullable
  @SerializedName(value = "accessCodeLength")
  @Override
  public String accessCodeLength() {
    return accessCodeLength;
  }

  /**
   * Gson uses the upper-case key "CAT" here; the SAT and UUID accessors below follow the same
   * upper-case pattern.
   */
  @Nullable
  @SerializedName(value = "CAT")
  @Override
  public String cat() {
    return cat;
  }

  @Nullable
  @SerializedName(value = "delayUpdate")
  @Override
  public Integer delayUpdate() {
    return delayUpdate;
  }

  @Nullable
  @SerializedName(value = "deviceId")
  @Override
  public String deviceId() {
    return deviceId;
  }

  @Nullable
  @SerializedName(value = "devicetypeId")
  @Override
  public SenseDevice.DeviceType deviceTypeId() {
    return deviceTypeId;
  }

  /**
   * The JSON key is "firmwareVersionURL", not the accessor name, so payloads must use that
   * spelling.
   */
  @Nullable
  @SerializedName(value = "firmwareVersionURL")
  @Override
  public String firmwareUrl() {
    return firmwareUrl;
  }

  @Nullable
  @SerializedName(value = "state")
  @Override
  public SenseDeviceAttributes.LockState lockState() {
    return lockState;
  }

  @Nullable
  @SerializedName(value = "macAddress")
  @Override
  public String macAddress() {
    return macAddress;
  }

  @Nullable
  @SerializedName(value = "numberOfRecords")
  @Override
  public Integer numberOfRecords() {
    return numberOfRecords;
  }

  @Nullable
  @SerializedName(value = "physicalId")
  @Override
  public String physicalId() {
    return physicalId;
  }

  @Nullable
  @SerializedName(value = "SAT")
  @Override
  public String sat() {
    return sat;
  }

  @Nullable
  @SerializedName(value = "startEpoch")
  @Override
  public Integer startEpoch() {
    return startEpoch;
  }

  @Override
  public RemoteCommand.Data.Builder toBuilder() {
    // Passes this to the private copying constructor, so the new Builder starts with all fifteen
    // current values; because the fields here are final, later Builder changes never reach this
    // instance.
    return new $AutoValue_RemoteCommand_Data.Builder(this);
  }

  @Override
  public String toString() {
    // Prints every field in constructor order, with null for unset ones; a Data with only uuid
    // "u1" set prints as Data{uuid=u1, deviceId=null, ...} through startEpoch=null.
    return "Data{"
        + "uuid=" + uuid + ", "
        + "deviceId=" + deviceId + ", "
        + "cat=" + cat + ", "
        + "deviceTypeId=" + deviceTypeId + ", "
        + "userId=" + userId + ", "
        + "lockState=" + lockState + ", "
        + "sat=" + sat + ", "
        + "macAddress=" + macAddress + ", "
        + "physicalId=" + physicalId + ", "
        + "accessCode=" + accessCode + ", "
        + "accessCodeLength=" + accessCodeLength + ", "
        + "firmwareUrl=" + firmwareUrl + ", "
        + "delayUpdate=" + delayUpdate + ", "
        + "numberOfRecords=" + numberOfRecords + ", "
        + "startEpoch=" + startEpoch
        + "}";
  }

  @Nullable
  @SerializedName(value = "userId")
  @Override
  public String userId() {
    return userId;
  }

  @Nullable
  @SerializedName(value = "UUID")
  @Override
  public String uuid() {
    return uuid;
  }

  /**
   * Mutable and unsynchronized; each setter stores its argument and returns this for chaining, and
   * calling the same setter twice keeps only the later value.
   */
  static final class Builder extends RemoteCommand.Data.Builder {
    private String uuid;
    private String deviceId;
    private String cat;
    private SenseDevice.DeviceType deviceTypeId;
    private String userId;
    private SenseDeviceAttributes.LockState lockState;
    private String sat;
    private String macAddress;
    private String physicalId;
    private String accessCode;
    private String accessCodeLength;
    private String firmwareUrl;
    private Integer delayUpdate;
    private Integer numberOfRecords;
    private Integer startEpoch;

    /**
     * Leaves every field null, so any value not set before build stays null in the result.
     */
    Builder() {
    }

    /**
     * Copies through the accessors of source rather than its fields, so any RemoteCommand.Data
     * implementation can seed a Builder.
     */
    private Builder(RemoteCommand.Data source) {
      this.uuid = source.uuid();
      this.deviceId = source.deviceId();
      this.cat = source.cat();
      this.deviceTypeId = source.deviceTypeId();
      this.userId = source.userId();
      this.lockState = source.lockState();
      this.sat = source.sat();
      this.macAddress = source.macAddress();
      this.physicalId = source.physicalId();
      this.accessCode = source.accessCode();
      this.accessCodeLength = source.accessCodeLength();
      this.firmwareUrl = source.firmwareUrl();
      this.delayUpdate = source.delayUpdate();
      this.numberOfRecords = source.numberOfRecords();
      this.startEpoch = source.startEpoch();
    }

    @Override
    public RemoteCommand.Data.Builder accessCode(String accessCode) {
      this.accessCode = accessCode;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder accessCodeLength(String accessCodeLength) {
      this.accessCodeLength = accessCodeLength;
      return this;
    }

    @Override
    public RemoteCommand.Data build() {
      // Can be called more than once; each call makes a new instance from the values held at that
      // moment, and later setter calls do not change instances already built.
      return new AutoValue_RemoteCommand_Data(
          this.uuid,
          this.deviceId,
          this.cat,
          this.deviceTypeId,
          this.userId,
          this.lockState,
          this.sat,
          this.macAddress,
          this.physicalId,
          this.accessCode,
          this.accessCodeLength,
          this.firmwareUrl,
          this.delayUpdate,
          this.numberOfRecords,
          this.startEpoch);
    }

    @Override
    public RemoteCommand.Data.Builder cat(String cat) {
      this.cat = cat;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder delayUpdate(Integer delayUpdate) {
      this.delayUpdate = delayUpdate;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder deviceTypeId(SenseDevice.DeviceType deviceTypeId) {
      this.deviceTypeId = deviceTypeId;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder firmwareUrl(String firmwareUrl) {
      this.firmwareUrl = firmwareUrl;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder lockState(SenseDeviceAttributes.LockState lockState) {
      this.lockState = lockState;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder macAddress(String macAddress) {
      this.macAddress = macAddress;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder numberOfRecords(Integer numberOfRecords) {
      this.numberOfRecords = numberOfRecords;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder physicalId(String physicalId) {
      this.physicalId = physicalId;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder sat(String sat) {
      this.sat = sat;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder startEpoch(Integer startEpoch) {
      this.startEpoch = startEpoch;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public RemoteCommand.Data.Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }
  }

}
