/*
 * Lists the Wi-Fi networks a lock reports so one can be chosen, with the presenter driving every
 * change on screen. newInstance creates the presenter in withSenseDevice and then gives it the
 * entryway, so that order is required. onCreate hands the presenter this view, onCreateView
 * initializes its lock manager before inflating, and onViewCreated tells it the view is ready and
 * wires pull-to-refresh and the advanced toggle to it. The presenter updates the screen through
 * the set* methods, which pick a widget by view id, and it also receives permission results and
 * back presses.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentLockWifiNetworksRefreshedBinding;
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.adapter.SelectLockWifiNetworkAdapter;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.settings.presenter.SelectLockWifiNetworkPresenter;
import com.telmetia.leopard.view_presenters.settings.view.SelectLockWifiNetworkView;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SelectLockWifiNetworkFragment extends Hilt_SelectLockWifiNetworkFragment<SelectLockWifiNetworkPresenter>
        implements SelectLockWifiNetworkView {
    /**
     * Assigned in onCreateView; every set* method dereferences it.
     */
    private FragmentLockWifiNetworksRefreshedBinding binding;

    /**
     * withEntryway calls presenter(), so withSenseDevice must come first in the chain.
     */
    public static SelectLockWifiNetworkFragment newInstance(FragmentHandler fragmentHandler,
                                                            SenseDevice currentSenseDevice,
                                                            EntrywayDomainModel currentEntryway) {
        return (SelectLockWifiNetworkFragment) new SelectLockWifiNetworkFragment()
                .withSenseDevice(currentSenseDevice)
                .withEntryway(currentEntryway)
                .withFragmentHandler(fragmentHandler);
    }

    private SelectLockWifiNetworkFragment withSenseDevice(SenseDevice senseDevice) {
        setPresenter(SelectLockWifiNetworkPresenter.with(senseDevice));
        return this;
    }

    private SelectLockWifiNetworkFragment withEntryway(EntrywayDomainModel currentEntryway) {
        presenter().withEntryway(currentEntryway);
        return this;
    }

    @Override
    public SelectLockWifiNetworkPresenter presenterFrom(Bundle bundle) {
        return SelectLockWifiNetworkPresenter.from(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter's lock manager is initialized before the layout is inflated, each time the
        // view is created.
        presenter().initializeLockManager();
        binding = FragmentLockWifiNetworksRefreshedBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SelectLockWifiNetworkPresenter presenter = presenter();
        presenter.onViewCreated();

        // The presenter itself is the refresh listener, so a pull-to-refresh goes straight to it.
        binding.lockNetworksSwipeRefreshLayout.setOnRefreshListener(presenter);
        // Each tap asks the presenter to toggle the advanced signal-strength display; the
        // presenter then updates the button text through setText.
        binding.showHideAdvanced.setOnClickListener(view1 -> presenter().toggleShowHideAdvancedRssi());
    }

    @Override
    public void setVisibility(int viewRes, int visibility) {
        if (viewRes == R.id.wifi_networks_view) {
            binding.wifiNetworksView.setVisibility(visibility);
        } else if (viewRes == R.id.lock_empty_view_text) {
            binding.lockEmptyViewText.setVisibility(visibility);
        }
    }

    @Override
    public void setText(int viewRes, int stringRes) {
        if (viewRes == R.id.lock_empty_view_text) {
            binding.lockEmptyViewText.setText(stringRes);
        } else if (viewRes == R.id.show_hide_advanced) {
            binding.showHideAdvanced.setText(stringRes);
        }
    }

    @Override
    public void setRefreshing(int viewRes, boolean isRefreshing) {
        if (viewRes == R.id.lockNetworksSwipeRefreshLayout) {
            binding.lockNetworksSwipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void setAdapter(int viewRes, SelectLockWifiNetworkAdapter adapter) {
        if (viewRes == R.id.wifi_networks_view && adapter != null) {
            binding.lockNetworksListView.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code and grant results reach the presenter, which decides how to
        // continue.
        presenter().checkForPermissions(requestCode, grantResults);
    }

    @Override
    public boolean onBackPressed() {
        return presenter().onBackPressed();
    }
}
