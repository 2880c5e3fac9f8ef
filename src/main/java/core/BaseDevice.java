/*
 * Holds a device's name, identifier, type and raw serial bytes, and carries them through an
 * Android Parcel. Subclasses rebuild from a Parcel through the protected constructor, which reads
 * fields in the order writeToParcel writes them. Equality and hashing rest on the uuid alone, and
 * the serial is shown as Base64 text.
 */
package core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import app.reflect.SerialNumberReader;

import java.util.Arrays;

import sdk.core.ble.device.DeviceType;

public abstract class BaseDevice implements Parcelable {

	protected String       name;
	protected String       uuid;
	protected DeviceType   deviceType;
	protected byte[]       serial;


//////////////////////////////////////////////////////////////////////////
// CONSTRUCTORS
//////////////////////////////////////////////////////////////////////////

	protected BaseDevice(Parcel parcel) {
		// Reads must keep the write order of writeToParcel: name, uuid, type string, serial bytes.
		name = parcel.readString();
		uuid = parcel.readString();
		deviceType = DeviceType.fromString(parcel.readString());
		serial = parcel.createByteArray();
	}


	/**
	 * Leaves deviceType and serial null, so getSerialNumber returns an empty string.
	 */
	public BaseDevice(String name, String uuid) {
		this.name = name;
		this.uuid = uuid;
	}


	public BaseDevice(String name, String uuid, byte[] serial, DeviceType deviceType) {
		this.name = name;
		this.uuid = uuid;
		this.deviceType = deviceType;
		this.serial = serial;
	}


//////////////////////////////////////////////////////////////////////////
// OVERRIDDEN METHODS
//////////////////////////////////////////////////////////////////////////

	@Override
	public boolean equals(Object o) {

		if (!(o instanceof BaseDevice)) {
			return false;
		}

		if (o == this) {
			return true;
		}

		// Compares uuid exactly, case included, so the other device's uuid must be non-null.
		return ((BaseDevice) o).uuid.equals(uuid);
	}


	@Override
	public int hashCode() {
		return uuid.hashCode();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(uuid);
		// deviceType must be set before writing, since toString is called on it.
		dest.writeString(deviceType.toString());
		dest.writeByteArray(serial);
	}


//////////////////////////////////////////////////////////////////////////
// GETTERS / SETTERS
//////////////////////////////////////////////////////////////////////////

	public DeviceType getDeviceType() {
		return deviceType;
	}


	public String getName() {
		return name;
	}


	public String getSerialNumber() {

		if (serial == null) {
			return "";
		}

		// The first 8 serial bytes fill the upper half of a zeroed 16-byte block
		byte[] baSN = new byte[16];
		Arrays.fill(baSN, (byte) 0);
		int iCount = 0;

		// With fewer than 8 bytes the block stays all zeros, and bytes past the eighth are
		// ignored; the 16-byte block always encodes to 24 Base64 characters.
		if (serial.length >= 8) {
			for (iCount = 8; iCount < 16; iCount += 1) {
				baSN[iCount] = serial[iCount - 8];
			}
		}

		return Base64.encodeToString(baSN, Base64.NO_WRAP);
	}


	public String getUuid() {
		return uuid != null ? uuid.toUpperCase() : null;
	}


	public boolean isSerialNumber(String serialNumber) throws Throwable {

		if (TextUtils.isEmpty(serialNumber)) {
			return false;
		}

		// The text comes from SerialNumberReader, and any Throwable it throws reaches the caller;
		// the match below ignores case.
		String serial  = SerialNumberReader.getSerialNumber(this);

		if (TextUtils.isEmpty(serial)) {
			return false;
		}

		return serial.equalsIgnoreCase(serialNumber);
	}


	public void setName(String name) {
		this.name = name;
	}

}
