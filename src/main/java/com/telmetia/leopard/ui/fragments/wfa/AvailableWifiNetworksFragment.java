/*
 * Lists the Wi-Fi networks a device can see, lets the user pick one, and rescans on a swipe. The
 * static with factory attaches the fragment handler and a presenter built from the device serial,
 * MAC, IPv4 address and command. onCreate passes this view to that presenter, and onCreateView
 * inflates the binding. onViewCreated wires the list and refresh listener before calling the
 * presenter's onViewCreated. From then on the presenter drives the screen through showRefreshing,
 * dismissRefresh, setHintText and showScanResults. Swipes start a new scan and item taps report
 * the chosen network. setHintText shows the hint and hides the list, while showScanResults does
 * the reverse.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reflect.AvailableWifiNetworksInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentAvailableWifiNetworksRefreshedBinding;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.model.bridge.AccessPoint;
import com.telmetia.leopard.ui.adapter.AvailableNetworksRecyclerViewAdapter;
import com.telmetia.leopard.ui.adapter.OnAvailableNetworkItemClickListener;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.WifiAdapterNetworksPresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WifiAdapterNetworksView;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@AndroidEntryPoint
public class AvailableWifiNetworksFragment extends Hilt_AvailableWifiNetworksFragment<WifiAdapterNetworksPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, WifiAdapterNetworksView, OnAvailableNetworkItemClickListener {

    /**
     * Created in onCreateView and read by every view callback below, so those callbacks rely on
     * the view having been inflated.
     */
    private FragmentAvailableWifiNetworksRefreshedBinding binding;

    /**
     * Hook up the necessary views
     */
    private void hookupViews() {
        // Set the layout of the recycler view to linear type
        binding.availableNetworksListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Add the listener to the draw to refresh UI
        binding.availableNetworksSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on before the presenter's onViewCreated runs, so the screen shows
        // loading until the presenter calls dismissRefresh.
        binding.availableNetworksSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Create a new AvailableWifiNetworks instance with a presenter based on the given information
     *
     * @return a new AvailableWifiNetworks instance with a presenter based on the given information
     */
    public static AvailableWifiNetworksFragment with(FragmentHandler fragmentHandler,
                                                     String deviceSerial,
                                                     String deviceMAC,
                                                     String deviceIpv4Address, final WifiCommand command) {
        // withFragmentHandler returns the base type, hence the cast.
        @NotNull AvailableWifiNetworksFragment AvailableWifiNetworksFragment = (AvailableWifiNetworksFragment) new AvailableWifiNetworksFragment().withFragmentHandler(fragmentHandler);
        // Here the presenter is built directly from the four arguments; presenterFrom is the other
        // route, rebuilding one from a saved bundle.
        AvailableWifiNetworksFragment.setPresenter(WifiAdapterNetworksPresenter.with(deviceSerial, deviceMAC, deviceIpv4Address, command));

        return AvailableWifiNetworksFragment;
    }

    @Override
    public void dismissRefresh() {
        binding.availableNetworksSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter alone decides whether the back press is consumed.
        return presenter().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.fragment_available_wifi_networks_refreshed;
        binding = AvailableWifiNetworksInflater.inflateAvailableWifiNetworks(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onItemClick(@NotNull AccessPoint.AvailableNetwork network) {
        // The tapped network is handed to the presenter unchanged; this fragment keeps no
        // selection state.
        presenter().onNetworkSelected(network);
    }

    @Override
    public void onRefresh() {
        // A pull starts a fresh scan; the layout's spinner stays on until the presenter calls
        // dismissRefresh.
        presenter().startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set the toolbar title with text
        setTitleWithNoMutation(getStringSafely(R.string.add_new_wifi_adapter));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are wired before the presenter learns the view exists, so anything it shows
        // next lands in a list that already has its layout manager and listener.
        hookupViews();
        presenter().onViewCreated();
    }

    @NonNull
    @Override
    public WifiAdapterNetworksPresenter presenterFrom(@Nullable Bundle savedInstanceState) {
        // Rebuilds the presenter from saved state; the bundle may be null and is passed on as is.
        return WifiAdapterNetworksPresenter.from(savedInstanceState);
    }

    @Override
    public void setHintText(@StringRes final int stringID) {
        // show the hint text view and set the text accordingly
        binding.emptyViewText.setVisibility(View.VISIBLE);
        // setText with a resource id resolves the string itself, so callers pass the id rather
        // than text.
        binding.emptyViewText.setText(stringID);

        // hide the available access point list view
        binding.availableNetworksListView.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshing() {
        binding.availableNetworksSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showScanResults(@Nullable List<AccessPoint.AvailableNetwork> scanResults) {
        // The param should not be null, if so, set it to empty list to prevent error
        List<AccessPoint.AvailableNetwork> networks = scanResults;
        // A null result becomes an empty list. The adapter then gets zero items and the list view
        // is still shown instead of the hint.
        if (null == networks) {
            networks = new ArrayList<>(); //empty list
        }

        // A new adapter is made for every result rather than updating the old one, so each call
        // replaces the whole list and keeps this fragment as the click listener.
        AvailableNetworksRecyclerViewAdapter arrayAdapter = new AvailableNetworksRecyclerViewAdapter(networks, this);
        // update the array adapter
        binding.availableNetworksListView.setAdapter(arrayAdapter);

        // hide the hint text view
        binding.emptyViewText.setVisibility(View.GONE);

        // show the list view instead
        binding.availableNetworksListView.setVisibility(View.VISIBLE);
    }
}
