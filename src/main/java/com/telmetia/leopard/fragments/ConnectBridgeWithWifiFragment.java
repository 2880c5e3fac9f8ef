/*
 * MVP screen that connects a bridge to Wi-Fi by passing the SSID, password, bridge ids and hub id
 * to one of two presenters: a commissioning presenter or a Wi-Fi reconfiguration presenter. The
 * command chooses which one. The fragment forwards lifecycle events and back presses to the
 * presenter, and it shows hint text when the presenter asks. onSaveInstanceState records the
 * presenter's class name, and presenterFrom reads it back to rebuild the same presenter type after
 * the fragment is recreated.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.BaseWFACommissioningPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WFACommissioningPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WFAConfigureWifiPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WifiCommand;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.CommissionAdapterView;

public class ConnectBridgeWithWifiFragment extends MvpBaseFragment<BaseWFACommissioningPresenter> implements CommissionAdapterView {
    /**
     * Filled by ConnectBridgeWithWifiFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.bridgeLocatingTextView)
    public TextView progressHint;
    @BindView(R.id.locateBridgeLayout)
    public View progressView;

    public static ConnectBridgeWithWifiFragment with(final FragmentHandler fragmentHandler, final String SSID, final String password,
        final String bridgeDeviceId, final String bridgeDeviceName, final String hubId, final WifiCommand command) {
        final ConnectBridgeWithWifiFragment f = (ConnectBridgeWithWifiFragment) new ConnectBridgeWithWifiFragment().withFragmentHandler(fragmentHandler);
        // Only COMMISSION picks the commissioning presenter; every other command value gets the
        // Wi-Fi configuration presenter.
        if (command == WifiCommand.COMMISSION) {
            f.setPresenter(WFACommissioningPresenter.with(SSID, password, bridgeDeviceId, bridgeDeviceName, hubId));
        } else {
            f.setPresenter(WFAConfigureWifiPresenter.with(SSID, password, bridgeDeviceId, bridgeDeviceName, hubId));
        }
        return f;
    }

    @Override
    public boolean onBackPressed() {
        // Whether the back press is consumed is decided entirely by the presenter.
        return presenter().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives the saved state and this fragment as its view.
        presenter().onCreate(savedInstanceState, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_bridge_with_wifi, null);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // presenterFrom reads this simple class name to decide which presenter's from factory
        // rebuilds state.
        savedInstanceState.putString("presenter_type", presenter().getClass().getSimpleName());

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is told only after the view exists, so its calls such as setHintText can
        // reach the bound views.
        presenter().onViewCreated();

        hideNavigation();
    }

    @Override
    public void setHintText(@StringRes int stringResId) {
        // Visibility is set each time so the hint shows even if the layout starts it hidden.
        progressHint.setVisibility(View.VISIBLE);
        progressHint.setText(stringResId);
    }

    @Override
    public BaseWFACommissioningPresenter presenterFrom(Bundle savedInstanceState) {
        // A missing key defaults to the commissioning presenter; any other stored name, such as
        // WFAConfigureWifiPresenter, rebuilds the configuration presenter.
        if (savedInstanceState.getString("presenter_type", WFACommissioningPresenter.class.getSimpleName()).equals(WFACommissioningPresenter.class.getSimpleName())) {
            return WFACommissioningPresenter.from(savedInstanceState);
        } else {
            return WFAConfigureWifiPresenter.from(savedInstanceState);
        }
    }
}
