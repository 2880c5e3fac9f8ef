/*
 * Screen that lists Wi-Fi scan results so the user can pick the network for a bridge.
 * LocateBridgePresenter runs the scans and decides what happens next. This fragment forwards
 * pull-to-refresh, row taps, lifecycle calls and permission results to it. The presenter shows
 * results, hint texts and the refresh indicator through LocateBridgeView. newInstance binds the
 * bridge first, because withWebBridge creates the presenter. withWifiCommand and withPairingPin
 * then call into that presenter.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reflect.ListEmptyIfNullCaller;
import app.reflect.LocateBridgeFragmentFactory;
import app.reflect.LocateBridgeHandlerBinder;
import app.reflect.LocateBridgeHookUpViews;
import app.reflect.LocateBridgeInflater;
import app.reflect.LocateBridgePairingPinBinder;
import app.reflect.LocateBridgeSetPresenter;
import app.reflect.LocateBridgeWebBridgeBinder;
import app.reflect.LocateBridgeWifiCommandBinder;

import com.telmetia.leopard.databinding.FragmentLocateBridgeBinding;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.adapter.LocateBridgeAdapter;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.LocateBridgePresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.LocateBridgeView;

import java.util.List;

public class LocateBridgeFragment extends Hilt_LocateBridgeFragment<LocateBridgePresenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        LocateBridgeView, LocateBridgeAdapter.OnItemClickListener {

    private FragmentLocateBridgeBinding binding;

    public static LocateBridgeFragment newInstance(
            FragmentHandler fragmentHandler,
            WifiCommand wifiCommand,
            WebBridge webBridge,
            String pairingPin) throws Throwable {
        // The binding order matters: the web bridge goes first, so a presenter exists before the
        // command and pairing PIN are applied.
        LocateBridgeFragment locateBridgeFragment = LocateBridgeFragmentFactory.createLocateBridgeFragment();
        locateBridgeFragment = LocateBridgeWebBridgeBinder.bindWebBridge(locateBridgeFragment, webBridge);
        locateBridgeFragment = LocateBridgeWifiCommandBinder.bindWifiCommand(locateBridgeFragment, wifiCommand);
        locateBridgeFragment = LocateBridgePairingPinBinder.bindPairingPin(locateBridgeFragment, pairingPin);
        return (LocateBridgeFragment) LocateBridgeHandlerBinder.bindFragmentHandler(locateBridgeFragment, fragmentHandler);
    }

    /**
     * Requires the presenter set by withWebBridge; calling it earlier would dereference a missing
     * presenter.
     */
    private LocateBridgeFragment withPairingPin(String pairingPin) {
        presenter().withPairingPin(pairingPin);
        return this;
    }

    private LocateBridgeFragment withWifiCommand(WifiCommand wifiCommand) {
        presenter().withWifiCommand(wifiCommand);
        return this;
    }

    /**
     * Throws whatever LocateBridgeSetPresenter raises, which is why the factory method declares
     * Throwable.
     */
    private LocateBridgeFragment withWebBridge(WebBridge webBridge) throws Throwable {
        LocateBridgeSetPresenter.setPresenter(this, LocateBridgePresenter.with(webBridge));
        return this;
    }

    /**
     * Pull-to-refresh calls onRefresh, which starts a new scan; results are laid out in a vertical
     * list.
     */
    private void hookUpViews() {
        binding.locateBridgeSwipeRefreshLayout.setOnRefreshListener(this);
        binding.wifiScanList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onClick(ScanResult item) {
        // A tapped network is handed to the presenter unchanged.
        presenter().onScanResultSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LocateBridgeInflater.inflateLocateBridgeBinding(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        presenter().startScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty result arrays when the request was interrupted; the presenter is
        // then not told anything.
        if (grantResults.length == 0) {
            return;
        }

        // Only the first permission's result is checked, and the request code is passed on so the
        // presenter can tell requests apart.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter().permissionGranted(requestCode);
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            presenter().permissionDenied(requestCode);
        }

    }

    @Override
    public void onScanResult(List<ScanResult> scanResultList) {
        // Results replace both empty-state views. A fresh adapter is built each time with this
        // fragment as click listener, so taps reach onClick.
        binding.emptyViewRefreshed.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.wifiScanList.setVisibility(View.VISIBLE);
        binding.wifiScanList.setAdapter(new LocateBridgeAdapter(getActivity(),
                ListEmptyIfNullCaller.emptyIfNull(scanResultList), this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocateBridgeHookUpViews.hookUpViews(this);
        presenter().onViewCreated();
    }

    @Override
    public LocateBridgePresenter presenterFrom(Bundle savedInstanceState) {
        return LocateBridgePresenter.from(savedInstanceState);
    }

    @Override
    public void setHintText(int hintRes) {
        // A hint replaces the list: the hint view is shown and the scan list hidden until the next
        // results arrive.
        binding.emptyViewRefreshed.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
        binding.emptyViewRefreshed.setText(hintRes);
        binding.wifiScanList.setVisibility(View.GONE);
    }

    @Override
    public void dismissRefresh() {
        // Stops the swipe-refresh spinner, whether the refresh was started by the user or by
        // showRefresh.
        binding.locateBridgeSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRefresh() {
        binding.locateBridgeSwipeRefreshLayout.setRefreshing(true);
    }

}
