/*
 * Presents the Wi-Fi setup step of new lock commissioning, showing a title and a lock image chosen
 * for this lock. Continuing normally pushes Wi-Fi network selection. Once the remote-config
 * mandatory firmware deadline has passed and the lock supports a mandatory update, it instead
 * fetches the latest firmware and pushes a mandatory firmware update dialog. showPopToUseBluetooth
 * offers a Bluetooth-only path that skips Wi-Fi and goes to the admin code screen, and it requires
 * Bluetooth to be on. The lock is saved and restored under the "SenseDevice" key.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.reflect.FragmentTransitionFactory;
import app.reflect.BundleParcelableReader;

import com.telmetia.leopard.R;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.model.firebaseremoteconfig.AWSMandatoryFirmwareUpdate;
import com.telmetia.leopard.model.firebaseremoteconfig.RemoteConfigurations;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockAdminCodeFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.SelectLockWifiNetworkFragment;
import com.telmetia.leopard.utilities.BluetoothUtility;
import com.telmetia.leopard.utilities.RemoteConfigUtility;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.commissioning.view.NewLockConnectWifiView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

public class NewLockConnectWifiPresenter extends BasePresenter<NewLockConnectWifiView> {

    /**
     * Lock being commissioned; passed to every next screen and used for the firmware checks.
     */
    private SenseDevice mLock;

    public NewLockConnectWifiPresenter(SenseDevice lock) {
        this.mLock = lock;

    }

    public static NewLockConnectWifiPresenter from(Bundle bundle) {
        SenseDevice senseDevice = BundleParcelableReader.readParcelableFromBundle(bundle, "SenseDevice", SenseDevice.class);
        return with(senseDevice);        
    }

    private void gotoSelectWifiFragment(NewLockConnectWifiView view) {
        // The third argument is passed as null.
        SelectLockWifiNetworkFragment fragment = SelectLockWifiNetworkFragment.newInstance(view.fragmentHandler(), mLock, null);
        view.pushFragment(fragment, FragmentTransitionFactory.slidingTransition());
    }

    private void requestUserToEnabledBluetooth() {
        // The snackbar's action asks the view to request Bluetooth enabling; flow does not resume
        // on its own, so the user must tap again.
        view().ifPresent(view -> view.snackBarConfirmation(
                R.string.bleErrorBluetoothDisabled,
                R.string.snackbar_turn_on_action_label,
                0,
                (dialog) -> view.requestUserToEnableBluetooth()));
    }

    public static NewLockConnectWifiPresenter with(SenseDevice senseDevice) {
        return new NewLockConnectWifiPresenter(senseDevice);
    }

    /**
     * Procced further in the flow to connect Wifi
     * Check for firmware upgrade and then proceed
     */
    public void moveToNextFragment() {
        view().ifPresent(view -> {
            RemoteConfigurations configurations = RemoteConfigUtility.INSTANCE.getConfig();
            // With no config, or no mandatory firmware entry, there is no firmware gate and the
            // flow goes straight to Wi-Fi selection.
            if(configurations == null){
                gotoSelectWifiFragment(view);
                return;
            }
            AWSMandatoryFirmwareUpdate firmwareUpdate = configurations.getAwsMandatoryFirmwareUpdate();
            if(firmwareUpdate == null) {
                gotoSelectWifiFragment(view);
                return;
            }
            // currentTimeMillis / 1000 gives seconds, so the deadline is compared as seconds. A
            // deadline of 1000 with a current time of 1000 already triggers the gate because the
            // test is <=.
            long deadline = firmwareUpdate.getDeadlineForCommissioning();
            long currentTime = System.currentTimeMillis() / 1000;

            // Both conditions must hold; otherwise Wi-Fi selection is pushed. A firmware fetch
            // error only dismisses progress, so the user stays on this screen with no message.
            if(deadline <= currentTime
                    && FirmwareCacheManager.supportsMandatoryFirmwareUpdate(mLock)){
                // Progress is shown on subscribe and dismissed on success or error.
                FirmwareCacheManager.firmwareCacheManager().latestAvailableFirmware(mLock, "0.0")
                        .doOnSubscribe(disposable -> view.showProgress())
                        .doOnSuccess(firmware -> ProgressUtility.dismissProgress())
                        .subscribe(firmware -> {
                    // The dialog is flagged as a mandatory update and pushed in place of Wi-Fi
                    // selection.
                    FirmwareUpdateDialogFragment fragment = FirmwareUpdateDialogFragment.newInstance(
                            view.fragmentHandler(),
                            mLock,
                            firmware
                    ).withMandatoryFirmwareSupports(true);
                    view.fragmentHandler().push(view.getActivity(), fragment, FragmentTransitionFactory.slidingTransition());
                }, error -> ProgressUtility.dismissProgress());
            } else {
                gotoSelectWifiFragment(view);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view().ifPresent(view -> {
            view.setTitleWithNoMutation(getStringSafely(R.string.setup_wifi));
            // The image resource is chosen from the lock by the utility, then set on the
            // icLockImage view.
            int requestedId = SenseDeviceUtilityKt.getLockImageResourceForWifi(mLock);
            view.setImage(R.id.icLockImage, requestedId);
            view.hideNavigation();
        });
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putParcelable("SenseDevice", mLock);
    }

    public void showPopToUseBluetooth(Context context){
        // With Bluetooth off, only the enable prompt is shown and no dialog appears.
        if(!BluetoothUtility.isBluetoothEnabled(context)){
            requestUserToEnabledBluetooth();
        }else{
            view().ifPresent(view -> view.showActionRequired(
                    view.getContext().getString(R.string.title_continue_with_bluetooth_only),
                    view.getContext().getString(R.string.warning_to_use_remote_lock),
                    view.getContext().getString(R.string.continue_button),
                    (dialog, which) -> {
                        // The repository comes from the host only when it is a MainActivity; any
                        // other host passes null to the admin code screen.
                        IHomeRepository homeRepository = null;
                        FragmentActivity activity = view.getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            homeRepository = mainActivity.getHomeRepository();
                        }
                        NewLockAdminCodeFragment fragment = NewLockAdminCodeFragment.newInstance(view.fragmentHandler(), mLock, homeRepository);
                        view.pushFragment(fragment,FragmentTransitionFactory.slidingTransition());
                    },
                    view.getContext().getString(R.string.ble_permission_cancel_button),
                    (dialog, which) -> view.dismissDialog()
            ));
        }
    }
}
