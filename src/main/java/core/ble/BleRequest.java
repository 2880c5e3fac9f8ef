/*
 * Pairs a Runnable with the kind of GATT operation it performs, such as an MTU request or a
 * characteristic or descriptor read or write, so the kind travels with the code.
 */
package core.ble;

public class BleRequest {

	public static enum RequestType {
		REQUEST_MTU,

		READ_CHARACTERISTIC,
		WRITE_CHARACTERISTIC,

		READ_DESCRIPTOR,
		WRITE_DESCRIPTOR,

		EXECUTE_RELIABLE_WRITE
	}


	private Runnable    runnable;
	private RequestType requestType;


	public BleRequest(Runnable runnable, RequestType requestType) {
		this.runnable = runnable;
		this.requestType = requestType;
	}


	public RequestType getRequestType() {
		return requestType;
	}


	public Runnable getRunnable() {
		return runnable;
	}
}
