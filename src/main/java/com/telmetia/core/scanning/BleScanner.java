package com.telmetia.core.scanning;

import sdk.core.ble.scanner.BaseScanner;

/**
 * The older name of the scan listener: a {@link BaseScanner.OnBleScanListener} that the scanners'
 * {@code setOnBleScanListener} takes as it is.
 */
public final class BleScanner {

	public interface BleScanListener extends BaseScanner.OnBleScanListener {
	}

	private BleScanner() {
	}
}
