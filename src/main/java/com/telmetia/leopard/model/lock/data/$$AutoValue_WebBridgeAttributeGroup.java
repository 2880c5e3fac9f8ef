/*
 * Holds three string values of a web bridge's attribute group, read from and written to the JSON
 * keys set by the @SerializedName annotations on its accessors. equals and hashCode compare and
 * hash all three values. The nested Builder can start empty or come from toBuilder(), and its
 * build() passes the collected values to AutoValue_WebBridgeAttributeGroup.
 */
package com.telmetia.leopard.model.lock.data;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_WebBridgeAttributeGroup extends WebBridgeAttributeGroup {

  private final String rawManufacturerName;

  private final String rawMainFirmwareVersion;

  private final String rawBleFirmwareVersion;

  /**
   * Stores each argument as given, and nulls are allowed. All three parameters are Strings, so
   * callers must keep the order manufacturer name, main firmware version, Ble firmware version.
   */
  $$AutoValue_WebBridgeAttributeGroup(
      String rawManufacturerName,
      String rawMainFirmwareVersion,
      String rawBleFirmwareVersion) {
    this.rawManufacturerName = rawManufacturerName;
    this.rawMainFirmwareVersion = rawMainFirmwareVersion;
    this.rawBleFirmwareVersion = rawBleFirmwareVersion;
  }

  @SerializedName("manufacturerName")
  @Override
  public String rawManufacturerName() {
    return rawManufacturerName;
  }

  @SerializedName("mainFirmwareVersion")
  @Override
  public String rawMainFirmwareVersion() {
    return rawMainFirmwareVersion;
  }

  @SerializedName("bleFirmwareVersion")
  @Override
  public String rawBleFirmwareVersion() {
    return rawBleFirmwareVersion;
  }

  @Override
  public String toString() {
    return "WebBridgeAttributeGroup{"
        + "rawManufacturerName=" + rawManufacturerName + ", "
        + "rawMainFirmwareVersion=" + rawMainFirmwareVersion + ", "
        + "rawBleFirmwareVersion=" + rawBleFirmwareVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Like WebBridge.equals, it matches any WebBridgeAttributeGroup with equal values, and a null
    // field is equal only to null.
    if (o instanceof WebBridgeAttributeGroup) {
      WebBridgeAttributeGroup that = (WebBridgeAttributeGroup) o;
      return ((this.rawManufacturerName == null) ? (that.rawManufacturerName() == null) : this.rawManufacturerName.equals(that.rawManufacturerName()))
           && ((this.rawMainFirmwareVersion == null) ? (that.rawMainFirmwareVersion() == null) : this.rawMainFirmwareVersion.equals(that.rawMainFirmwareVersion()))
           && ((this.rawBleFirmwareVersion == null) ? (that.rawBleFirmwareVersion() == null) : this.rawBleFirmwareVersion.equals(that.rawBleFirmwareVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same fold as WebBridge: multiply by 1000003, then XOR in each field's hash, with
    // null counting as 0. When all three fields are null only the multiplications remain, so every
    // all-null instance gets the same code.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (rawManufacturerName == null) ? 0 : this.rawManufacturerName.hashCode();
    h$ *= 1000003;
    h$ ^= (rawMainFirmwareVersion == null) ? 0 : this.rawMainFirmwareVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (rawBleFirmwareVersion == null) ? 0 : this.rawBleFirmwareVersion.hashCode();
    return h$;
  }

  @Override
  public WebBridgeAttributeGroup.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Setters overwrite a field and return this; any field that was never set reaches build() as
   * null.
   */
  static final class Builder extends WebBridgeAttributeGroup.Builder {
    private String rawManufacturerName;
    private String rawMainFirmwareVersion;
    private String rawBleFirmwareVersion;
    Builder() {
    }
    /**
     * Reads the values through the accessors, so any implementation can be copied into a builder.
     */
    private Builder(WebBridgeAttributeGroup source) {
      this.rawManufacturerName = source.rawManufacturerName();
      this.rawMainFirmwareVersion = source.rawMainFirmwareVersion();
      this.rawBleFirmwareVersion = source.rawBleFirmwareVersion();
    }
    @Override
    public WebBridgeAttributeGroup.Builder rawManufacturerName(String rawManufacturerName) {
      this.rawManufacturerName = rawManufacturerName;
      return this;
    }
    @Override
    public WebBridgeAttributeGroup.Builder rawMainFirmwareVersion(String rawMainFirmwareVersion) {
      this.rawMainFirmwareVersion = rawMainFirmwareVersion;
      return this;
    }
    @Override
    public WebBridgeAttributeGroup.Builder rawBleFirmwareVersion(String rawBleFirmwareVersion) {
      this.rawBleFirmwareVersion = rawBleFirmwareVersion;
      return this;
    }
    @Override
    public WebBridgeAttributeGroup build() {
      return new AutoValue_WebBridgeAttributeGroup(
          this.rawManufacturerName,
          this.rawMainFirmwareVersion,
          this.rawBleFirmwareVersion);
    }
  }

}
