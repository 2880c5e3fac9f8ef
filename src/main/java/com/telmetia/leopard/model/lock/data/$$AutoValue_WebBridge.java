/*
 * Holds one web bridge record as twelve values that are set once in the constructor and never
 * changed. Each accessor carries a @SerializedName annotation that gives Gson the JSON key for its
 * value. equals, hashCode and toString are all based on the values of the twelve fields. The
 * nested Builder collects the same twelve values through chained setters, and build() passes them
 * to the concrete AutoValue_WebBridge. toBuilder() seeds a Builder from an existing instance, so a
 * copy can be changed one field at a time; no value is checked for null anywhere.
 */
package com.telmetia.leopard.model.lock.data;

import com.telmetia.leopard.model.invite.LockUser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $$AutoValue_WebBridge extends WebBridge {

  private final String rawDeviceId;

  private final String rawDeviceTypeId;

  private final String rawPhysicalId;

  private final String rawModelName;

  private final String rawSerialNumber;

  private final String rawRole;

  private final String rawName;

  private final WebBridgeAttributeGroup rawAttributes;

  /**
   * The two List fields keep the exact list reference passed in, so later changes the caller makes
   * to that list show up here and in equals and hashCode.
   */
  private final List<SenseDevice> rawRelatedDevices;

  private final List<LockUser> rawUsers;

  private final String rawCreated;

  private final String rawUpdated;

  /**
   * Stores each argument as given, with no null checks or copying. Callers must keep the declared
   * order, because most parameters are Strings and a swapped pair would still compile.
   */
  $$AutoValue_WebBridge(
      String rawDeviceId,
      String rawDeviceTypeId,
      String rawPhysicalId,
      String rawModelName,
      String rawSerialNumber,
      String rawRole,
      String rawName,
      WebBridgeAttributeGroup rawAttributes,
      List<SenseDevice> rawRelatedDevices,
      List<LockUser> rawUsers,
      String rawCreated,
      String rawUpdated) {
    this.rawDeviceId = rawDeviceId;
    this.rawDeviceTypeId = rawDeviceTypeId;
    this.rawPhysicalId = rawPhysicalId;
    this.rawModelName = rawModelName;
    this.rawSerialNumber = rawSerialNumber;
    this.rawRole = rawRole;
    this.rawName = rawName;
    this.rawAttributes = rawAttributes;
    this.rawRelatedDevices = rawRelatedDevices;
    this.rawUsers = rawUsers;
    this.rawCreated = rawCreated;
    this.rawUpdated = rawUpdated;
  }

  @SerializedName("deviceId")
  @Override
  public String rawDeviceId() {
    return rawDeviceId;
  }

  /**
   * The JSON key is spelled "devicetypeId" with a lowercase t, unlike the accessor name, so
   * incoming JSON must use that exact spelling.
   */
  @SerializedName("devicetypeId")
  @Override
  public String rawDeviceTypeId() {
    return rawDeviceTypeId;
  }

  @SerializedName("physicalId")
  @Override
  public String rawPhysicalId() {
    return rawPhysicalId;
  }

  @SerializedName("modelName")
  @Override
  public String rawModelName() {
    return rawModelName;
  }

  @SerializedName("serialNumber")
  @Override
  public String rawSerialNumber() {
    return rawSerialNumber;
  }

  @SerializedName("role")
  @Override
  public String rawRole() {
    return rawRole;
  }

  @SerializedName("name")
  @Override
  public String rawName() {
    return rawName;
  }

  @SerializedName("attributes")
  @Override
  public WebBridgeAttributeGroup rawAttributes() {
    return rawAttributes;
  }

  @SerializedName("relatedDevices")
  @Override
  public List<SenseDevice> rawRelatedDevices() {
    return rawRelatedDevices;
  }

  @SerializedName("users")
  @Override
  public List<LockUser> rawUsers() {
    return rawUsers;
  }

  @SerializedName("created")
  @Override
  public String rawCreated() {
    return rawCreated;
  }

  /**
   * The key "lastUpdated" differs from the accessor name rawUpdated, so renaming one side without
   * the other loses the mapping.
   */
  @SerializedName("lastUpdated")
  @Override
  public String rawUpdated() {
    return rawUpdated;
  }

  @Override
  public String toString() {
    // Prints every field, including absent ones as "null"; the nested attributes and the lists
    // print through their own toString.
    return "WebBridge{"
        + "rawDeviceId=" + rawDeviceId + ", "
        + "rawDeviceTypeId=" + rawDeviceTypeId + ", "
        + "rawPhysicalId=" + rawPhysicalId + ", "
        + "rawModelName=" + rawModelName + ", "
        + "rawSerialNumber=" + rawSerialNumber + ", "
        + "rawRole=" + rawRole + ", "
        + "rawName=" + rawName + ", "
        + "rawAttributes=" + rawAttributes + ", "
        + "rawRelatedDevices=" + rawRelatedDevices + ", "
        + "rawUsers=" + rawUsers + ", "
        + "rawCreated=" + rawCreated + ", "
        + "rawUpdated=" + rawUpdated
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any WebBridge, not only this class, and reads the other side through its accessors,
    // so an instance of another subclass is equal when all twelve values match.
    if (o instanceof WebBridge) {
      WebBridge that = (WebBridge) o;
      // Each field is compared null-safely: two nulls are equal, a null against a non-null is
      // unequal, and otherwise equals() decides; lists must hold equal elements in the same order.
      return ((this.rawDeviceId == null) ? (that.rawDeviceId() == null) : this.rawDeviceId.equals(that.rawDeviceId()))
           && ((this.rawDeviceTypeId == null) ? (that.rawDeviceTypeId() == null) : this.rawDeviceTypeId.equals(that.rawDeviceTypeId()))
           && ((this.rawPhysicalId == null) ? (that.rawPhysicalId() == null) : this.rawPhysicalId.equals(that.rawPhysicalId()))
           && ((this.rawModelName == null) ? (that.rawModelName() == null) : this.rawModelName.equals(that.rawModelName()))
           && ((this.rawSerialNumber == null) ? (that.rawSerialNumber() == null) : this.rawSerialNumber.equals(that.rawSerialNumber()))
           && ((this.rawRole == null) ? (that.rawRole() == null) : this.rawRole.equals(that.rawRole()))
           && ((this.rawName == null) ? (that.rawName() == null) : this.rawName.equals(that.rawName()))
           && ((this.rawAttributes == null) ? (that.rawAttributes() == null) : this.rawAttributes.equals(that.rawAttributes()))
           && ((this.rawRelatedDevices == null) ? (that.rawRelatedDevices() == null) : this.rawRelatedDevices.equals(that.rawRelatedDevices()))
           && ((this.rawUsers == null) ? (that.rawUsers() == null) : this.rawUsers.equals(that.rawUsers()))
           && ((this.rawCreated == null) ? (that.rawCreated() == null) : this.rawCreated.equals(that.rawCreated()))
           && ((this.rawUpdated == null) ? (that.rawUpdated() == null) : this.rawUpdated.equals(that.rawUpdated()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the twelve fields in declaration order. Before each field the running value is
    // multiplied by 1000003, then XORed with that field's hash, with null counting as 0; int
    // overflow simply wraps around. For example, the first step turns 1 into 1000003 before
    // rawDeviceId is mixed in. Equal objects therefore always get equal codes, which matches
    // equals().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (rawDeviceId == null) ? 0 : this.rawDeviceId.hashCode();
    h$ *= 1000003;
    h$ ^= (rawDeviceTypeId == null) ? 0 : this.rawDeviceTypeId.hashCode();
    h$ *= 1000003;
    h$ ^= (rawPhysicalId == null) ? 0 : this.rawPhysicalId.hashCode();
    h$ *= 1000003;
    h$ ^= (rawModelName == null) ? 0 : this.rawModelName.hashCode();
    h$ *= 1000003;
    h$ ^= (rawSerialNumber == null) ? 0 : this.rawSerialNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (rawRole == null) ? 0 : this.rawRole.hashCode();
    h$ *= 1000003;
    h$ ^= (rawName == null) ? 0 : this.rawName.hashCode();
    h$ *= 1000003;
    h$ ^= (rawAttributes == null) ? 0 : this.rawAttributes.hashCode();
    h$ *= 1000003;
    h$ ^= (rawRelatedDevices == null) ? 0 : this.rawRelatedDevices.hashCode();
    h$ *= 1000003;
    h$ ^= (rawUsers == null) ? 0 : this.rawUsers.hashCode();
    h$ *= 1000003;
    h$ ^= (rawCreated == null) ? 0 : this.rawCreated.hashCode();
    h$ *= 1000003;
    h$ ^= (rawUpdated == null) ? 0 : this.rawUpdated.hashCode();
    return h$;
  }

  @Override
  public WebBridge.Builder toBuilder() {
    // The new Builder starts with this instance's values; because the lists are passed by
    // reference, the Builder and this object share the same list objects.
    return new Builder(this);
  }

  /**
   * Each setter overwrites one field and returns this for chaining. A Builder made with the
   * no-argument constructor starts with every field null, and build() does not check for missing
   * values.
   */
  static final class Builder extends WebBridge.Builder {
    private String rawDeviceId;
    private String rawDeviceTypeId;
    private String rawPhysicalId;
    private String rawModelName;
    private String rawSerialNumber;
    private String rawRole;
    private String rawName;
    private WebBridgeAttributeGroup rawAttributes;
    private List<SenseDevice> rawRelatedDevices;
    private List<LockUser> rawUsers;
    private String rawCreated;
    private String rawUpdated;
    Builder() {
    }
    /**
     * Copies each value through the source's accessors, so any WebBridge implementation can seed a
     * Builder.
     */
    private Builder(WebBridge source) {
      this.rawDeviceId = source.rawDeviceId();
      this.rawDeviceTypeId = source.rawDeviceTypeId();
      this.rawPhysicalId = source.rawPhysicalId();
      this.rawModelName = source.rawModelName();
      this.rawSerialNumber = source.rawSerialNumber();
      this.rawRole = source.rawRole();
      this.rawName = source.rawName();
      this.rawAttributes = source.rawAttributes();
      this.rawRelatedDevices = source.rawRelatedDevices();
      this.rawUsers = source.rawUsers();
      this.rawCreated = source.rawCreated();
      this.rawUpdated = source.rawUpdated();
    }
    @Override
    public WebBridge.Builder rawDeviceId(String rawDeviceId) {
      this.rawDeviceId = rawDeviceId;
      return this;
    }
    @Override
    public WebBridge.Builder rawDeviceTypeId(String rawDeviceTypeId) {
      this.rawDeviceTypeId = rawDeviceTypeId;
      return this;
    }
    @Override
    public WebBridge.Builder rawPhysicalId(String rawPhysicalId) {
      this.rawPhysicalId = rawPhysicalId;
      return this;
    }
    @Override
    public WebBridge.Builder rawModelName(String rawModelName) {
      this.rawModelName = rawModelName;
      return this;
    }
    @Override
    public WebBridge.Builder rawSerialNumber(String rawSerialNumber) {
      this.rawSerialNumber = rawSerialNumber;
      return this;
    }
    @Override
    public WebBridge.Builder rawRole(String rawRole) {
      this.rawRole = rawRole;
      return this;
    }
    @Override
    public WebBridge.Builder rawName(String rawName) {
      this.rawName = rawName;
      return this;
    }
    @Override
    public WebBridge.Builder rawAttributes(WebBridgeAttributeGroup rawAttributes) {
      this.rawAttributes = rawAttributes;
      return this;
    }
    @Override
    public WebBridge.Builder rawRelatedDevices(List<SenseDevice> rawRelatedDevices) {
      this.rawRelatedDevices = rawRelatedDevices;
      return this;
    }
    @Override
    public WebBridge.Builder rawUsers(List<LockUser> rawUsers) {
      this.rawUsers = rawUsers;
      return this;
    }
    @Override
    public WebBridge.Builder rawCreated(String rawCreated) {
      this.rawCreated = rawCreated;
      return this;
    }
    @Override
    public WebBridge.Builder rawUpdated(String rawUpdated) {
      this.rawUpdated = rawUpdated;
      return this;
    }
    @Override
    public WebBridge build() {
      // Creates a new instance from the current values and leaves the Builder usable, so repeated
      // calls give separate objects that hold the same references.
      return new AutoValue_WebBridge(
          this.rawDeviceId,
          this.rawDeviceTypeId,
          this.rawPhysicalId,
          this.rawModelName,
          this.rawSerialNumber,
          this.rawRole,
          this.rawName,
          this.rawAttributes,
          this.rawRelatedDevices,
          this.rawUsers,
          this.rawCreated,
          this.rawUpdated);
    }
  }

}
