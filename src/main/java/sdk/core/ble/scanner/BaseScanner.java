package sdk.core.ble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmetia.core.exception.BleException;

import core.scan.Advertisement;

/**
 * A Bluetooth LE scan through the system scanner. Each result goes to {@link #onLeScan} with its
 * raw scan record and the {@link Advertisement} read from it. The listener hears when a scan
 * starts (with a {@link BleException} keyed "bluetooth_disabled" or "ble_scan_failed" when it
 * cannot) and when it stops.
 */
public abstract class BaseScanner {

    /** Told when a scan starts (null) or fails to start (the reason), and when it stops. */
    public interface OnBleScanListener {
        void onStartScan(BleException bleException);

        void onStopScan();
    }

    /** Seconds a scan runs when no duration is given. */
    public static final int DEFAULT_SCAN_SECONDS = 20;

    protected final Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBleScanListener listener;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;

    protected BaseScanner(Context context) {
        mContext = context;
    }

    public abstract void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord, Advertisement advert);

    public void setOnBleScanListener(OnBleScanListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        startScan(DEFAULT_SCAN_SECONDS);
    }

    /** Scans for the given number of seconds, or until {@link #stopScan()} when it is 0 or less. */
    public synchronized void startScan(int seconds) {
        stopScan();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            notifyStart(new BleException("bluetooth_disabled", "Bluetooth is off"));
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                ScanRecord record = result.getScanRecord();
                onLeScan(result.getDevice(), result.getRssi(), record == null ? null : record.getBytes(),
                        Advertisement.fromScanRecord(record));
            }

            @Override
            public void onScanFailed(int errorCode) {
                stopScan();
                notifyStart(new BleException("ble_scan_failed", "Bluetooth scan failed with code " + errorCode));
            }
        };
        try {
            scanner.startScan(scanCallback);
        } catch (SecurityException e) {
            scanCallback = null;
            notifyStart(new BleException("ble_permission_error", e.getMessage()));
            return;
        }
        notifyStart(null);
        if (seconds > 0) {
            handler.postDelayed(this::stopScan, seconds * 1000L);
        }
    }

    public synchronized void stopScan() {
        handler.removeCallbacksAndMessages(null);
        if (scanCallback == null) {
            return;
        }
        try {
            scanner.stopScan(scanCallback);
        } catch (SecurityException | IllegalStateException ignored) {
            // Bluetooth went off or the permission was withdrawn: the scan has ended anyway.
        }
        scanCallback = null;
        if (listener != null) {
            listener.onStopScan();
        }
    }

    private void notifyStart(BleException reason) {
        if (listener != null) {
            listener.onStartScan(reason);
        }
    }
}
