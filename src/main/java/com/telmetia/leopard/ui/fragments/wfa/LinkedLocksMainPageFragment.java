/*
 * Main page for one Wi-Fi bridge: its name, online state and linked locks. It also links to the
 * bridge's settings screen and to the link-locks screen. WFACommandPresenter is created with the
 * bridge in withWebBridge, before any lifecycle call. The presenter drives the page through
 * setName, setBusy and setLinkedLocks. setBusy puts the refresh control into a spinning,
 * non-clickable state. setLinkedLocks renders the result and calls setReady, which restores the
 * refresh control.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.reflect.AnimationUtilityCanceller;
import app.reflect.FlipperViewBridgeRefreshedInflateBridge;
import app.reflect.FragmentTransitionModalInvoker;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.ProgressBarRotationInvoker;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FlipperViewBridgeRefreshedBinding;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.adapter.LinkedLocksMainPageAdapter;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.presenter.WFACommandPresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WFACommandView;

import java.util.List;

public class LinkedLocksMainPageFragment extends Hilt_LinkedLocksMainPageFragment<WFACommandPresenter>  implements WFACommandView, View.OnClickListener {

    private FlipperViewBridgeRefreshedBinding binding;

    /**
     * Bridge passed to both child screens; the same object is given to the presenter.
     */
    private WebBridge mWiFiAdapter;
    protected ImageView imgRefreshProgressBar;
    /**
     * Content description the refresh control has in the layout. setBusy overwrites it, and
     * setReady puts it back.
     */
    private CharSequence refreshIdleDescription;

    public static LinkedLocksMainPageFragment newInstance(FragmentHandler fragmentHandler, WebBridge webBridge) {
        return (LinkedLocksMainPageFragment) new LinkedLocksMainPageFragment()
                .withWebBridge(webBridge)
                .withFragmentHandler(fragmentHandler);
    }

    private void navigateToWFASettingsScreen() {
        pushFragment(WFASettingsFragment.newInstance(fragmentHandler(), mWiFiAdapter), FragmentTransitionModalInvoker.modalTransition());
    }

    private void navigateToLinkedLockScreen() {
        pushFragment(LinkedLocksFragment.newInstance(fragmentHandler(), mWiFiAdapter), FragmentTransitionModalInvoker.modalTransition());
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Icon and label both open the settings screen. The link-locks icon, its label and the
        // empty-state pair button all open the linked-locks screen.
        if (id == R.id.bridge_settings || id == R.id.bridge_settings_text_view) {
            navigateToWFASettingsScreen();
        } else if (id == R.id.link_locks || id == R.id.link_locks_text_view || id == R.id.btn_pair_lock) {
            navigateToLinkedLockScreen();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FlipperViewBridgeRefreshedInflateBridge.inflateFlipperViewBridgeRefreshed(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgRefreshProgressBar = binding.refreshProgressBar;
        // Captured before presenter().onViewCreated, since the presenter may call setBusy and
        // replace the description straight away.
        refreshIdleDescription = binding.refreshStatus.getContentDescription();
        setupBridgeView();
        // Called after setupBridgeView, so the list already has its layout manager when data
        // arrives.
        presenter().onViewCreated();
        binding.bridgeSettings.setOnClickListener(this);
        binding.bridgeSettingsTextView.setOnClickListener(this);
        binding.linkLocks.setOnClickListener(this);
        binding.btnPairLock.setOnClickListener(this);
        binding.linkLocksTextView.setOnClickListener(this);
    }

    @Override
    public WFACommandPresenter presenterFrom(Bundle savedInstanceState) {
        return WFACommandPresenter.from(savedInstanceState);
    }

    @Override
    public void setBusy() throws NoSuchMethodException {
        binding.bridgeOfflineStatus.setVisibility(View.INVISIBLE);
        binding.imgWifiIcon.setImageResource(R.drawable.ic_wifi_symbol_refreshed);
        imgRefreshProgressBar.setVisibility(View.VISIBLE);
        binding.refreshStatusTextView.setVisibility(View.GONE);
        binding.refreshStatus.setContentDescription("refresh_connection_busy");
        // Removing the listener makes taps on the refresh control do nothing until setReady
        // attaches it again.
        binding.refreshStatus.setOnClickListener(null);

        ProgressBarRotationInvoker.rotateProgressBar(binding.refreshStatus, true, 1000L, requireContext());
        ProgressBarRotationInvoker.rotateProgressBar(imgRefreshProgressBar, false, 1000L, requireContext());
        // Linking and pairing stay disabled while a refresh is in progress.
        enableBottomControls(false);
    }

    @Override
    public void setLinkedLocks(List<SenseDevice> senseDeviceList, boolean online) throws NoSuchMethodException {
        // Example: an empty or null list while online hides the list and shows the empty view and
        // pair button. It also hides the offline label and enables the controls. A non-empty list
        // while offline shows the rows and the offline label, and disables the controls.
        binding.linkedLocksList.setVisibility(IsNullOrEmptyBridge.isNullOrEmpty(senseDeviceList) ? View.GONE : View.VISIBLE);
        binding.linkedLocksList.setAdapter(new LinkedLocksMainPageAdapter(requireContext(), senseDeviceList, online));
        binding.bridgeOfflineStatus.setVisibility(online ? View.INVISIBLE : View.VISIBLE);
        binding.imgWifiIcon.setImageResource(online ? R.drawable.ic_wifi_symbol_refreshed : R.drawable.ic_wifi_image_stage_1_refreshed);
        binding.emptyView.setVisibility(IsNullOrEmptyBridge.isNullOrEmpty(senseDeviceList) ? View.VISIBLE : View.GONE);
        binding.btnPairLock.setVisibility(IsNullOrEmptyBridge.isNullOrEmpty(senseDeviceList) ? View.VISIBLE : View.GONE);
        // Must run after btnPairLock's visibility is set, because enableBottomControls reads it.
        enableBottomControls(online);
        setReady();
    }

    private void setReady() throws NoSuchMethodException {
        // Restores tap-to-refresh, which setBusy removed.
        binding.refreshStatus.setOnClickListener(v -> presenter().refreshStatus());
        binding.refreshStatus.setContentDescription(refreshIdleDescription);
        AnimationUtilityCanceller.cancelAnimation(binding.refreshStatus);
        AnimationUtilityCanceller.cancelAnimation(imgRefreshProgressBar);
        binding.refreshStatusTextView.setVisibility(View.VISIBLE);
        imgRefreshProgressBar.setVisibility(View.GONE);
    }

    /**
     * Creates the presenter at construction; onCreate depends on it being present.
     */
    private LinkedLocksMainPageFragment withWebBridge(WebBridge llWebBridge) {
        mWiFiAdapter = llWebBridge;
        setPresenter(WFACommandPresenter.with(llWebBridge));
        return this;
    }

    private void setupBridgeView() {
        binding.linkedLocksList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.linkedLocksList.setLayoutManager(linearLayoutManager);
    }

    private void enableBottomControls(boolean enabled){
        // A hidden pair button keeps whatever enabled state it last had.
        if (binding.btnPairLock.getVisibility()==View.VISIBLE){
            binding.btnPairLock.setEnabled(enabled);
        }
        binding.linkLocks.setEnabled(enabled);
        binding.linkLocksTextView.setEnabled(enabled);
    }

    @Override
    public void setName(String name) {
        binding.bridgeName.setText(name);
    }

}
