/*
 * Top of the GATT description, holding the array of services.
 */
package core.ble.gatt;

public class GattServiceTree {

	private GattService[] services;

	public GattService[] getServices() {
		return services;
	}
}
