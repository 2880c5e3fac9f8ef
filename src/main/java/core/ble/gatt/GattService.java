/*
 * Describes a GATT service by name and uuid with its characteristics; the getter returns the
 * stored array itself.
 */
package core.ble.gatt;

public class GattService {

	private String               name;
	private String               uuid;
	private GattCharacteristic[] characteristic;


	public GattCharacteristic[] getCharacteristic() {
		return characteristic;
	}


	public String getName() {
		return name;
	}


	public String getUuid() {
		return uuid;
	}

}
