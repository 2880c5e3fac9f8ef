/*
 * Lists locks that can be linked to a bridge and forwards every user action and lifecycle event to
 * one of two presenters. The factory used picks it: WFAAutoLinkLocksPresenter, which also carries
 * wifi credentials, or WFAManualLinkLocksPresenter. The presenter drives two screen modes:
 * showHintRefreshed shows a hint with an optional searching spinner, and
 * showLinkableLocksRefreshed shows the list. Tapping a lock calls link, and pull-to-refresh calls
 * fetchDevices. The presenter is saved with the fragment state and rebuilt by presenterFrom, and
 * navigation is hidden while a DoYouHaveWiFiAdapterFragment is present in the fragment handler.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.reflect.SelectLocksToLinkInflater;
import app.reflect.BundleSerializableReader;
import app.reflect.ProgressBarAnimationBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentSelectLocksToLinkRefreshedBinding;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.ui.adapter.LinkLocksAddAdapter;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.extension.FragmentHandlerExtensionKt;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.WFAAutoLinkLocksPresenter;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.WFALinkLocksBasePresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.presenter.WFAManualLinkLocksPresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.WFALinkLocksView;

import java.util.List;

/**
 * For behavior that's shared between behind the scenes auto link locks and manually guided link locks
 */
public class WFALinkLocksFragment extends Hilt_WFALinkLocksFragment<WFALinkLocksBasePresenter> implements WFALinkLocksView {

    /**
     * This fragment calls its own presenter field rather than presenter(). The field is set by the
     * setup methods, or restored from the saved state when the system recreates the fragment.
     */
    private WFALinkLocksBasePresenter<WFALinkLocksView> presenter;
    /**
     * Set in onCreateView; every view callback below relies on it.
     */
    private FragmentSelectLocksToLinkRefreshedBinding binding;

    protected TextView emptyView;
    protected ProgressBar progressBar;
    protected ImageView progressBarRefreshed;
    protected View locksViewGroup, emptyViewGroup;

    /**
     * Wraps the SSID and the password with RxOptional.maybe before handing them to the
     * auto-linking presenter.
     */
    public static WFALinkLocksFragment newInstanceWithAutoLinking(FragmentHandler fragmentHandler, WebBridge device, String wifiSSID, String wifiPassword) {
        return (WFALinkLocksFragment) new WFALinkLocksFragment()
                .setupAutoLinkingPresenter(device, RxOptional.maybe(wifiSSID), RxOptional.maybe(wifiPassword))
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * Same as passing false for includeAlreadyLinked.
     */
    public static WFALinkLocksFragment newInstanceWithManualLinking(FragmentHandler fragmentHandler, WebBridge device) {
        return (WFALinkLocksFragment) new WFALinkLocksFragment()
                .setupManualLinkingPresenter(device, false)
                .withFragmentHandler(fragmentHandler);
    }

    public static WFALinkLocksFragment newInstanceWithManualLinking(FragmentHandler fragmentHandler, WebBridge device, boolean includeAlreadyLinked) {
        return (WFALinkLocksFragment) new WFALinkLocksFragment()
                .setupManualLinkingPresenter(device, includeAlreadyLinked)
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * Does nothing when the view is null or has no animation attached.
     */
    private void cancelAnimation(View view) {
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    private boolean isInCommissioningFlow() {
        // True when the fragment handler contains a DoYouHaveWiFiAdapterFragment for this
        // activity. requireActivity throws if the fragment is not attached.
        return fragmentHandler().containsFragment(requireActivity(), DoYouHaveWiFiAdapterFragment.class);
    }

    private void onItemClick(SenseDevice device) {
        // Passed to LinkLocksAddAdapter as the row click callback.
        presenter.link(device);
    }

    private WFALinkLocksFragment setupAutoLinkingPresenter(WebBridge device, RxOptional<String> wifiSSID, RxOptional<String> wifiPassword) {
        presenter = WFAAutoLinkLocksPresenter.with(device, wifiSSID, wifiPassword);
        return this;
    }

    private WFALinkLocksFragment setupManualLinkingPresenter(WebBridge device, boolean includeAlreadyLinked) {
        presenter = WFAManualLinkLocksPresenter.with(device, includeAlreadyLinked);
        return this;
    }

    private void setupViews() {
        binding.bleScanList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.bleScanList.setLayoutManager(layoutManager);

        // Pull-to-refresh asks the presenter for devices again. Both show methods call
        // setRefreshing(false), so the presenter's next update stops the spinner.
        binding.refreshLayout.setOnRefreshListener(() -> presenter.fetchDevices());
    }

    @Override
    public void hideFinishButton() {
        binding.btnDone.setVisibility(View.GONE);
    }

    @Override
    public void navigateToOrigin() {
        addDisposable(FragmentHandlerExtensionKt.navigateBackToOriginAfterCommission(fragmentHandler(), requireActivity()));
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null field means no factory set it, as after system recreation, so the saved bundle
        // decides which presenter is used.
        if (presenter == null) {
            presenter = presenterFrom(savedInstanceState);
        }
        // The home repository is given only when the main activity is available, and always before
        // presenter.onCreate runs.
        if (getMainActivity() != null) {
            presenter.setupHomeRepoInstance(getMainActivity().getHomeRepository());
        }
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState, this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds its state to the bundle that presenterFrom reads after recreation.
        presenter.saveState(outState);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SelectLocksToLinkInflater.inflateSelectLocksToLink(inflater, container, false);

        // The circular progress view is kept in progressBarRefreshed, which both show methods use.
        progressBarRefreshed = binding.progressCircular;
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onViewCreated both hide navigation in the commissioning flow, so it stays
        // hidden when the user returns to this screen.
        presenter.onViewResumed();

        if (isInCommissioningFlow()) {
            hideNavigation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onViewStarted();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews runs first, so the list layout and the refresh listener exist before the
        // presenter learns that the view is created.
        setupViews();
        presenter.onViewCreated();
        binding.btnDone.setOnClickListener(cta -> presenter.doneButtonClicked());

        if (isInCommissioningFlow()) {
            hideNavigation();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public WFALinkLocksBasePresenter presenterFrom(@Nullable Bundle savedInstanceState) {
        // Reads the class stored under presenter_type. Only WFAManualLinkLocksPresenter selects
        // the manual presenter; any other value falls back to auto linking.
        Class type = BundleSerializableReader.readSerializableFromBundle(savedInstanceState, "presenter_type", Class.class);

        if (type == WFAManualLinkLocksPresenter.class) {
            return WFAManualLinkLocksPresenter.from(savedInstanceState);
        } else {
            return WFAAutoLinkLocksPresenter.from(savedInstanceState);
        }
    }

    @Override
    public void showFinishButton() {
        binding.btnDone.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHintRefreshed(String hintText, boolean isSearching) {
        // Hint mode hides the list. Pull-to-refresh is disabled while searching and enabled again
        // once the search ends.
        binding.bleScanList.setVisibility(View.GONE);
        binding.linkLocksHint.setText(hintText);

        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(!isSearching);

        // While searching, the circular progress is shown and animated; otherwise it is hidden and
        // its animation cancelled.
        if (isSearching) {
            progressBarRefreshed.setVisibility(View.VISIBLE);
            ProgressBarAnimationBridge.setProgressBarAnimation(progressBarRefreshed, requireContext(), 3000L);
        } else {
            progressBarRefreshed.setVisibility(View.GONE);
            cancelAnimation(progressBarRefreshed);
        }
    }

    @Override
    public void showLinkableLocksRefreshed(List<SenseDevice> devices) {
        progressBarRefreshed.setVisibility(View.GONE);
        cancelAnimation(progressBarRefreshed);
        binding.linkLocksHint.setText(getStringSafely(R.string.link_lock_hint));

        // List mode always re-enables pull-to-refresh and stops any refresh spinner.
        binding.refreshLayout.setEnabled(true);
        binding.refreshLayout.setRefreshing(false);

        // A new adapter is built for each list, wired to onItemClick so that a tap calls
        // presenter.link.
        LinkLocksAddAdapter adapter = new LinkLocksAddAdapter(devices, this::onItemClick);
        binding.bleScanList.setAdapter(adapter);
        binding.bleScanList.setVisibility(View.VISIBLE);
    }
}
