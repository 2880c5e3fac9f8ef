/*
 * Acts as a passive view for WifiAdapterNetworksPresenter. The fragment forwards lifecycle events,
 * pull-to-refresh, back presses and list taps to the presenter. The presenter calls back through
 * the WifiAdapterNetworksView methods to show a spinner, a hint text or a list of access points.
 * The with factory builds the presenter from the pin, the adapter SSID, the password and the
 * command, and presenterFrom supplies one from a saved bundle. The screen starts in the refreshing
 * state when its view is created.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.adapter.AvailableNetworksRecyclerViewAdapter;
import com.telmetia.leopard.api.bridge.commission.model.AccessPoint;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WifiAdapterNetworksPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WifiCommand;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.WifiAdapterNetworksView;

import java.util.List;

public class AvailableWifiNetworksFragment
        extends MvpBaseFragment<WifiAdapterNetworksPresenter>
        implements AvailableNetworksRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, WifiAdapterNetworksView {

    @BindView(R.id.available_networks_list_view)
    public RecyclerView mAvailableNetworksRecyclerView;

    @BindView(R.id.availableNetworksSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty_view_text)
    public TextView mEmptyTextView;

    /**
     * Kept public and empty because the platform re-creates fragments through a no-argument
     * constructor.
     */
    public AvailableWifiNetworksFragment() {}

    public static AvailableWifiNetworksFragment with(
            FragmentHandler fragmentHandler,
            String pin,
            String adapterWifiSSID,
            String adapterWifiPassword,
            WifiCommand command) {
        AvailableWifiNetworksFragment fragment = (AvailableWifiNetworksFragment) new AvailableWifiNetworksFragment()
                .withFragmentHandler(fragmentHandler);
        // The four arguments go only to the presenter; the fragment itself keeps none of them.
        fragment.setPresenter(WifiAdapterNetworksPresenter.with(pin, adapterWifiSSID, adapterWifiPassword, command));
        return fragment;
    }

    @Override
    public void dismissRefresh() {
        // Stops the pull-to-refresh spinner. Neither showScanResults nor setHintText does this, so
        // the presenter has to call it as well.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter decides whether the back press is consumed, and its boolean is returned
        // unchanged.
        return presenter().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this fragment as the view, so from here on the presenter can call back on it.
        presenter().onCreate(savedInstanceState, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_available_wifi_networks, container, false);
    }

    @Override
    public void onItemClick(AccessPoint.AvailableNetwork network) {
        presenter().onNetworkSelected(network);
    }

    @Override
    public void onRefresh() {
        // A pull gesture starts a new scan; the swipe layout already shows its spinner, and
        // dismissRefresh hides it again.
        presenter().startScan();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // Set up the recycler view and its layout manager
        mAvailableNetworksRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Set Pull to refresh listener
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown before the presenter is told the view exists, so the first scan
        // already shows progress.
        mSwipeRefreshLayout.setRefreshing(true);

        // Inform the presenter the view has been created
        presenter().onViewCreated();
    }

    @Override
    public void setHintText(@StringRes int stringResource) {
        mEmptyTextView.setVisibility(View.VISIBLE);
        // The hint text takes the place of the list, and GONE means the hidden list takes up no
        // space.
        mEmptyTextView.setText(stringResource);
        mAvailableNetworksRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showScanResults(List<AccessPoint.AvailableNetwork> networkList) {
        // Set the adapter
        AvailableNetworksRecyclerViewAdapter adapter = new AvailableNetworksRecyclerViewAdapter(networkList, this);
        // A new adapter is created for each result list, so each call replaces the whole list;
        // taps come back through onItemClick because this fragment is passed in as the listener.
        mAvailableNetworksRecyclerView.setAdapter(adapter);

        // Show the recycler view and hide the text view.
        mEmptyTextView.setVisibility(View.GONE);
        mAvailableNetworksRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public WifiAdapterNetworksPresenter presenterFrom(Bundle savedInstanceState) {
        return WifiAdapterNetworksPresenter.from(savedInstanceState);
    }
}
