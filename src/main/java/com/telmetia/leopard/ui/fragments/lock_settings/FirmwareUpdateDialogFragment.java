/*
 * Shows a lock's firmware update details, and optionally a bridge's, and lets the user start the
 * update from one of two buttons or open a factory reset page. newInstance must run first: its
 * private with() creates the presenter that onCreate, the view setters and every public with*
 * builder then use. The presenter drives the screen through setText, setVisibility and
 * setImageResource, each keyed by a view id, plus enableUpdateButton and
 * removePaddingForLockInfoLayout; these need the binding or the lock info view, so they only work
 * once the view has been created. Bluetooth permission goes from requestBlePermission through
 * onRequestPermissionsResult into handleResults, which records the outcome in the app settings and
 * falls back to a rationale popup or a settings popup.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.reflect.FirmwareUpdateDialogBindingInflater;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentFirmwareUpdateDialogRefreshedBinding;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.view_presenters.settings.presenter.FirmwareUpdateDialogPresenter;
import com.telmetia.leopard.view_presenters.settings.view.FirmwareUpdateDialogView;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class FirmwareUpdateDialogFragment extends Hilt_FirmwareUpdateDialogFragment<FirmwareUpdateDialogPresenter>
    implements FirmwareUpdateDialogView {

  /**
   * Used by every permission request in this class, so the answers come back through
   * onRequestPermissionsResult; any other request code is passed to the superclass.
   */
  public static final int BLUETOOTH_PERMISSIONS_REQ_CODE = 2;
  /**
   * Assigned in onCreateView; every setter that goes through it assumes the view already exists.
   */
  private FragmentFirmwareUpdateDialogRefreshedBinding binding;
  /**
   * Looked up by id in onViewCreated rather than taken from the binding, and read only by
   * removePaddingForLockInfoLayout.
   */
  RelativeLayout lockInfoView;
  @Inject Settings settings;
  /**
   * Set only by withMandatoryBluetoothFirmwareUpdateForWifiLock; when true, the main update button
   * asks for confirmation instead of starting the update directly.
   */
  boolean isMandatoryFirmwareUpdatedOverWifi = false;

  /**
   * With the flag false the update starts at once with checkNetworkAndStartUpdate(false); with it
   * true the confirmation popup appears, and its continue button calls
   * checkNetworkAndStartUpdate(true), the same path the Bluetooth button takes.
   */
  private void firmwareUpdateOverBleOrWifi() {
    if(isMandatoryFirmwareUpdatedOverWifi) {
      showContinueOverBluetoothPopup();
      return;
    }
    presenter().checkNetworkAndStartUpdate(false);
  }

  /**
   * Only grantResults[0] decides the outcome, so the caller must pass a non-empty array. Results
   * follow the order of the requested permissions, so after requestBlePermission index 0 is
   * BLUETOOTH_CONNECT and the BLUETOOTH_SCAN result is not consulted.
   */
  private void handleResults(int[] grantResults) {
    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      MainApp.getSettingsInstance().setBlePermissionFlag(true);
    } else {
      MainApp.getSettingsInstance().setBlePermissionFlag(false);
      // Android returns false here once the user has blocked further prompts, so the code then
      // goes straight to the popup that points to system settings.
      if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
        // The grant button asks again for BLUETOOTH_CONNECT alone, with the same request code, so
        // the answer loops back through handleResults; cancel moves on to the settings popup.
        showActionRequired(getString(R.string.bluetooth_permission_denied_title),
            getString(R.string.bluetooth_permission_rationale),
            getString(R.string.ble_permission_grant_button),
            (dialog, which) -> requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                BLUETOOTH_PERMISSIONS_REQ_CODE),
            getString(R.string.ble_permission_cancel_button),
            (dialog, which) -> showBLElastErrorPopup());
      } else {
        showBLElastErrorPopup();
      }
    }
  }

  /**
   * Opens the factory reset instructions page named in the string resource, in whatever app
   * handles ACTION_VIEW for that URI.
   */
  private void navigateToResetURL() {
    startActivity(
        new Intent(Intent.ACTION_VIEW,
            Uri.parse(getString(R.string.fdr_instruction_url))));
  }

  public static FirmwareUpdateDialogFragment newInstance(final FragmentHandler fragmentHandler,
      final SenseDevice senseDevice, final Firmware senseFw) {

    // The presenter is created before the fragment handler is attached, so the with* builders can
    // be chained on the returned fragment.
    return (FirmwareUpdateDialogFragment) new FirmwareUpdateDialogFragment()
        .with(senseDevice, senseFw)
        .withFragmentHandler(fragmentHandler);
  }

  /**
   * Last step after a denial: the settings button opens the app's details screen, while cancel
   * shows an error and disables both update buttons. Cancel goes through binding, so it must run
   * while the view exists.
   */
  private void showBLElastErrorPopup() {
    showActionRequired(getString(R.string.bluetooth_permission_denied_title),
        getString(R.string.bluetooth_permission_required_message),
        getString(R.string.ble_permission_settings_button),
        (dialog, which) -> startSettingsActivity(),
        getString(R.string.ble_permission_cancel_button),
        (dialog, which) -> {
          showError(R.string.generic_error, R.string.ble_permissions_required);
          binding.btnUpdateNow.setEnabled(false);
          binding.btnUpdateNowBluetooth.setEnabled(false);
        });
  }

  private void showContinueOverBluetoothPopup() {
    // Confirmation before a Bluetooth update: only continue starts it, with
    // checkNetworkAndStartUpdate(true), and cancel just closes the popup.
    showActionRequired(getString(R.string.bluetooth_firmware_update),
        getString(R.string.bluetooth_firmware_update_proceed_message),
        getString(R.string.continue_button),
        (DialogInterface.OnClickListener) (dialog, which) -> presenter().checkNetworkAndStartUpdate(true),
        getString(R.string.ble_permission_cancel_button), (dialog, which) -> {
        });
  }

  private FirmwareUpdateDialogFragment with(final SenseDevice senseDevice, final Firmware senseFw) {
    // Builds a new presenter from the device and firmware; presenterFrom covers rebuilding one
    // from a saved bundle.
    setPresenter(FirmwareUpdateDialogPresenter.with(senseDevice, senseFw));
    return this;
  }

  @Override
  public void enableUpdateButton(boolean status) {
    // Only the main update button changes; the Bluetooth button keeps its state.
    binding.btnUpdateNow.setEnabled(status);
  }

  @Override
  public boolean getDisabledBluetoothHandled() {
    return BluetoothUtility.isDisabledBluetoothHandled(requireActivity());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // binding is still null at this point, so the presenter cannot use the id-keyed setters from
    // its onCreate.
    presenter().onCreate(savedInstanceState, this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned root view itself.
    binding = FirmwareUpdateDialogBindingInflater.inflateFirmwareUpdateDialog(
        inflater, container, false);
    return binding.getRoot();
  }


  @Override
  public void onRequestPermissionsResult(final int requestCode,
      final String[] permissions,
      final int[] grantResults) {
    if (requestCode == BLUETOOTH_PERMISSIONS_REQ_CODE) {
      // An empty result array, which Android delivers when the request is interrupted, is ignored:
      // no flag is written and no popup is shown.
      if (grantResults.length > 0) {
        handleResults(grantResults);
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter().onViewResumed();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lockInfoView = view.findViewById(R.id.lock_info_view);
    // The presenter fills in the view before the click listeners are installed.
    presenter().onViewCreated();
    binding.btnUpdateNow.setOnClickListener(v -> firmwareUpdateOverBleOrWifi());
    binding.btnUpdateNowBluetooth.setOnClickListener(v -> showContinueOverBluetoothPopup());
    binding.btnTxtFactoryReset.setOnClickListener(v -> navigateToResetURL());
  }

  @Override
  public FirmwareUpdateDialogPresenter presenterFrom(final Bundle savedInstanceState) {
    return FirmwareUpdateDialogPresenter.from(savedInstanceState);
  }

  @Override
  public void removePaddingForLockInfoLayout(boolean remove) {
    // Only the left padding is cleared and the other three are kept; false leaves the layout
    // unchanged.
    if (remove) {
      lockInfoView.setPadding(0, lockInfoView.getPaddingTop(),
          lockInfoView.getPaddingRight(), lockInfoView.getPaddingBottom());
    }

  }

  @Override
  public void requestBlePermission() {
    // The flag is recorded without prompting only when BLUETOOTH_CONNECT and BLUETOOTH_SCAN are
    // both granted; if either is missing, both are requested again.
    if ((ContextCompat.checkSelfPermission(getContext(),
        Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
        && ContextCompat.checkSelfPermission(getContext(),
        Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
      MainApp.getSettingsInstance().setBlePermissionFlag(true);
    } else {
      requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN},
          BLUETOOTH_PERMISSIONS_REQ_CODE);
    }
  }


  @Override
  public void setImageResource(int view, int resId) {
    // Ids not listed are ignored without error; the same holds for the setText and setVisibility
    // overloads below.
    if (view == R.id.lock_img) {
      binding.lockImg.setImageResource(resId);
    }  else  if (view == R.id.wfa_img) {
      binding.wfaImg.setImageResource(resId);
    }
  }

  @Override
  public void setText(int view, int resId) {
    if (view == R.id.fw_upto_date_or_estimate_time) {
      binding.fwUptoDateOrEstimateTime.setText(resId);
    } else  if (view == R.id.btn_update_now) {
      binding.btnUpdateNow.setText(resId);
    }
  }

  @Override
  public void setText(int view, String text) {
    if (view == R.id.lock_name) {
      binding.lockName.setText(text);
    } else  if (view == R.id.lock_fw_update_info) {
      binding.lockFwUpdateInfo.setText(text);
    } else  if (view == R.id.wfa_fw_update_info) {
      binding.wfaFwUpdateInfo.setText(text);
    } else  if (view == R.id.wfa_name) {
      binding.wfaName.setText(text);
    } else  if (view == R.id.lock_version) {
      binding.lockVersion.setText(text);
    } else if( view == R.id.wfa_version) {
      binding.wfaVersion.setText(text);
    } else if( view== R.id.fw_upto_date_or_estimate_time) {
      binding.fwUptoDateOrEstimateTime.setText(text);
    }
  }

  @Override
  public void setVisibility(int view, int visibility) {
    if (view == R.id.update_layout) {
      binding.updateLayout.setVisibility(visibility);
    } else  if (view == R.id.btn_update_now) {
      binding.btnUpdateNow.setVisibility(visibility);
    } else  if (view == R.id.lock_fw_update_info) {
      binding.lockFwUpdateInfo.setVisibility(visibility);
    } else  if( view == R.id.wfa_fw_update_info) {
      binding.wfaFwUpdateInfo.setVisibility(visibility);
    } else  if( view == R.id.lock_layout) {
      binding.lockLayout.setVisibility(visibility);
    } else  if (view == R.id.wfa_layout) {
      binding.wfaLayout.setVisibility(visibility);
    } else if (view == R.id.update_layout_bluetooth) {
      binding.updateLayoutBluetooth.setVisibility(visibility);
    } else if( view == R.id.fw_update_over_bluetooth_message ) {
      binding.fwUpdateOverBluetoothMessage.setVisibility(visibility);
    } else if(view == R.id.btn_txt_factory_reset ) {
      binding.btnTxtFactoryReset.setVisibility(visibility);
    } else if(view == R.id.txt_description) {
      binding.txtDescription.setVisibility(visibility);
    }
  }

  @Override
  public void startSettingsActivity() {
    final Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The package URI points system settings at this app's own details page, where its permissions
    // can be turned back on.
    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
    settingsIntent.setData(uri);
    startActivity(settingsIntent);
  }

  /**
   * Each with* builder forwards to the presenter and returns this for chaining, so it must follow
   * newInstance, which creates the presenter.
   */
  public FirmwareUpdateDialogFragment withBLEFirmwareUpdateSupported(boolean fwSupported) {
    presenter().withBleFirmwareSupported(fwSupported);
    return this;
  }

  public FirmwareUpdateDialogFragment withBridgeFirmware(final @Nullable Firmware bridgeFirmware,
      final @Nullable WebBridge webBridge) {
    presenter().withBridgeFirmware(bridgeFirmware, webBridge);
    return this;
  }

  public FirmwareUpdateDialogFragment withCustomMessage(String dialogMessage) {
    presenter().withCustomMessage(dialogMessage);
    return this;
  }

  public FirmwareUpdateDialogFragment withMandatoryBluetoothFirmwareUpdateForWifiLock(boolean mandatoryFWUpdateOverBleEnabled) {

    // The flag is also kept locally because firmwareUpdateOverBleOrWifi decides on it without
    // asking the presenter.
    isMandatoryFirmwareUpdatedOverWifi = mandatoryFWUpdateOverBleEnabled;
    presenter().withMandatoryBluetoothFirmwareUpdateForWifiLock(mandatoryFWUpdateOverBleEnabled);
    return this;
  }

  public FirmwareUpdateDialogFragment withMandatoryFirmwareSupports(boolean mandatoryFWUpdateOverBleEnabled) {
    // Forwards the value unchanged to the presenter's withMandatoryFirmware.
    presenter().withMandatoryFirmware(mandatoryFWUpdateOverBleEnabled);
    return this;
  }
}
