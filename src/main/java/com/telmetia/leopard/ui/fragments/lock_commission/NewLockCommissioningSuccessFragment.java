/*
 * Shows the final screen after a lock is commissioned. The device is read from a bundle when the
 * fragment is built. Each onResume hides navigation and rebuilds the title, banner, message and
 * Finish button. When the device's commissioning resources carry a TRUE flag, the lock is saved to
 * settings. Back is swallowed, and Finish moves on only when a device was read.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.os.Bundle;
import android.view.View;

import app.reflect.BundleParcelableReader;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import javax.inject.Inject;

public class NewLockCommissioningSuccessFragment extends Hilt_NewLockCommissioningSuccessFragment {

    private SenseDevice device;

    @Inject
    Settings settings;
    /**
     * Lever-family locks get the simplified success message, and all other devices get the full
     * one.
     */
    private int getResourceIdForSuccessMessage() {
        return DeviceTypeUtilityKt.isEncodeLeverFamilyLock(device) ? R.string.new_lock_commissioning_success_content_message_simplified : R.string.new_lock_commissioning_success_content_message;
    }

    public static NewLockCommissioningSuccessFragment newInstance(FragmentHandler inFragmentHandler, Bundle inDevice) {
        return (NewLockCommissioningSuccessFragment) new NewLockCommissioningSuccessFragment().withSenseDevice(inDevice).withFragmentHandler(inFragmentHandler);
    }

    /**
     * Called on every resume, so the lock save repeats each time the screen returns. A null device
     * skips the banner and the save but still sets the title, text and button.
     */
    private void setupView()
    {
        setTitle(getStringSafely(R.string.new_lock_commissioning_success_title));

        if (device != null) {
            // Boolean.TRUE.equals treats a null flag as false. In both branches the banner comes
            // from the first element of the resources pair.
            if (Boolean.TRUE.equals(SenseDeviceUtilityKt.getLockCommissioningResources(device).getSecond())) {
                MainApp.getSettingsInstance().saveLock(device);
                setBannerImageResource(SenseDeviceUtilityKt.getLockCommissioningResources(device).getFirst());
            } else {
                setBannerImageResource(SenseDeviceUtilityKt.getLockCommissioningResources(device).getFirst());
            }
        }

        setContentTitle(R.string.new_lock_commissioning_success_content_title);
        setContentMessage(getResourceIdForSuccessMessage());

        setButton1Title(R.string.finish);
        binding.actionButton1.setOnClickListener(view -> onButton1Clicked());
    }

    private NewLockCommissioningSuccessFragment withSenseDevice(Bundle inDevice) {
        // The device is looked up under the key "SenseDevice" in the given bundle.
        device = BundleParcelableReader.readParcelableFromBundle(inDevice, "SenseDevice", SenseDevice.class);
        return this;
    }

    @Override
    public boolean onBackPressed() {
        // Disabled back press for commissioning success screen
        return true;
    }

    @Override
    protected void onButton1Clicked() {
        // With no device, Finish does nothing, and because back is disabled the user stays on this
        // screen.
        if (device == null) {
            return;
        }
        checkSecurityAndGotoChooseProductFragment(device);
    }

    @Override
    protected void onButton2Clicked() {

    }

    @Override
    public void onResume() {
        super.onResume();

        hideNavigation();
        setupView();
    }
}
