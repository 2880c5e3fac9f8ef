/*
 * Lets the user choose how to give a new Wi-Fi adapter's pin, by scanning its QR code or by typing
 * it. It then pushes the matching fragment along with the device and command held here. Both
 * values are fixed at construction and saved by saveState under the keys that from reads back.
 * Creating the view sets the title, and every resume disconnects BLE devices.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Bundle;

import app.reflect.BleDisconnectAccessor;
import app.reflect.BundleParcelableReader;
import app.reflect.BundleSerializableReader;
import app.reflect.FragmentTransitionFactory;

import com.telmetia.leopard.R;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.lock_commission.NewDeviceQrCodeScanFragment;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeEnterPinFragment;
import com.telmetia.leopard.view_presenters.commissioning.view.NewWfaFindPinView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

public class NewWfaFindPinPresenter extends BasePresenter<NewWfaFindPinView> {

    private final WebBridge device;
    private final WifiCommand wifiCommand;

    private NewWfaFindPinPresenter(WebBridge device, WifiCommand wifiCommand) {
        this.device = device;
        this.wifiCommand = wifiCommand;
    }

    public static NewWfaFindPinPresenter from(Bundle savedInstanceState) {
        return NewWfaFindPinPresenter.with(BundleParcelableReader.readParcelableFromBundle(savedInstanceState, "WebBridge", WebBridge.class),
                BundleSerializableReader.readSerializableFromBundle(savedInstanceState, "WifiCommand", WifiCommand.class));
    }

    public static NewWfaFindPinPresenter with(WebBridge device, WifiCommand wifiCommand) {
        return new NewWfaFindPinPresenter(device, wifiCommand);
    }

    public void continueCommissioning() {
        // Opens the QR scanner only when the view has camera permission; without it, this call
        // does nothing.
        view().ifPresent(newWfaFindPinView -> {
            if (newWfaFindPinView.hasPermissionForCamera()) {
                newWfaFindPinView.pushFragment(
                        NewDeviceQrCodeScanFragment.newInstance(newWfaFindPinView.fragmentHandler(), wifiCommand, device),
                        FragmentTransitionFactory.slidingTransition());
            }
        });
    }

    public void continueCommissioning(int optionIndex) {
        view().ifPresent(newWfaFindPinView -> {
            // Option 0 opens the QR scanner without the camera check that the no-argument overload
            // makes. Option -1 opens manual pin entry with the device attached. Any other index
            // does nothing.
            if (optionIndex == 0) {
                newWfaFindPinView.pushFragment(
                        NewDeviceQrCodeScanFragment.newInstance(newWfaFindPinView.fragmentHandler(), wifiCommand, device),
                        FragmentTransitionFactory.slidingTransition());
            }
            if (optionIndex == -1) {
                newWfaFindPinView.pushFragment(
                        NewBridgeEnterPinFragment.newInstance(newWfaFindPinView.fragmentHandler(), wifiCommand)
                                .withWebBridge(device),
                        FragmentTransitionFactory.slidingTransition());
            }
        });
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view().ifPresent(newWfaFindPinView ->
                newWfaFindPinView.setTitleWithNoMutation(getStringSafely(R.string.add_new_wifi_adapter)));
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Runs on every resume, so BLE devices are disconnected again each time this screen comes
        // back to the foreground.
        view().ifPresent(newWfaFindPinView ->
                BleDisconnectAccessor.disconnectBleDevices(newWfaFindPinView.getContext()));
    }

    @Override
    public void saveState(Bundle bundle) {
        bundle.putParcelable("WebBridge", device);
        bundle.putSerializable("WifiCommand", wifiCommand);
    }
}
