/*
 * Collects a Wi-Fi network name and password for a lock and opens the status screen that sends
 * them to it. Each onResume shows a progress message and starts a lock scan. When the lock is
 * found, some lock types first read the lock's Wi-Fi MAC address. Then the access point the lock
 * already knows is read, unless an SSID was preset or the lock is not in Wi-Fi mode. Every path
 * ends in setupUi, which fills the form, or in an error dialog that leads back to setupUi or pops
 * to the settings screen. Lock commands go through the OperationQueue and report back through
 * ResponseListener callbacks.
 */
package com.telmetia.leopard.fragments;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.ScanLocksManager;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.interfaces.ScanLockListener;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.VersionUtility;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

/**
 * Fragment to connect the lock to Wi-Fi
 */
public class LockWifiConfigFragment extends BaseFragment implements ScanLockListener {
    public static final String WIFI_COMMISSIONING_FLOW = "com.telmetia.leopard.extras.is_first_time_commissioning";
    public static final String EXTRA_LOCK = "com.telmetia.leopard.extras.lock";
    @BindView(R.id.tv_wifi_config_message)
    public TextView       mWifiConfigMessage;
    @BindView(R.id.tv_lock_mac_addr)
    public TextView       mLockWifiMacIdView;
    @BindView(R.id.tv_change_wifi)
    public TextView       mChangeWifiNetwork;
    @BindView(R.id.layout_wifi_ssid)
    public TextInputLayout mInputWifiSSIDLayout;
    @BindView(R.id.input_wifi_ssid)
    public EditText        mInputWifiSSIDName;
    @BindView(R.id.layout_wifi_password)
    public TextInputLayout mInputWifiPasswordLayout;
    @BindView(R.id.input_wifi_password)
    public EditText        mInputWifiPassword;
    /**
     * Set by withSelectedWifiSSIDName or read from the lock; when it is non-empty, the access
     * point read is skipped and setupUi pre-fills the SSID field from it.
     */
    public String               mSelectedWifiSsidName;
    /**
     * Null when the MAC read failed or was never made; setupUi hides the MAC row whenever it is
     * empty.
     */
    public String               mLockWifiMacAddress;
    /**
     * Created in onCreateView with this fragment as listener, so scan results arrive at
     * onDeviceFound, onScanError and onRequestLocationPermission.
     */
    public ScanLocksManager scanLockManager;
    public SenseDevice                  mLock;
    public     OperationQueue   mLockOpsQueue =
            OperationQueue.getInstance();


    @OnTextChanged(value = {
            R.id.input_wifi_ssid, R.id.input_wifi_password
    }, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(final Editable editable) {

        // Only the focused field is checked again, and only once its error is already showing.
        // Errors therefore clear as the user types but do not appear before the first Connect
        // press.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            final View currentFocus = getActivity().getCurrentFocus();
            switch (currentFocus.getId()) {
                case R.id.input_wifi_ssid:
                    if (mInputWifiSSIDLayout.isErrorEnabled()) {
                        validateWifiSSID();
                    }
                    break;

                case R.id.input_wifi_password:
                    if (mInputWifiPasswordLayout.isErrorEnabled()) {
                        validateWifiPassword();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The lock goes into the arguments bundle, so a fragment recreated by the system gets it back
     * in onCreate. onCreateView and onDeviceFound both read it.
     */
    public static LockWifiConfigFragment newInstance(final FragmentHandler fragmentHandler,
                                                     final SenseDevice lock) {
        final LockWifiConfigFragment fragment = new LockWifiConfigFragment();
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_LOCK, lock);
        fragment.setArguments(args);
        return (LockWifiConfigFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so mLock is set before the scan manager is built from
        // it.
        mLock = getArguments().getParcelable(EXTRA_LOCK);
    }

    public final void getAccessPointInfoIfRequired() {
        // The read is made only for a lock in Wi-Fi mode with no SSID chosen yet; in every other
        // case the form is drawn at once.
        if (mLock != null &&
            mLock.deviceType().isWifiLockInWifiMode() &&
            TextUtils.isEmpty(mSelectedWifiSsidName)) {
            // The callback-based queue operation is wrapped in a Single: onFailure becomes an
            // error and onSuccess emits the lock. The operation is queued on an io thread, and the
            // result is handled on the main thread, where the views can be touched.
            Single.create(emitter -> mLockOpsQueue.addOperation(new LockAction(getActivity(),
                                                                               mLock,
                                                                               LockAction.Command.GET_ACCESS_POINT_INFO,
                                                                               new DeviceService.ResponseListener() {
                                                                                   @Override
                                                                                   public <T extends SenseDevice> void
                                                                                   onFailure(final @Nullable T lock,
                                                                                                                      final Throwable throwable) {
                                                                                       emitter.onError(throwable);
                                                                                   }

                                                                                   @Override
                                                                                   public <T extends SenseDevice> void
                                                                                   onSuccess(final @Nullable T lock,
                                                                                                                      Object...
                                                                                                                              payload) {
                                                                                       emitter.onSuccess(lock);
                                                                                   }
                                                                               })))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnSubscribe(disposable -> {
                      // The progress message is shown when the chain is subscribed, before the
                      // lock answers.
                      ProgressUtility.setProgress(getActivity(),
                                  getString(R.string.progress_message_reading_lock_wifi_info));
                  })
                  .subscribe(lock -> {
                      onGetAccessPointInformation((SenseDevice) lock, null);

                  }, throwable -> {
                      onGetAccessPointInformation(null, throwable);
                  });
        }
        else {
            setupUi();
        }
    }

    /**
     * The message defaults to a generic read error. A timeout means the lock was out of range. For
     * BleException the key picks the text: ble_not_compatible and location_services_disabled use
     * the exception's own message, bluetooth_disabled uses a fixed string, and any other key keeps
     * the default.
     */
    public final void handleError(final Throwable throwable) {
        String message = getStringSafely(R.string.error_reading_lock_wifi_info);
        if (throwable instanceof TimeoutException) {
            message = getStringSafely(R.string.wifi_config_lock_not_in_range);
        }
        else if (throwable instanceof BleException) {

            switch (((BleException) throwable).getKey()) {
                case "ble_not_compatible":
                case "location_services_disabled":
                    message = throwable.getMessage();
                    break;
                case "bluetooth_disabled":
                    message = getStringSafely(R.string.bluetooth_disabled_error);
                    break;
                default:
                    break;
            }
        }

        DialogUtility.showActionRequired(getActivity(),
                                         getStringSafely(R.string.generic_error),
                                         message,
                                         (dialogInterface, i) -> {
                                             // After a timeout or disabled Bluetooth, the user
                                             // goes back to LockSettingsFragment when it is on the
                                             // stack, with EXCLUSIVE passed as the pop strategy.
                                             // Otherwise, and for every other error, the form is
                                             // drawn with whatever data is at hand.
                                             if (throwable instanceof TimeoutException || (throwable instanceof BleException && "bluetooth_disabled"
                                                                                                                                                                              .equals(((BleException) throwable).getKey()))) {
                                                 if (fragmentHandler().containsFragment(getActivity(),
                                                                                        LockSettingsFragment.class)) {
                                                     fragmentHandler()
                                                             .popTo(getActivity(),
                                                                    LockSettingsFragment.class,
                                                                    FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                                                 }
                                                 else {
                                                     setupUi();
                                                 }
                                             }
                                             else {
                                                 setupUi();
                                             }
                                         });
    }

    @OnClick({
            R.id.tv_change_wifi, R.id.btn_connect_wifi
    })
    public void onClick(final View view) {
        // Both buttons require Bluetooth; when it is off, the same bluetooth_disabled path as a
        // scan error runs and nothing else happens.
        if(!BluetoothUtility.isBluetoothEnabled()){
            handleError(new BleException("bluetooth_disabled",
                    getStringSafely(R.string.bleErrorBluetoothDisabled)));
            return;
        }
        switch (view.getId()) {
            case R.id.btn_connect_wifi:

                // The && stops after the first failure, so an invalid SSID leaves the password
                // unchecked until the SSID passes.
                if (validateWifiSSID() && validateWifiPassword()) {

                    // Without network access only a snackbar is shown and the form stays, filled
                    // in, for another try.
                    if (!NetworkUtility.isNetworkAvailable(getContext())) {
                        SnackBarUtility.showInformation(getView(),
                                                        getStringSafely(R.string.snackbar_message_no_network),
                                                        0);
                    }
                    else {
                        // The SSID is trimmed: " Home " is sent as "Home". Validation has
                        // already rejected whitespace-only input, so neither value is empty here.
                        fragmentHandler().push(getActivity(),
                                               LockWifiConfigStatusFragment.newInstance(fragmentHandler(),
                                                                                        mLock,
                                                                                        mInputWifiSSIDName
                                                                                                .getText()
                                                                                                .toString()
                                                                                                .trim(),
                                                                                        mInputWifiPassword
                                                                                                .getText()
                                                                                                .toString()),
                                               FragmentTransition.sliding());
                    }
                }
                break;

            case R.id.tv_change_wifi:
                // A DENALI_BLE lock goes back to the previous screen to change networks; other
                // types open the network picker for this lock.
                if (mLock.deviceType().is(SenseDevice.DeviceType.DENALI_BLE)) {
                    fragmentHandler().pop(getActivity());
                }
                else {
                    fragmentHandler().push(getActivity(),
                                           SelectLockWifiNetworkFragment.newInstance(fragmentHandler(),
                                                                                     mLock),
                                           FragmentTransition.sliding());
                }

                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Built here rather than in onResume so one manager serves every resume; it needs mLock,
        // which onCreate has set.
        scanLockManager = ScanLocksManager.with(mLock, getActivity(), this);
        return inflater.inflate(R.layout.fragment_lock_wifi_config, container, false);
    }

    @Override
    public void onDeviceFound(final SenseDevice lock) {

        // Logs "0.0" when the lock reports no firmware version.
        Timber.d("Lock fw version : %s",
                 mLock.attributes()
                      .get()
                      .fwVersion()
                      .or("0.0"));
        // Because && binds tighter than ||, an ENCODE_LEVER always reads its MAC. A DENALI reads
        // it only when VersionUtility.compare returns 1 for its firmware version (or "0.0" when
        // unknown) against the fixed string; all other types skip the read.
        if (mLock.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER) ||
            mLock.deviceType().is(SenseDevice.DeviceType.DENALI) && VersionUtility.compare(mLock.attributes()
                                                                                                .get()
                                                                                                .fwVersion()
                                                                                                .or("0.0"),
                                                                                           "7.0.137238") == 1) {
            mLockOpsQueue.addOperation(new LockAction(getActivity(),
                                                      mLock,
                                                      LockAction.Command.GET_LOCK_WIFI_MAC_ADDRESS,
                                                      new DeviceService.ResponseListener() {
                                                          @Override
                                                          public <T extends SenseDevice>void onFailure(final @Nullable T lock,
                                                                                                                          final Throwable throwable) {
                                                              // A failed MAC read does not stop the flow: the
                                                              // address is cleared, so setupUi hides the MAC row,
                                                              // and the access point step still runs.
                                                              Timber.e(throwable);
                                                              ProgressUtility.dismissProgress();
                                                              mLockWifiMacAddress = null;
                                                              getAccessPointInfoIfRequired();
                                                          }

                                                          @Override
                                                          public <T extends SenseDevice>  void onSuccess(final @Nullable T lock,
                                                                                                                        Object...
                                                                                                                                      payload) {

                                                              ProgressUtility.dismissProgress();
                                                              mLockWifiMacIdView.setVisibility(View.VISIBLE);
                                                              // An absent MAC becomes "", which setupUi treats
                                                              // like a failed read and hides.
                                                              mLockWifiMacAddress = lock.attributes()
                                                                                        .get()
                                                                                        .wifiMacAddress()
                                                                                        .or("")
                                                                                        .get();
                                                              // The access point step runs the same way after a
                                                              // successful read as after a failed one.
                                                              getAccessPointInfoIfRequired();
                                                          }
                                                      }));
        }
        else {
            // No MAC read for this lock type, so the scan progress is closed and the flow goes
            // straight on.
            ProgressUtility.dismissProgress();
            getAccessPointInfoIfRequired();
        }
    }

    public void onGetAccessPointInformation(final SenseDevice lock, final Throwable throwable) {

        // A BleException gets the detailed messages and navigation of handleError; any other
        // failure shows the generic read error and then draws the form.
        if (throwable != null) {
            ProgressUtility.dismissProgress();
            if (throwable instanceof BleException) {
                handleError(throwable);
            }
            else {
                DialogUtility.showActionRequired(getActivity(),
                                                 getStringSafely(R.string.generic_error),
                                                 getStringSafely(R.string.error_reading_lock_wifi_info),
                                                 (dialogInterface, i) -> {
                                                     setupUi();
                                                 });
            }
            return;
        }

        // The SSID is stored and the form drawn only while the form's views are bound.
        if (mInputWifiSSIDName != null) {
            // An absent SSID becomes "", and setupUi then leaves the field empty and focuses it.
            mSelectedWifiSsidName = lock.attributes()
                                        .get()
                                        .wifiSsid()
                                        .or("")
                                        .get();

            setupUi();
        }
        // Progress is closed on success even when the form's views are unbound and nothing was
        // drawn.
        ProgressUtility.dismissProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden while the SSID field is still bound to the screen.
        KeyboardUtility.hideSoftKeyboard(mInputWifiSSIDName, getActivity());
    }

    @Override
    @TargetApi(23)
    public void onRequestLocationPermission(final List<String> missingPermissions) {

        // A null or empty list requests nothing. Otherwise the names are copied into an array
        // sized to the list and requested with code 1.
        if (!Lists.isNullOrEmpty(missingPermissions)) {
            String[] permissions = new String[missingPermissions.size()];
            permissions = missingPermissions.toArray(permissions);
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getStringSafely(R.string.title_connect));
        // Old field errors are cleared on each return to the screen, so a previous failed submit
        // does not show against data that setupUi will refill.
        KeyboardUtility.hideSoftKeyboard(getActivity());

        LayoutUtility.setInputLayoutError(mInputWifiSSIDLayout, null);
        LayoutUtility.setInputLayoutError(mInputWifiPasswordLayout, null);
        ProgressUtility.setProgress(getActivity(), getString(R.string.searching_for_lock));
        // A new scan starts on every resume, so coming back from another screen finds the lock
        // again and runs the MAC and access point steps again.
        scanLockManager.startScanWithUserPermission();
    }

    @Override
    public void onScanError(final Throwable throwable) {
        // The scan's progress message is closed before the error dialog appears.
        ProgressUtility.dismissProgress();
        handleError(throwable);
    }

    @Override
    public void onScanInProgress() {
    }

    @Override
    public void onScanStopped() {

    }

    /**
     * set up various UI elements based on available wifi network ssid and mac address
     */
    public final void setupUi() {

        if (null != mInputWifiPassword) {
            // The password is always cleared, so a redraw never keeps one typed earlier.
            mInputWifiPassword.setText("");
        }
        if (!TextUtils.isEmpty(mSelectedWifiSsidName)) {

            // The picker's "other network" label is not a real SSID; choosing it leaves the field
            // empty for the user to type a name.
            if (getStringSafely(R.string.lock_wifi_item_other_network).equals(mSelectedWifiSsidName)) {
                mInputWifiSSIDName.setText("");

            }
            else {
                mInputWifiSSIDName.setText(mSelectedWifiSsidName);
            }
        }
        else {
            mInputWifiSSIDName.setText("");
        }

        // An empty SSID gets focus and the message asking for both values. A pre-filled one moves
        // focus to the password and shows the shorter message.
        if (TextUtils.isEmpty(mInputWifiSSIDName.getText())) {
            mWifiConfigMessage.setText(getStringSafely(R.string.connect_to_network_ssid_password_message));
            mInputWifiSSIDName.requestFocus();

        }
        else {
            mWifiConfigMessage.setText(getStringSafely(R.string.connect_to_network_message));
            mInputWifiPassword.requestFocus();
        }

        if (TextUtils.isEmpty(mLockWifiMacAddress)) {
            mLockWifiMacIdView.setVisibility(View.GONE);
        }
        else {
            mLockWifiMacIdView.setVisibility(View.VISIBLE);

            // The address goes into a formatted string resource, not straight into the view.
            mLockWifiMacIdView.setText(getStringSafely(R.string.lock_mac_address, mLockWifiMacAddress));
        }
    }

    public boolean validateWifiPassword() {
        final String wifiPassword = mInputWifiPassword.getText().toString();
        // Whitespace-only input fails too: "   " has trimmed length 0, so it gets the error and
        // the keyboard.
        if (TextUtils.isEmpty(wifiPassword) || TextUtils.getTrimmedLength(wifiPassword) == 0) {
            LayoutUtility.setInputLayoutError(mInputWifiPasswordLayout,
                                              getString(R.string.required_wifi_password));
            KeyboardUtility.showSoftKeyboard(mInputWifiPassword, getActivity());
            return false;
        }
        // A valid password clears any error shown earlier.
        LayoutUtility.setInputLayoutError(mInputWifiPasswordLayout, null);
        return true;
    }


    public boolean validateWifiSSID() {
        final String wifiName = mInputWifiSSIDName.getText().toString();
        if (TextUtils.isEmpty(wifiName) || TextUtils.getTrimmedLength(wifiName) == 0) {
            LayoutUtility.setInputLayoutError(mInputWifiSSIDLayout,
                                              getString(R.string.required_wifi_ssid));
            KeyboardUtility.showSoftKeyboard(mInputWifiSSIDName, getActivity());
            return false;
        }
        // A valid SSID clears any earlier error; the value itself is trimmed only when it is sent.
        LayoutUtility.setInputLayoutError(mInputWifiSSIDLayout, null);
        return true;
    }

    public LockWifiConfigFragment withSelectedWifiSSIDName(final String wifiSSIDName) {
        // The value is only kept in this field and is not saved in the arguments bundle like the
        // lock. A non-empty value makes getAccessPointInfoIfRequired skip reading the lock.
        mSelectedWifiSsidName = wifiSSIDName;
        return this;
    }
}
