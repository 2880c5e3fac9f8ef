/*
 * Lists Wi-Fi scan results and hands the one the user taps to LocateBridgePresenter. newInstance
 * builds the presenter from the bridge and gives it the Wi-Fi command and pairing pin. The
 * fragment then forwards lifecycle events, pull-to-refresh, permission results and row taps to the
 * presenter. The presenter answers through LocateBridgeView, either with a hint text that replaces
 * the list or with scan results that replace the hint. It also shows or hides the refresh spinner.
 */
package com.telmetia.leopard.fragments;

import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.adapter.LocateBridgeAdapter;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.LocateBridgePresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WifiCommand;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.LocateBridgeView;

import java.util.List;

/**
 * Use the {@link LocateBridgeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LocateBridgeFragment extends MvpBaseFragment<LocateBridgePresenter> implements SwipeRefreshLayout.OnRefreshListener,
        LocateBridgeAdapter.OnItemClickListener, LocateBridgeView {

    @BindView(R.id.wifi_scan_list)
    public RecyclerView deviceRecyclerView;

    @BindView(R.id.locateBridgeSwipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_view)
    public TextView hintText;

    public static LocateBridgeFragment newInstance(FragmentHandler fragmentHandler, WifiCommand wifiCommand, WebBridge webBridge, String pairingPin) {
        LocateBridgeFragment fragment = new LocateBridgeFragment();
        // The presenter must be set first, because the next two calls go through presenter().
        fragment.setPresenter(LocateBridgePresenter.with(webBridge));
        fragment.presenter().withWifiCommand(wifiCommand);
        fragment.presenter().withPairingPin(pairingPin);
        fragment = (LocateBridgeFragment) fragment.withFragmentHandler(fragmentHandler);
        return fragment;
    }

    public LocateBridgeFragment() {
        // Required empty public constructor
    }

    @Override
    public LocateBridgePresenter presenterFrom(Bundle savedInstanceState) {
        return LocateBridgePresenter.from(savedInstanceState);
    }

    @Override
    public void onClick(ScanResult scanResult) {
        presenter().onScanResultSelected(scanResult);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the view before onViewCreated lets the presenter start.
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_locate_bridge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter().onViewCreated();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when the request is interrupted, is
        // ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is read, so the presenter learns the outcome of the first
        // permission in the request. The request code is passed on so it can tell requests apart.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter().permissionGranted(requestCode);
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            presenter().permissionDenied(requestCode);
        }
    }

    @Override
    public void showRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A pull starts a new scan; the spinner stays on until the presenter calls dismissRefresh.
     */
    @Override
    public void onRefresh() {
        // call a method in presenter to take refresh command
        presenter().startScan();
    }

    @Override
    public void setHintText(@StringRes int resId) {
        // Hint and list are shown one at a time: a hint hides the list, and scan results hide the
        // hint.
        hintText.setVisibility(View.VISIBLE);
        deviceRecyclerView.setVisibility(View.GONE);
        hintText.setText(resId);
    }

    @Override
    public void onScanResult(List<ScanResult> result) {
        hintText.setVisibility(View.GONE);
        deviceRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built for each result, with null turned into an empty list, and row
        // clicks come back to this fragment's onClick.
        deviceRecyclerView.setAdapter(new LocateBridgeAdapter(getActivity(), Lists.emptyIfNull(result), this));
    }

}
