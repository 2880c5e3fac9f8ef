/*
 * Holds a GATT characteristic's name and uuid, exposed through getters only.
 */
package core.ble.gatt;

public class GattCharacteristic {

	private String name;
	private String uuid;

	public String getName() {
		return name;
	}


	public String getUuid() {
		return uuid;
	}
}
