/*
 * Lists locks that can be linked to a web bridge and passes every action to a
 * WFALinkLocksBasePresenter, which drives the screen through the WFALinkLocksView callbacks at the
 * end. Two factories pick the presenter: auto linking takes an optional bridge URL and pairing
 * key, and manual linking takes a single-lock flag. Lifecycle steps reach the presenter in order,
 * through onCreate, onViewCreated, onViewStarted and onViewResumed, with saveState called on save.
 * A fragment re-created by the framework starts with no presenter and rebuilds it from the saved
 * bundle. The screen switches between a hint group and the lock list, and shows or hides the done
 * button on request.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.adapter.LinkLocksAddAdapter;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WFAAutoLinkLocksPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WFALinkLocksBasePresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.presenter.WFAManualLinkLocksPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.WFALinkLocksView;

import java.util.List;

public class WFALinkLocksFragment extends MvpBaseFragment<WFALinkLocksBasePresenter> implements WFALinkLocksView {
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ble_scan_list)
    public RecyclerView linkLockListView;
    @BindView(R.id.progress_circular)
    public ProgressBar progressBar;
    @BindView(R.id.empty_view)
    public TextView emptyView;
    @BindView(R.id.empty_view_group)
    public View emptyViewGroup;
    @BindView(R.id.locks_view_group)
    public View locksViewGroup;
    @BindView(R.id.link_locks_hint)
    public TextView hintView;

    @BindView(R.id.btn_done)
    public Button btnDone;

    /**
     * Set by a factory, or by onCreate from saved state; each forwarding method below dereferences
     * it without a null check.
     */
    public WFALinkLocksBasePresenter<WFALinkLocksView> presenter;

    @Nullable
    public static WFALinkLocksFragment newInstanceWithAutoLinking(final FragmentHandler fragmentHandler, final WebBridge webBridge, final String bridgeUrlEncoded, final String bridgePairingKey) {

        final WFALinkLocksFragment fragment = new WFALinkLocksFragment();
        fragment.presenter = WFAAutoLinkLocksPresenter.with(webBridge, RxOptional.maybe(bridgeUrlEncoded), RxOptional.maybe(bridgePairingKey));

        return (WFALinkLocksFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    public static WFALinkLocksFragment newInstanceWithManualLinking(final FragmentHandler fragmentHandler, final WebBridge webBridge) {
        // Passes false for singleLinkLockFlow.
        return newInstanceWithManualLinking(fragmentHandler, webBridge, false);
    }

    public static WFALinkLocksFragment newInstanceWithManualLinking(final FragmentHandler fragmentHandler, final WebBridge webBridge, final boolean singleLinkLockFlow) {
        final WFALinkLocksFragment fragment = new WFALinkLocksFragment();
        fragment.presenter = WFAManualLinkLocksPresenter.with(webBridge, singleLinkLockFlow);

        return (WFALinkLocksFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A factory-built fragment already holds its presenter; one re-created by the framework
        // has none and rebuilds it from the saved state.
        if (presenter == null) {
            presenter = presenterFrom(savedInstanceState);
        }
        presenter.onCreate(savedInstanceState, this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // presenterFrom reads "presenter_type" back from this bundle, so the presenter's saved
        // state decides which presenter class returns after re-creation.
        presenter.saveState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_locks_to_link, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fixed size lets the list skip re-measuring itself when its contents change.
        linkLockListView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linkLockListView.setLayoutManager(mLayoutManager);

        // Pull to refresh.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.fetchDevices());

        // Called last, after the list and the refresh listener are set up, so presenter callbacks
        // can use them.
        presenter.onViewCreated();
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onViewStarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onViewResumed();
    }

    @OnClick(R.id.btn_done)
    public void onDoneButtonClicked() {
        presenter.doneButtonClicked();
    }

    @Override
    public WFALinkLocksBasePresenter presenterFrom(final Bundle bundle) {
        // The saved presenter class decides which presenter is restored
        if (bundle.getSerializable("presenter_type") == WFAManualLinkLocksPresenter.class) {
            // Class objects are compared by identity, and any other value, such as a bundle
            // without the key, falls back to the auto-linking presenter.
            return WFAManualLinkLocksPresenter.from(bundle);
        }
        return WFAAutoLinkLocksPresenter.from(bundle);
    }

    @Override
    public void showLinkableLocks(final List<SenseDevice> linkableLocks) {
        // Hides empty view and shows lock list view
        emptyViewGroup.setVisibility(View.GONE);
        locksViewGroup.setVisibility(View.VISIBLE);
        // Turns off loading / dismiss progress
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);

        // A new adapter is built for each list, and a tapped item is passed to
        // presenter.onItemClicked.
        linkLockListView.setAdapter(new LinkLocksAddAdapter(linkableLocks, v -> presenter.onItemClicked(v)));
    }

    @Override
    public void showHint(final String text, final boolean shouldBlockView) {
        // empty view shows a progress spinner, and text description of current action the user is waiting for
        emptyViewGroup.setVisibility(View.VISIBLE);
        locksViewGroup.setVisibility(View.GONE);
        // Progress spinner is only shown while the view is blocked
        progressBar.setVisibility(shouldBlockView ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // A blocking hint disables pull-to-refresh so no other fetch can start, while a
        // non-blocking hint leaves it available.
        swipeRefreshLayout.setEnabled(!shouldBlockView);
        hintView.setVisibility(View.VISIBLE);
        // Shows text hint
        emptyView.setText(text);
    }

    @Override
    public void showFinishButton() {
        btnDone.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFinishButton() {
        btnDone.setVisibility(View.GONE);
    }


}
