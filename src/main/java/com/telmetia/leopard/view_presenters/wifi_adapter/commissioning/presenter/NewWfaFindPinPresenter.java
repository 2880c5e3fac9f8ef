/*
 * Sends the user from the find-PIN screen either to QR-code scanning or to typing the PIN by hand,
 * carrying the bridge and WifiCommand forward to that screen. When the view is created it cancels
 * a delayed Wi-Fi event timeout on the view, and each time it resumes it disconnects Bluetooth LE
 * devices. The bridge and command are written by saveState and read back by from.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.bluetooth.BleConnectionManager;
import com.telmetia.leopard.fragments.NewBridgeEnterPinFragment;
import com.telmetia.leopard.fragments.NewDeviceQrCodeScanFragment;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.view.NewWfaFindPinView;

public class NewWfaFindPinPresenter extends BasePresenter<NewWfaFindPinView> {

    public final WebBridge device;
    public final WifiCommand wifiCommand;

    public NewWfaFindPinPresenter(WebBridge device, WifiCommand wifiCommand) {

        this.device = device;
        this.wifiCommand = wifiCommand;
    }

    public static NewWfaFindPinPresenter with(WebBridge webBridge, WifiCommand wifiCommand) {
        return new NewWfaFindPinPresenter(webBridge, wifiCommand);
    }

    public static NewWfaFindPinPresenter from(Bundle savedState) {
        return NewWfaFindPinPresenter.with(
                (WebBridge) savedState.getParcelable(WebBridge.class.getSimpleName()),
                (WifiCommand)savedState.getSerializable(WifiCommand.class.getSimpleName())
        );
    }

    /**
     * requestCode is compared with Activity result codes: RESULT_CANCELED opens the QR scanner,
     * RESULT_OK opens manual PIN entry with the bridge attached, and any other value does nothing.
     */
    public void continueCommissioning(int requestCode) {
        view().ifPresent(
                view -> {
                    if (requestCode == Activity.RESULT_CANCELED) {
                        view.pushFragment(NewDeviceQrCodeScanFragment.newInstance(view.fragmentHandler(), wifiCommand, device), FragmentTransition.sliding());
                    }

                    if (requestCode == Activity.RESULT_OK) {
                        view.pushFragment(NewBridgeEnterPinFragment.newInstance(view.fragmentHandler(), wifiCommand).withWebBridge(device), FragmentTransition.sliding());
                    }
                }
        );

    }

    /**
     * Opens the QR scanner only when camera permission is already held; otherwise nothing happens
     * here.
     */
    public void continueCommissioning() {
        view().ifPresent(
                view -> {
                    if (view.hasPermissionForCamera()) {
                        view.pushFragment(NewDeviceQrCodeScanFragment.newInstance(view.fragmentHandler(), wifiCommand, device), FragmentTransition.sliding());
                    }

                }
        );
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        view().ifPresent(NewWfaFindPinView::cancelWifiEventDelayedTimeoutAcceptance);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();

        // Runs on every resume, so Bluetooth LE links opened elsewhere are dropped whenever this
        // screen returns.
        view().ifPresent(view -> BleConnectionManager.disconnectBleDevices(view.getContext()));
    }

    @Override
    public void saveState(Bundle outState) {
        // Keys match the ones from() reads when the presenter is restored.
        outState.putParcelable(WebBridge.class.getSimpleName(), device);
        outState.putSerializable(WifiCommand.class.getSimpleName(), wifiCommand);
    }


}
