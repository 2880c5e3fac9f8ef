/*
 * Fragment view for entering a lock's Wi-Fi network name and password. It passes decisions to a
 * LockWifiConfigPresenter and itself only reads and writes the bound views. The presenter is
 * created in withSenseDevice and then configured by withEntryway, so newInstance must set the
 * device before the entryway. Lifecycle callbacks are forwarded to the presenter, the connect and
 * change buttons call submitForm and changeWifi, and a shared text watcher asks the presenter to
 * refresh errors as the user types. Fields are addressed by the int codes WIFI_SSID_TYPE and
 * WIFI_PASSWORD_TYPE, and Bluetooth and location permission requests and results are routed by
 * request code, with dialogs offering a retry or the app settings screen.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.LockWifiConfigRefreshedInflater;
import app.reflect.LockWifiConfigRefreshedRootGetter;
import app.reflect.SoftKeyboardShower;
import app.reflect.InputLayoutErrorSetter;
import app.reflect.KeyboardUtilityBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentLockWifiConfigRefreshedBinding;
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.extension.ViewExtensionsKt;
import com.telmetia.leopard.view_presenters.settings.presenter.LockWifiConfigPresenter;
import com.telmetia.leopard.view_presenters.settings.view.LockWifiConfigView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import javax.inject.Inject;

import com.telmetia.core.exception.BleException;

public class LockWifiConfigFragment extends Hilt_LockWifiConfigFragment<LockWifiConfigPresenter> implements LockWifiConfigView {

    /**
     * Set in onCreateView; every method that touches binding assumes the view has already been
     * created.
     */
    private FragmentLockWifiConfigRefreshedBinding binding;

    //Permission request codes
    public static final int LOCATION_PERMISSIONS_REQ_CODE = 1;
    public static final int BLUETOOTH_PERMISSIONS_REQ_CODE = 2;
    /**
     * Field codes exchanged with the presenter through view methods such as getInputFieldText,
     * setInputLayoutError and showFieldKeyboard.
     */
    private static final int WIFI_SSID_TYPE = 1;
    private static final int WIFI_PASSWORD_TYPE = 2;
    @Inject
    Settings settings;
    /**
     * Set by withSelectedWifiSSIDName and applied to the SSID layout when setWifiFieldText fills
     * in a real network name.
     */
    private boolean isInputWifiSSIDNameEnabled = true;

    public LockWifiConfigFragment() {
    }

    private void handleResultsForBLEPermission(@NonNull int[] grantResults) {
        // Only the first result is read; onRequestPermissionsResult calls this only when the array
        // is non-empty.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MainApp.getSettingsInstance().setBlePermissionFlag(true);
        } else {
            MainApp.getSettingsInstance().setBlePermissionFlag(false);
            // While Android still allows a rationale, the dialog can ask for permission again;
            // otherwise the dialog points the user to the app settings.
            if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                showBLEReconsiderErrorPopup();
            } else {
                showBLELastErrorPopup();
            }
        }
    }

    private void handleResultsForLocationPermission(@NonNull int[] grantResults) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MainApp.getSettingsInstance().setBlePermissionFlag(true);
        } else {
            MainApp.getSettingsInstance().setBlePermissionFlag(false);
            // A denied location permission is reported to the presenter as a scan error.
            presenter().onScanError(new BleException(getStringSafely(R.string.location_permission_required)), null);
        }
    }

    public static LockWifiConfigFragment newInstance(FragmentHandler fragmentHandler, SenseDevice lockDevice, EntrywayDomainModel entryway) {
        // withSenseDevice must run first because it creates the presenter that withEntryway
        // configures; the cast restores the concrete type after withFragmentHandler.
        return (LockWifiConfigFragment) new LockWifiConfigFragment().withSenseDevice(lockDevice).withEntryway(entryway)
                .withFragmentHandler(fragmentHandler);
    }

    private void setupTextWatcherForWifiConfig() {

        // One watcher is shared by both fields, so it uses the currently focused view to decide
        // which field changed.
        TextWatcher textWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                    View focusedView = getActivity().getCurrentFocus();
                    if (focusedView.getId() == R.id.input_wifi_password) {
                        // The password show/hide toggle appears only while the password field has
                        // text.
                        if (binding.inputWifiPassword.getText().length() > 0) {
                            binding.layoutWifiPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                            binding.layoutWifiPassword.setEndIconDrawable(R.drawable.ic_password_selector);
                        } else {
                            binding.layoutWifiPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
                        }
                    }

                    // A field asks the presenter to update on a text change only while it is
                    // showing an error.
                    if (focusedView.getId() == R.id.input_wifi_ssid && binding.layoutWifiSsid.isErrorEnabled()) {
                        presenter().updateUIOnTextChange(WIFI_SSID_TYPE);
                    } else if (focusedView.getId() == R.id.input_wifi_password && binding.layoutWifiPassword.isErrorEnabled()) {
                        presenter().updateUIOnTextChange(WIFI_PASSWORD_TYPE);
                    }

                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Spacer for Interface
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spacer for Interface
            }
        };

        binding.inputWifiSsid.addTextChangedListener(textWatcher);
        binding.inputWifiPassword.addTextChangedListener(textWatcher);
    }


    private void showBLELastErrorPopup() {
        showActionRequired(
                getString(R.string.bluetooth_permission_denied_title),
                getString(R.string.bluetooth_permission_required_message),
                getString(R.string.ble_permission_settings_button),
                (dialog, which) -> {
                    startSettingsActivity();
                },
                getString(R.string.ble_permission_cancel_button),
                (dialog, which) -> {
                    // Cancelling disables the connect button and reports the missing Bluetooth
                    // permission to the presenter as a scan error.
                    binding.btnConnectWifi.setEnabled(false);
                    presenter().onScanError(new BleException(getStringSafely(R.string.ble_permissions_required)), null);
                }
        );
    }

    private void showBLEReconsiderErrorPopup() {
        showActionRequired(
                getString(R.string.bluetooth_permission_denied_title),
                getString(R.string.bluetooth_permission_rationale),
                getString(R.string.ble_permission_grant_button),
                (dialog, which) -> {
                    // Asks for both the connect and scan Bluetooth permissions under the Bluetooth
                    // request code, so the answer returns through onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN},
                            BLUETOOTH_PERMISSIONS_REQ_CODE);
                },
                getString(R.string.ble_permission_cancel_button),
                (dialog, which) -> {
                    binding.btnConnectWifi.setEnabled(false);
                    presenter().onScanError(new BleException(getStringSafely(R.string.ble_permissions_required)), null);
                }
        );
    }

    private LockWifiConfigFragment withEntryway(EntrywayDomainModel entryway) {
        presenter().withEntryway(entryway);
        return this;
    }

    private LockWifiConfigFragment withSenseDevice(SenseDevice lockDevice) {
        setPresenter(LockWifiConfigPresenter.with(lockDevice));
        return this;
    }

    public void enableConnectWifiButton(boolean enable) {
        binding.btnConnectWifi.setEnabled(enable);
    }

    @Override
    public String getInputFieldText(int field) {
        if (field == WIFI_SSID_TYPE) {
            return binding.inputWifiSsid.getText().toString();
        } else if (field == WIFI_PASSWORD_TYPE) {
            return binding.inputWifiPassword.getText().toString();
        }
        // Any unknown field code gives an empty string.
        return "";
    }

    @Override
    public void handlePermissionRequest(List<String> permissionList, int requestCode) {
        if (requestCode == LOCATION_PERMISSIONS_REQ_CODE) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), LOCATION_PERMISSIONS_REQ_CODE);
        } else if (requestCode == BLUETOOTH_PERMISSIONS_REQ_CODE) {
            // When a rationale is due, the dialog comes first and a request is made only if the
            // user picks grant; that path requests connect and scan, not the passed list.
            if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                showBLEReconsiderErrorPopup();
            } else {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), BLUETOOTH_PERMISSIONS_REQ_CODE);
            }
        }
    }

    @Override
    public void hideFieldKeyboard(int type) {
        if (type == WIFI_SSID_TYPE) {
            KeyboardUtilityBridge.invokeHideSoftKeyboard(binding.inputWifiSsid, getActivity());
        }
    }

    @Override
    public boolean isFieldNull(int type) {
        return (type == WIFI_SSID_TYPE && binding.inputWifiSsid != null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            LockWifiConfigPresenter.from(savedInstanceState);
        }

        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The presenter sets up its lock manager before the layout is inflated.
        presenter().initializeLockManager();

        // Inflate the layout for this fragment
        binding = LockWifiConfigRefreshedInflater.inflate(inflater, container, false);
        return LockWifiConfigRefreshedRootGetter.getRoot(binding);
    }


    @Override
    public void onPause() {
        super.onPause();
        presenter().onViewPaused();
    }

    /**
     * Used to redirect the application as a result of permissions being granted, or denied
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == BLUETOOTH_PERMISSIONS_REQ_CODE) {

            // An empty results array is ignored.
            if (grantResults.length > 0) {
                handleResultsForBLEPermission(grantResults);
            }
        } else if (requestCode == LOCATION_PERMISSIONS_REQ_CODE) {

            if (grantResults.length > 0) {
                handleResultsForLocationPermission(grantResults);
            }
        } else {
            // Any other request code is passed to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter().onViewResumed();
    }

    /**
     * Save the presenter state
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state is written into the bundle here and read back through presenterFrom.
        presenter().saveState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (presenter() != null) {
            presenter().onViewCreated();
        }

        // Both clicks only forward to the presenter.
        binding.btnConnectWifi.setOnClickListener((v) -> presenter().submitForm());
        binding.tvChangeWifi.setOnClickListener((v) -> presenter().changeWifi());

        // The watchers are attached here because they read the bound fields, which exist only
        // after the view is created.
        setupTextWatcherForWifiConfig();
    }

    @Override
    public LockWifiConfigPresenter presenterFrom(Bundle savedInstanceState) {
        return LockWifiConfigPresenter.from(savedInstanceState);
    }

    @Override
    public void setInputLayoutError(int type, String errorText) {
        if (type == WIFI_SSID_TYPE) {
            InputLayoutErrorSetter.setInputLayoutError(binding.layoutWifiSsid, errorText);
        } else if (type == WIFI_PASSWORD_TYPE) {
            InputLayoutErrorSetter.setInputLayoutError(binding.layoutWifiPassword, errorText);
        }
    }

    @Override
    public void setTextInputLayoutHintStyle(int hint) {
        ViewExtensionsKt.setHintStyle(binding.layoutWifiSsid, hint);
        ViewExtensionsKt.setHintStyle(binding.layoutWifiPassword, hint);
    }

    @Override
    public void setWifiFieldText(int type, String text) {
        if (type == WIFI_SSID_TYPE) {
            if(!TextUtils.isEmpty(text)) {
                // The "other network" item clears the SSID field instead of being shown as a name;
                // empty or null text clears it as well.
                if(getStringSafely(R.string.lock_wifi_item_other_network).equals(text)) {
                    binding.inputWifiSsid.setText("");
                } else {
                    binding.inputWifiSsid.setText(text);
                    // Only a real network name applies isInputWifiSSIDNameEnabled to the SSID
                    // layout.
                    binding.layoutWifiSsid.setEnabled(isInputWifiSSIDNameEnabled);
                }
            } else {
                binding.inputWifiSsid.setText("");
            }
        } else if (type == WIFI_PASSWORD_TYPE && binding.inputWifiPassword != null) {
            binding.inputWifiPassword.setText(text);
        }
    }

    @Override
    public void setWifiMacAddressVisibility(String macId) {
        if (TextUtils.isEmpty(macId)) {
            binding.tvLockMacAddr.setVisibility(View.GONE);
        } else {
            binding.tvLockMacAddr.setVisibility(View.VISIBLE);
            // The MAC address is inserted into the lock_mac_address format string.
            binding.tvLockMacAddr.setText(getStringSafely(R.string.lock_mac_address, macId));
        }
    }

    @Override
    public void setWifiMacViewVisibility() {
        // The view is touched only when isFragmentPresent reports true.
        if (isFragmentPresent()) {
            binding.tvLockMacAddr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setWifiSsidNameFocus() {
        // Focus goes to the first field still needing input, the SSID if it is empty and otherwise
        // the password, and the message text changes to match.
        if (TextUtils.isEmpty(binding.inputWifiSsid.getText())) {
            binding.tvWifiConfigMessage.setText(getStringSafely(R.string.connect_to_network_name_password_message_refreshed));
            binding.inputWifiSsid.requestFocus();
        } else {
            binding.tvWifiConfigMessage.setText(getStringSafely(R.string.connect_to_network_message));
            binding.inputWifiPassword.requestFocus();
        }
    }

    @Override
    public void showFieldKeyboard(int type) {
        if (type == WIFI_SSID_TYPE) {
            SoftKeyboardShower.showSoftKeyboard(binding.inputWifiSsid, getActivity());
        } else if (type == WIFI_PASSWORD_TYPE) {
            SoftKeyboardShower.showSoftKeyboard(binding.inputWifiPassword, getActivity());
        }
    }

    @Override
    public void startSettingsActivity() {
        // Opens this app's details page in system settings, where the user can grant a denied
        // permission; this needs an attached activity for the package name.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    public LockWifiConfigFragment withSelectedWifiSSIDName(String wifiSSID, Boolean isInputWifiSSIDNameEnabled) {
        // The Boolean is unboxed here, so passing null throws; the presenter must already exist,
        // so call this after newInstance.
        this.isInputWifiSSIDNameEnabled = isInputWifiSSIDNameEnabled;
        presenter().withSelectedWifiSsidName(wifiSSID);
        return this;
    }

}
