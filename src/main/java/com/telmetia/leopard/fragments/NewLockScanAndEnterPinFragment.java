/*
 * Scans over Bluetooth LE for a lock that is not yet commissioned, shows the pairing-code prompt,
 * and hands the first matching device to the next screen. onResume builds a SenseScanner,
 * subscribes to its device stream, and then calls startScan, which checks the network and location
 * permissions before the scanner starts. A successful start makes onStartScan post a 60-second
 * timeout on mTimeoutHandler, which the found-device path cancels. Location-provider broadcasts
 * and network-state changes stop or restart the scan while the fragment is resumed. onPause undoes
 * all of it: it stops and drops the scanner, disposes both subscriptions, unregisters the receiver
 * and removes pending timeout messages.
 */
package com.telmetia.leopard.fragments;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;

import com.telmetia.core.exception.BleException;
import com.telmetia.core.scanning.BleScanner;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.bluetooth.SenseScanner;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.FirmwareCacheManager;
import com.telmetia.leopard.utilities.LegacyFirmwareLockCommissionErrorDialogUtility;
import com.telmetia.leopard.utilities.LocationUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SystemUtility;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Implements BleScanListener so that mBleScanner reports through onStartScan and onStopScan.
 */
public class NewLockScanAndEnterPinFragment extends BaseFragment implements BleScanner.BleScanListener {

  @BindView(R.id.scan_progress)
  public ProgressBar mScanProgress;
  @BindView(R.id.scan_locks_prompt)
  public TextView mScanLocksPrompt;
  @BindView(R.id.prompt_image_view)
  public ImageView mPromptImageView;
  /**
   * Replaced on each registerForNetworkStateChange call and disposed in onPause.
   */
  public Disposable networkStateDisposable;
  /**
   * Set through withSerialNumber. When null or empty, every scanned device passes the filter in
   * onResume. Otherwise a device passes if its lowercased serial is a substring of this value, so
   * a device with no serial (read as "") always passes.
   */
  public String serialNumber;
  /**
   * The arguments are stored in plain fields. The cast is needed because withFragmentHandler
   * returns the base type.
   */
  public static NewLockScanAndEnterPinFragment newInstance(FragmentHandler fragmentHandler,
                                                           SenseDevice.DeviceType commissioningLockType, String pairingPin) {
    final NewLockScanAndEnterPinFragment fragment = new NewLockScanAndEnterPinFragment();
    fragment.deviceType = commissioningLockType;
    fragment.pairingPin = pairingPin;
    return (NewLockScanAndEnterPinFragment) fragment.withFragmentHandler(fragmentHandler);
  }

  /**
   * Chooses the DENALI or the default prompt text and image, and is passed to the timeout error
   * dialog.
   */
  public SenseDevice.DeviceType deviceType;
  /**
   * Subscription to the scanner's device stream. It is disposed when a device is found or in
   * onPause.
   */
  public Disposable bleScannerDisposables;
  /**
   * Created in onResume and set to null in onPause, so it is only non-null while the fragment is
   * resumed.
   */
  public SenseScanner mBleScanner;
  public String pairingPin;
  /**
   * Stops the scan when location services are turned off and restarts it when they are turned back on.
   */
  public BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {

        if (SystemUtility.locationServicesAreOff(getContext())) {
          mBleScanner.stopScan();
          // Uses the same key that onStartScan tests to offer the location-services dialog.
          final BleException e = new BleException("location_services_disabled", context.getString(R.string.bleErrorLocationServicesDisabled));
          SnackBarUtility.handleBleException(getView(), e, getActivity(), Snackbar.LENGTH_INDEFINITE);
        } else {
          // Runs the full startScan checks (network, then permissions) instead of restarting the
          // scanner directly.
          startScan();
        }

      }
    }
  };
  /**
   * Handler will be used to remove scanning after a timeout.
   */
  public Handler mTimeoutHandler = new Handler() {
    @Override
    public void handleMessage(final Message msg) {
      // The scan stops for any message, but only message 1 leads to the error dialog and
      // analytics.
      mBleScanner.stopScan();
      // 1 is the scan timeout message
      if (msg.what == 1) {
        // The dialog's click listener calls fragmentHandler().pop.
        Timber.w("ERROR IS COMING FROM TIMEOUT HANDLER IN NEW LOCK SCAN AND ENTER PIN"); LegacyFirmwareLockCommissionErrorDialogUtility.showProperErrorDialogBasedOnSDK(getActivity(), fragmentHandler(), getStringSafely(
            R.string.pairing_error_dialog), pairingPin, false, deviceType, (dialog, which) -> fragmentHandler().pop(getActivity()));

        // Records the timeout as an app error with value 0 and a synthetic Exception naming this
        // handler as its source.
        MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_new_lock_commissioning), getStringSafely(R.string.action_scan_locks), 0,
            data -> MainApp.getAnalyticsInstance().getErrorProperties(data, "mTimeoutHandler:handleMessage", new Exception("Scan locks timeout"), 0, null), null);
      }
    }
  };

  /*
  Shows an error message to the user if there is no Internet connection
   */
  public final void noNetworkError() {
    // Returns early when detached, because the snackbar needs this fragment's view and strings.
    if (!this.isAdded())
      return;
    if (mBleScanner != null)
      mBleScanner.stopScan();
    // Retry runs startScan again, which re-checks the network and comes back here if it is still
    // offline.
    SnackBarUtility.showConfirmation(getView(), getStringSafely(R.string.snackbar_message_no_network),
        getStringSafely(R.string.snackbar_retry_action_label), v -> startScan(), Snackbar.LENGTH_INDEFINITE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_new_locks_scanning, container, false);
  }

  @Override
  public void onPause() {
    super.onPause();

    /* clean up */
    if (mBleScanner != null) {
      mBleScanner.stopScan();
      // Dropping the scanner makes later startScan or noNetworkError calls skip it; onResume
      // builds a fresh one.
      mBleScanner = null;
    }
    if(bleScannerDisposables != null && !bleScannerDisposables.isDisposed()){
      bleScannerDisposables.dispose();
    }

    // Must stay paired with registerReceiver in onResume, since unregistering a receiver that is
    // not registered throws IllegalArgumentException.
    getActivity().unregisterReceiver(gpsReceiver);
    // Removes a pending timeout so its dialog cannot appear after the fragment has left the
    // screen.
    mTimeoutHandler.removeMessages(1);
    if(networkStateDisposable!=null && !networkStateDisposable.isDisposed())
      networkStateDisposable.dispose();
    mScanProgress.setVisibility(View.GONE);
    SnackBarUtility.dismiss();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // 1 is the location permission request code used in startScan
    if (requestCode == 1 && grantResults.length > 0) {
      // Only the first result is checked. When both permissions were requested, the fine-location
      // result is not inspected.
      if (grantResults[0] == PERMISSION_GRANTED)
        startScan();
      else {
        // On denial the stack is popped back to NewLockEnterPinFragment with the EXCLUSIVE
        // strategy.
        fragmentHandler().popTo(getActivity(), NewLockEnterPinFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        Toast.makeText(getActivity(), getString(R.string.location_services_bluetooth), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    setTitle(getString(R.string.stepthree));

    getActivity().registerReceiver(gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

    registerForNetworkStateChange();
    // pairingPin is formatted into the chosen prompt string.
    @StringRes int resource = deviceType.is(SenseDevice.DeviceType.DENALI) ? R.string.programming_code_lock_label_denali :  R.string.programming_code_lock_label;
    mScanLocksPrompt.setText(getString(resource, pairingPin));

    int pairingResource = deviceType.is(SenseDevice.DeviceType.DENALI) ? R.drawable.pairing_type_code_denali : R.drawable.pairing_type_code_sense;
    Picasso.get().load(pairingResource).into(mPromptImageView);

    mBleScanner = new SenseScanner(getActivity());
    mBleScanner.setOnBleScanListener(this);

    // take(1) delivers at most one matching device. The device reaches
    // onSenseNonCommissionedDeviceFound on the main thread, and completion cancels the timeout and
    // stops the scan. Stream errors are only logged.
    bleScannerDisposables = mBleScanner.setOnScanFDRSenseDevicesListener()
        .filter(it -> TextUtils.isEmpty(serialNumber) || serialNumber.toLowerCase().contains(it.attributes().get().serialNumber().or("").get().toLowerCase()))
        .take(1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(() -> {
          mTimeoutHandler.removeMessages(1);
          mBleScanner.stopScan();
        })
        .subscribe(this::onSenseNonCommissionedDeviceFound, Timber::e);

    // The scanner exists now, so this checks network and permissions and then starts the scan.
    startScan();
  }


  /**
   * The timeout is cancelled before anything else so its error dialog cannot fire while navigating
   * away.
   */
  public void onSenseNonCommissionedDeviceFound(SenseDevice device) {
    mTimeoutHandler.removeMessages(1);
    if (mBleScanner != null)
      mBleScanner.stopScan();
    if (bleScannerDisposables != null && !bleScannerDisposables.isDisposed()) {
      bleScannerDisposables.dispose();
    }
    // An absent isWave1Lock value counts as false, which routes the device to pairing.
    if (device.isWave1Lock().or(false).get()) {
      // Fetches the latest SENSE firmware with a progress indicator and then pushes the firmware
      // update screen with the device. On failure, progress is dismissed, the error is logged, and
      // the fragment stays put with the scan already stopped.
      FirmwareCacheManager.firmwareCacheManager().latestAvailableFirmware(SenseDevice.DeviceType.SENSE, "0.0")
          .doOnSubscribe(disposable -> showProgress())
          .doOnSuccess(firmware -> dismissProgress())
          .subscribe(firmware -> {
            fragmentHandler().push(getActivity(), FirmwareUpdateProgressFragment.newInstance(fragmentHandler(), device, firmware),
                FragmentTransition.sliding());
          }, throwable -> {
            dismissProgress();
            Timber.e(throwable);
          });
    } else {
      // Records a "found" event with value 1 before moving on to pairing.
      MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_new_lock_commissioning), getStringSafely(R.string.action_scan_locks),
          getStringSafely(R.string.label_found), 1, null);
      fragmentHandler().push(getActivity(),
          NewLockPairingSpinnerFragment.newInstance(fragmentHandler(), device, pairingPin), FragmentTransition.sliding());
    }

  }

  @Override
  public void onStartScan(BleException bleException) {

    // A non-null exception means the scan did not start. The snackbar action enables Bluetooth for
    // "bluetooth_disabled" or opens the location dialog for "location_services_disabled", and does
    // nothing for any other key. emptyIfNull keeps a null key from throwing.
    if (bleException != null) {
      SnackBarUtility.showConfirmation(getView(), bleException.getMessage(), view -> {
        if (Strings.emptyIfNull(bleException.getKey()).equals("bluetooth_disabled")) {
          BluetoothUtility.activateBluetooth();
        } else if (Strings.emptyIfNull(bleException.getKey()).equals("location_services_disabled")) {
          LocationUtility.showEnableLocationServicesDialog(getActivity());
        }
      }, Snackbar.LENGTH_INDEFINITE);
    } else {
      SnackBarUtility.dismiss();
      // Shows the progress bar that onPause hides again.
      mScanProgress.setVisibility(View.VISIBLE);

      /* set the timeout for the scan */
      mTimeoutHandler.sendEmptyMessageDelayed(1, 60000L);
    }
  }

  /**
   * Intentionally empty; stop handling is done by the callers of stopScan.
   */
  @Override
  public void onStopScan() {

  }

  @TargetApi(23)
  public final void startScan() {
    // Network comes first. When offline, it shows the retry snackbar and returns before any
    // permission check.
    if (!NetworkUtility.isNetworkAvailable(getContext())) {
      new Throwable("No Network");
      noNetworkError();
      return;
    }

    // Dismiss any persistent snackbar warnings if there currently are any.
    SnackBarUtility.dismiss();

    // Stays true below API 23, where location permissions are granted at install time.
    boolean permissionsGranted = true;
    //check for location permission on API level 23+
    if (SystemUtility.getSDKVersion() >= Build.VERSION_CODES.M) {
      //start with a list of ONLY the permissions we do NOT have
      List<String> permissions = new ArrayList<>();
      if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
      }
      if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
      }


      //if the list contains anything, we're missing one of the 2 permissions
      if (permissions.size() > 0) {
        // The scan is deferred; onRequestPermissionsResult calls startScan again once the user
        // grants.
        permissionsGranted = false;
        String[] finalPermissions = permissions.toArray(new String[permissions.size()]);
        //start the request for runtime permission
        requestPermissions(finalPermissions, 1);
      }
    }

    if (permissionsGranted) {
      // When called after onPause, for example from a snackbar retry or the network stream, the
      // scanner is null and nothing starts.
      if (mBleScanner != null)
        mBleScanner.startScan();
    }
  }

  /**
   * Registers for network state changes on this fragment.
   */
  public void registerForNetworkStateChange() {
    // Disposing the old subscription prevents duplicate listeners across repeated onResume calls.
    if(networkStateDisposable!=null && !networkStateDisposable.isDisposed()) {
      networkStateDisposable.dispose();
    }
    // true runs startScan and false runs noNetworkError. doOnNext comes before observeOn, so these
    // run on whichever thread networkStateChanges emits on.
    networkStateDisposable = NetworkUtility.networkStateChanges(getContext())
        .doOnNext(networkState -> {
          if(networkState){
            startScan();
          }else{
            new Throwable("No network"); noNetworkError();
          }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(aBoolean -> Timber.i("NETWORK CONNECTION ESTABLISHED"),throwable -> Timber.e(throwable));
  }

  /**
   * The scan filter reads this field as each device arrives, so a value set after onResume still
   * applies.
   */
  public NewLockScanAndEnterPinFragment withSerialNumber(final String serialNumber) {
    this.serialNumber = serialNumber;
    return this;
  }
}
