/*
 * Final screen after a lock is commissioned, built on BannerDetailFragment. On resume it hides
 * navigation and sets a title, a banner, a content message and a Finish button. The banner and
 * message are chosen from the type of the SenseDevice passed to newInstance. Finish then routes
 * onward by that same type. A null device still gets the Sense banner and the full message, but
 * Finish then does nothing beyond the base handler.
 */
package com.telmetia.leopard.fragments;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.bluetooth.BleConnectionManager;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;

public class NewLockCommissioningSuccessFragment extends BannerDetailFragment {

    //region Object attributes
    public SenseDevice device;
    //endregion

    //region Fragment lifecycle
    public static NewLockCommissioningSuccessFragment newInstance(FragmentHandler fragmentHandler, SenseDevice senseDevice) {
        NewLockCommissioningSuccessFragment fragment = new NewLockCommissioningSuccessFragment();
        fragment.device = senseDevice;
        return (NewLockCommissioningSuccessFragment) fragment.withFragmentHandler(fragmentHandler);
    }
    //endregion

    //region Lifecycle
    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
        setTitle(this.getStringSafely(R.string.new_lock_commissioning_success_title));

        // Denali and Jackalope share one banner, and Encode Lever has its own. Any other type,
        // including Sense, and a null device fall through to the Sense banner.
        if (device != null && device.deviceType().is(SenseDevice.DeviceType.DENALI,SenseDevice.DeviceType.JACKALOPE)) {
            setBannerImageResource(R.drawable.banner_denali_commissioning_success_with_padding);
        } else if (device != null && device.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER)) {
            setBannerImageResource(R.drawable.banner_encode_lever_commissioning_success_with_padding);
        } else {
            setBannerImageResource(R.drawable.banner_sense_commissioning_success_with_padding);
        }

        setContentTitle(R.string.new_lock_commissioning_success_content_title);
        // The simplified message needs both the Encode Lever feature toggle and an Encode Lever
        // device. With the toggle off, an Encode Lever gets the standard message.
        setContentMessage(BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever() && device != null && device.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER) ?
                R.string.new_lock_commissioning_success_content_message_simplified :
                R.string.new_lock_commissioning_success_content_message);
        setButton1Title(R.string.finish);
    }
    //endregion

    //region Button handlers
    @Override
    public void onButton1Clicked() {
        super.onButton1Clicked();
        if (null != device) {
            // Denali, Jackalope and Encode Lever go through the security check to the choose
            // product screen. Sense goes to the Wi-Fi question. Any other type stops here with
            // nothing pushed.
            if (device.deviceType().is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE, SenseDevice.DeviceType.ENCODE_LEVER)) {
                checkSecurityAndGotoChooseProductFragment(device);
            } else if (device.deviceType().is(SenseDevice.DeviceType.SENSE)) {
                final SenseDevice theDevice = device;
                dismissProgress();
                // The progress dialog is dismissed and Bluetooth links are closed before the Wi-Fi
                // question screen is pushed with the same device.
                BleConnectionManager.disconnectBleDevices(getContext());
                fragmentHandler().push(
                        getActivity(),
                        DoYouHaveWiFiAdapter.newInstance(fragmentHandler(), theDevice),
                        FragmentTransition.sliding());
            }
        }
    }
    //endregion

    //region Back Handler
    @Override
    public boolean onBackPressed() {
        return true;
    }
    //endregion
}
