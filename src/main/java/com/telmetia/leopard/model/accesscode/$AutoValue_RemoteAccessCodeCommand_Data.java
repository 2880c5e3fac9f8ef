/*
 * Immutable value holder for the data of a remote access-code command: eleven nullable properties
 * fixed at construction, each exposed through an accessor that carries its JSON name. A nested
 * builder collects values through chained setters, and build() passes them to
 * AutoValue_RemoteAccessCodeCommand_Data's constructor; toBuilder() goes the other way, seeding a
 * builder from an existing instance so a changed copy can be made without touching the original.
 */
package com.telmetia.leopard.model.accesscode;

import javax.annotation.Nullable;

/**
 * Abstract, so instances come only through a subclass; every field is final and none is checked
 * for null, so any property may be absent.
 */
abstract class $AutoValue_RemoteAccessCodeCommand_Data extends RemoteAccessCodeCommand.Data {

  private final String deviceId;
  /**
   * Boxed types let each number be null, which keeps "not set" apart from zero.
   */
  private final Long accessCode;
  private final Integer accessCodeLength;
  private final AccessCode.Schedule accessCodeSchedule1;
  private final AccessCode.Schedule accessCodeSchedule2;
  private final Integer accessCodeDisabled;
  private final Integer accessCodeNotificationEnabled;
  private final Long accessCodeExpirationSecs;
  private final Long accessCodeActivationSecs;
  private final String accessCodeName;
  private final String accessCodeId;

  /**
   * Arguments are assigned in this exact order, and the parameters include three Strings, three
   * Longs, three Integers and two Schedules, so swapping two of the same type at a call site would
   * still compile but store values under the wrong property.
   */
  $AutoValue_RemoteAccessCodeCommand_Data(
      @Nullable String deviceId,
      @Nullable Long accessCode,
      @Nullable Integer accessCodeLength,
      @Nullable AccessCode.Schedule accessCodeSchedule1,
      @Nullable AccessCode.Schedule accessCodeSchedule2,
      @Nullable Integer accessCodeDisabled,
      @Nullable Integer accessCodeNotificationEnabled,
      @Nullable Long accessCodeExpirationSecs,
      @Nullable Long accessCodeActivationSecs,
      @Nullable String accessCodeName,
      @Nullable String accessCodeId) {
    this.deviceId = deviceId;
    this.accessCode = accessCode;
    this.accessCodeLength = accessCodeLength;
    this.accessCodeSchedule1 = accessCodeSchedule1;
    this.accessCodeSchedule2 = accessCodeSchedule2;
    this.accessCodeDisabled = accessCodeDisabled;
    this.accessCodeNotificationEnabled = accessCodeNotificationEnabled;
    this.accessCodeExpirationSecs = accessCodeExpirationSecs;
    this.accessCodeActivationSecs = accessCodeActivationSecs;
    this.accessCodeName = accessCodeName;
    this.accessCodeId = accessCodeId;
  }

  /**
   * The annotation gives each property's JSON key, and several keys differ from the accessor name,
   * for example accessCodeName maps to "friendlyName" and accessCodeActivationSecs to
   * "activationSecs", so renaming an accessor does not change its key.
   */
  @com.google.gson.annotations.SerializedName("accessCode")
  @Nullable
  @Override
  public Long accessCode() {
    return accessCode;
  }

  @com.google.gson.annotations.SerializedName("activationSecs")
  @Nullable
  @Override
  public Long accessCodeActivationSecs() {
    return accessCodeActivationSecs;
  }

  @com.google.gson.annotations.SerializedName("disabled")
  @Nullable
  @Override
  public Integer accessCodeDisabled() {
    return accessCodeDisabled;
  }

  @com.google.gson.annotations.SerializedName("expirationSecs")
  @Nullable
  @Override
  public Long accessCodeExpirationSecs() {
    return accessCodeExpirationSecs;
  }

  /**
   * The key here is spelled "accesscodeId" with a lowercase c, unlike the accessor, so payloads
   * must use that exact spelling to match this property.
   */
  @com.google.gson.annotations.SerializedName("accesscodeId")
  @Nullable
  @Override
  public String accessCodeId() {
    return accessCodeId;
  }

  @com.google.gson.annotations.SerializedName("accessCodeLength")
  @Nullable
  @Override
  public Integer accessCodeLength() {
    return accessCodeLength;
  }

  @com.google.gson.annotations.SerializedName("friendlyName")
  @Nullable
  @Override
  public String accessCodeName() {
    return accessCodeName;
  }

  @com.google.gson.annotations.SerializedName("notificationEnabled")
  @Nullable
  @Override
  public Integer accessCodeNotificationEnabled() {
    return accessCodeNotificationEnabled;
  }

  @com.google.gson.annotations.SerializedName("schedule1")
  @Nullable
  @Override
  public AccessCode.Schedule accessCodeSchedule1() {
    return accessCodeSchedule1;
  }

  @com.google.gson.annotations.SerializedName("schedule2")
  @Nullable
  @Override
  public AccessCode.Schedule accessCodeSchedule2() {
    return accessCodeSchedule2;
  }

  @com.google.gson.annotations.SerializedName("deviceId")
  @Nullable
  @Override
  public String deviceId() {
    return deviceId;
  }

  /**
   * Copies every current value into a new builder; changes made through it never alter this
   * instance, since the fields are final.
   */
  @Override
  public RemoteAccessCodeCommand.Data.Builder toBuilder() {
    return new Builder(this);
  }

  @Override
  public String toString() {
    // Lists all eleven properties in constructor order, and a null one prints as "null", e.g.
    // Data{deviceId=null, accessCode=1234, ...}.
    return "Data{"
        + "deviceId=" + deviceId + ", "
        + "accessCode=" + accessCode + ", "
        + "accessCodeLength=" + accessCodeLength + ", "
        + "accessCodeSchedule1=" + accessCodeSchedule1 + ", "
        + "accessCodeSchedule2=" + accessCodeSchedule2 + ", "
        + "accessCodeDisabled=" + accessCodeDisabled + ", "
        + "accessCodeNotificationEnabled=" + accessCodeNotificationEnabled + ", "
        + "accessCodeExpirationSecs=" + accessCodeExpirationSecs + ", "
        + "accessCodeActivationSecs=" + accessCodeActivationSecs + ", "
        + "accessCodeName=" + accessCodeName + ", "
        + "accessCodeId=" + accessCodeId
        + "}";
  }

  /**
   * Mutable counterpart of the value class, with one non-final field per property.
   */
  static final class Builder extends RemoteAccessCodeCommand.Data.Builder {
    private String deviceId;
    private Long accessCode;
    private Integer accessCodeLength;
    private AccessCode.Schedule accessCodeSchedule1;
    private AccessCode.Schedule accessCodeSchedule2;
    private Integer accessCodeDisabled;
    private Integer accessCodeNotificationEnabled;
    private Long accessCodeExpirationSecs;
    private Long accessCodeActivationSecs;
    private String accessCodeName;
    private String accessCodeId;
    /**
     * A fresh builder starts with every property null, and build() accepts that because no
     * property is required.
     */
    Builder() {
    }
    /**
     * Reads each value through the source's accessors rather than its fields, so any Data instance
     * can seed a builder.
     */
    private Builder(RemoteAccessCodeCommand.Data source) {
      deviceId = source.deviceId();
      accessCode = source.accessCode();
      accessCodeLength = source.accessCodeLength();
      accessCodeSchedule1 = source.accessCodeSchedule1();
      accessCodeSchedule2 = source.accessCodeSchedule2();
      accessCodeDisabled = source.accessCodeDisabled();
      accessCodeNotificationEnabled = source.accessCodeNotificationEnabled();
      accessCodeExpirationSecs = source.accessCodeExpirationSecs();
      accessCodeActivationSecs = source.accessCodeActivationSecs();
      accessCodeName = source.accessCodeName();
      accessCodeId = source.accessCodeId();
    }
    /**
     * Each setter stores its value, null included, and returns this for chaining; the order of
     * calls does not matter, only the values held when build() runs.
     */
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCode(@Nullable Long accessCode) {
      this.accessCode = accessCode;
      return this;
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCodeActivationSecs(@Nullable Long accessCodeActivationSecs) {
      this.accessCodeActivationSecs = accessCodeActivationSecs;
      return this;
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCodeDisabled(@Nullable Integer accessCodeDisabled) {
      this.accessCodeDisabled = accessCodeDisabled;
      return this;
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCodeExpirationSecs(@Nullable Long accessCodeExpirationSecs) {
      this.accessCodeExpirationSecs = accessCodeExpirationSecs;
      return this;
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCodeId(@Nullable String accessCodeId) {
      this.accessCodeId = accessCodeId;
      return this;
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCodeLength(@Nullable Integer accessCodeLength) {
      this.accessCodeLength = accessCodeLength;
      return this;
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCodeName(@Nullable String accessCodeName) {
      this.accessCodeName = accessCodeName;
      return this;
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCodeNotificationEnabled(@Nullable Integer accessCodeNotificationEnabled) {
      this.accessCodeNotificationEnabled = accessCodeNotificationEnabled;
      return this;
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCodeSchedule1(@Nullable AccessCode.Schedule accessCodeSchedule1) {
      this.accessCodeSchedule1 = accessCodeSchedule1;
      return this;
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder accessCodeSchedule2(@Nullable AccessCode.Schedule accessCodeSchedule2) {
      this.accessCodeSchedule2 = accessCodeSchedule2;
      return this;
    }
    /**
     * Each call makes a new instance from the values held at that moment, so the same builder can
     * be changed and built again without affecting earlier results; arguments must keep the
     * constructor's parameter order.
     */
    @Override
    public RemoteAccessCodeCommand.Data build() {
      return new AutoValue_RemoteAccessCodeCommand_Data(
          deviceId,
          accessCode,
          accessCodeLength,
          accessCodeSchedule1,
          accessCodeSchedule2,
          accessCodeDisabled,
          accessCodeNotificationEnabled,
          accessCodeExpirationSecs,
          accessCodeActivationSecs,
          accessCodeName,
          accessCodeId);
    }
    @Override
    public RemoteAccessCodeCommand.Data.Builder deviceId(@Nullable String deviceId) {
      this.deviceId = deviceId;
      return this;
    }
  }

}
