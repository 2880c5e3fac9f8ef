/*
 * Switches the Bluetooth radio on and off and reports its state. enableBluetoothRx and
 * disableBluetoothRx each register a broadcast receiver for adapter state changes before asking
 * the adapter to switch. The receiver then pushes true or false into bluetoothEnabledStateSubject
 * and ends the Completable, and ending or disposing the subscription unregisters it.
 * resetBluetoothRx chains disable, a one-second delay and enable. The other methods check whether
 * Bluetooth is on, ask the user to turn it on, or show an indefinite snack bar when it is off.
 */
package com.telmetia.leopard.utilities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.reflect.IsBelowOsVersionBridge;
import app.reflect.SystemVersionCheck;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public final class BluetoothUtility {

    //region - Fields

    /**
     * Emits the Bluetooth enabled state
     */
    public static final Subject<Boolean> bluetoothEnabledStateSubject;

    //endregion

    //region - Constructors

    static {
        // A PublishSubject replays nothing, so a subscriber hears only the state changes the
        // receivers emit after it subscribes.
        bluetoothEnabledStateSubject = PublishSubject.create();
    }

    private BluetoothUtility() {

    }

    //endregion

    //region - Methods

    /**
     * @param activity - {@link Activity}
     * @return {@link boolean}
     */
    public static boolean activateBluetooth(final Activity activity) {
        // When Bluetooth is already on, no request is started and true is returned.
        if (!isBluetoothEnabled(activity)) {
            // When SystemVersionCheck reports above S, starting the enable request needs
            // BLUETOOTH_CONNECT. Without it, false is returned and nothing is shown.
            if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // 201 is the request code, so the user's answer arrives in the activity's
                    // onActivityResult. A true result means only that the request was started, not
                    // that Bluetooth is now on.
                    activity.startActivityForResult(turnOn, 201);
                } else {
                    return false;
                }
            } else {
                Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(turnOn, 201);
            }
        }
        return true;
    }
    /**
     * @param emitter - {@link CompletableEmitter}
     * @return {@link BroadcastReceiver}
     */
    private static BroadcastReceiver createConnectReceiver(final CompletableEmitter emitter) {
        return new BroadcastReceiver() {
            @SuppressLint("SwitchIntDef")
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (context == null) {
                    emitter.onError(new Throwable("BluetoothUtility :: createDisconnectReceiver : [context] is null"));
                    return;
                }

                // A missing EXTRA_STATE reads as BluetoothAdapter.ERROR, which fails the
                // Completable.
                final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                // Only ERROR and STATE_ON end the Completable. Other states, such as turning on or
                // off, are only logged, and the receiver keeps listening.
                switch (bluetoothState) {
                    case BluetoothAdapter.ERROR:
                        Logger.d("Bluetooth State: ERROR");
                        emitter.onError(new Throwable("BluetoothUtility :: createDisconnectReceiver : Disconnect error"));
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // true reaches the subject's subscribers before onComplete, so they see
                        // the new state before any step chained after this Completable runs.
                        BluetoothUtility.bluetoothEnabledStateSubject.onNext(true);
                        Logger.d("Bluetooth State: STATE_ON");
                        emitter.onComplete();
                        break;
                    default:
                        Logger.d("Bluetooth State: [%s]", bluetoothState);
                }
            }
        };
    }
    /**
     * @param emitter - {@link CompletableEmitter}
     * @return {@link BroadcastReceiver}
     */
    private static BroadcastReceiver createDisconnectReceiver(final CompletableEmitter emitter) {
        return new BroadcastReceiver() {
            @SuppressLint("SwitchIntDef")
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (context == null) {
                    emitter.onError(new Throwable("BluetoothUtility :: createDisconnectReceiver : [context] is null"));
                    return;
                }

                // A missing EXTRA_STATE reads as ERROR, the same as in the connect receiver.
                final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (bluetoothState) {
                    case BluetoothAdapter.ERROR:
                        Logger.d("Bluetooth State: ERROR");
                        emitter.onError(new Throwable("BluetoothUtility :: createDisconnectReceiver : Disconnect error"));
                        break;
                    // Only STATE_OFF completes this receiver's Completable. Intermediate states
                    // fall through to the default branch and are only logged.
                    case BluetoothAdapter.STATE_OFF:
                        Logger.d("Bluetooth State: STATE_OFF");
                        BluetoothUtility.bluetoothEnabledStateSubject.onNext(false);
                        emitter.onComplete();
                        break;
                    default:
                        Logger.d("Bluetooth State: [%s]", bluetoothState);
                }
            }
        };
    }
    /**
     * @param context - {@link Context}
     * @return {@link Completable}
     */
    public static Completable disableBluetoothRx(final Context context) {
        // A null context fails at once, as does a missing BLUETOOTH_CONNECT permission when
        // SystemVersionCheck reports above S. No receiver is registered in either case.
        if (context == null) {
            return Completable.error(new Throwable("BluetoothUtility :: disableBluetoothRx : [context] is null"));
        }
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return Completable.error(new Throwable("BluetoothUtility :: enableBluetoothRx : Connect Permission not granted"));
            }
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        // Nothing runs until subscription. Each subscriber registers its own receiver and triggers
        // its own disable call.
        return Completable.create(emitter -> {
            //Creates broadcast receiver for disconnect
            final BroadcastReceiver receiver = BluetoothUtility.createDisconnectReceiver(emitter);

            // The receiver is registered before disable() is called so that the STATE_OFF
            // broadcast cannot be missed. The disposable set next unregisters it when the emitter
            // completes, fails or is disposed.
            context.registerReceiver(receiver, filter);

            //Dispose Call (Subscription handling)
            emitter.setDisposable(Disposables.fromRunnable(() -> context.unregisterReceiver(receiver)));

            //Begin turn off bluetooth
            Logger.d("Disabling Bluetooth");
            final BluetoothAdapter adapter = getBluetoothAdapter(context);

            if (adapter != null) {
                // disable() only starts the change; completion comes later from the receiver once
                // STATE_OFF arrives.
                adapter.disable();
            } else {
                // With no adapter, onError also runs the disposable, which unregisters the
                // receiver registered above.
                emitter.onError(new Throwable("Bluetooth not supported on this device"));
            }
        });
    }

    /**
     * @param context - {@link Context}
     * @return {@link Completable}
     */
    public static Completable enableBluetoothRx(final Context context) {
        // Same checks as disableBluetoothRx, failing before anything is registered.
        if (context == null) {
            return Completable.error(new Throwable("BluetoothUtility :: enableBluetoothRx : [context] is null"));
        }
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return Completable.error(new Throwable("BluetoothUtility :: enableBluetoothRx : Connect Permission not granted"));
            }
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        // Mirrors disableBluetoothRx but uses the connect receiver, so the Completable ends on
        // STATE_ON instead of STATE_OFF.
        return Completable.create(emitter -> {
            //Creates broadcast receiver for connect
            final BroadcastReceiver receiver = BluetoothUtility.createConnectReceiver(emitter);

            context.registerReceiver(receiver, filter);

            //Dispose Call (Subscription handling)
            emitter.setDisposable(Disposables.fromRunnable(() -> context.unregisterReceiver(receiver)));

            //Being turn on bluetooth
            Logger.d("Enabling Bluetooth");
            final BluetoothAdapter adapter = getBluetoothAdapter(context);

            if (adapter != null) {
                // enable() only starts the change; the receiver completes the Completable once
                // STATE_ON arrives.
                adapter.enable();
            } else {
                emitter.onError(new Throwable("Bluetooth not supported on this device"));
            }
        });
    }

    /**
     * @param context - Application Context
     * @return - {@link BluetoothAdapter}
     */
    @Nullable
    private static BluetoothAdapter getBluetoothAdapter(final Context context) {
        // A null manager or a device without a Bluetooth adapter both lead to a null return, which
        // callers must handle.
        final BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    /**
     * @param context {@link Context}
     * @return boolean value if Bluetooth is enabled
     */
    public static boolean isBluetoothEnabled(final Context context) {
        final BluetoothAdapter mBluetoothAdapter = getBluetoothAdapter(context);

        // A device with no adapter counts as disabled.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Shows a SnackBar when the Bluetooth is disabled
     *
     * @param activity - Activity context
     * @return boolean value if BT was disabled
     */
    public static boolean isDisabledBluetoothHandled(final Activity activity) {
        // A null activity returns false without showing anything.
        if (activity == null) {
            return false;
        }

        if (!BluetoothUtility.isBluetoothEnabled(activity)) {
            // The snack bar stays until dismissed. Its BleException carries the code
            // bluetooth_disabled and a message resolved through MainApp's instance rather than the
            // activity.
            SnackBarUtility.handleBleException(activity,
                    new BleException("bluetooth_disabled",
                            MainApp.getInstance().getString(R.string.bleErrorBluetoothDisabled)),
                    MainApp.getInstance(),
                    Snackbar.LENGTH_INDEFINITE);
            return true;
        }
        return false;
    }

    /**
     * Resets Bluetooth state
     * Disables then enables Bluetooth if it is currently enabled
     *
     * @return {@link Completable}
     */
    public static Completable resetBluetoothRx(final Context context) {
        Logger.d("Resetting Bluetooth");
        // The reset runs only when IsBelowOsVersionBridge reports below TIRAMISU and Bluetooth is
        // currently on; otherwise it completes at once with no change.
        if (IsBelowOsVersionBridge.isBelowOsVersion(Build.VERSION_CODES.TIRAMISU) && isBluetoothEnabled(context)) {
            Logger.d("Current Bluetooth State: STATE_ON");
            // Both Completables are built here, so enableBluetoothRx's null and permission checks
            // run now. Its receiver is registered only after disable has seen STATE_OFF and one
            // more second has passed. An error from disable skips enable.
            return BluetoothUtility
                    .disableBluetoothRx(context)
                    .delay(1L, TimeUnit.SECONDS)
                    .andThen(BluetoothUtility.enableBluetoothRx(context));
        }

        Logger.d("Current Bluetooth State: STATE_OFF [RESET NOT NEEDED]");
        return Completable.complete();
    }

    //endregion
}
