/*
 * Asks for a name for the bridge being set up and sends it to WFACommissioningNamePresenter, which
 * also decides how back presses are handled. newInstance hands the bridge, pairing pin and wifi
 * credentials to the presenter, and presenterFrom rebuilds the presenter from saved state.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.CustomBridgeNameInflater;

import com.telmetia.leopard.databinding.FragmentCustomBridgeNameRefreshedBinding;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.WFACommissioningNamePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public class WFACommissioningNameFragment extends Hilt_WFACommissioningNameFragment<WFACommissioningNamePresenter> implements BaseView {

    private FragmentCustomBridgeNameRefreshedBinding binding;

    public static WFACommissioningNameFragment newInstance(FragmentHandler fragmentHandler, WebBridge device, String pairingPin, String wifiSSID, String wifiPassword) {
        //noinspection unchecked
        return (WFACommissioningNameFragment) new WFACommissioningNameFragment()
                .with(device, pairingPin, wifiSSID, wifiPassword)
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * The presenter, not the fragment, holds the device, pin and wifi credentials.
     */
    private WFACommissioningNameFragment with(WebBridge device, String pairingPin, String wifiSSID, String wifiPassword) {
        setPresenter(WFACommissioningNamePresenter.with(device, pairingPin, wifiSSID, wifiPassword));
        return this;
    }

    @Override
    public boolean onBackPressed() {
        // Returns whatever the presenter reports for the back press.
        return presenter().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CustomBridgeNameInflater.inflateCustomBridgeName(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Navigation is hidden each time this step resumes.
        hideNavigation();

        // The listener is set again on every resume, replacing the previous one. The name is read
        // when the button is pressed, not when the listener is set.
        binding.btnCustomName.setOnClickListener(cta -> presenter().onUpdateName(binding.inputBridgeName.getText().toString()));
    }

    @Override
    public WFACommissioningNamePresenter presenterFrom(@Nullable Bundle savedInstanceState) {
        return WFACommissioningNamePresenter.from(savedInstanceState);
    }
}
