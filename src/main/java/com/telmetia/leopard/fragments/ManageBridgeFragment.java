/*
 * Shows a pager of WebBridge devices with a page indicator, a loading and empty state, an add menu
 * item, and settings and link-locks buttons. A ManageWifiAdaptersPresenter does the work: the
 * fragment forwards lifecycle events and clicks to it, and the presenter calls back through
 * showSyncing, showDevices, onSyncError, enableBottomControls and focusedWifiAdapter. newInstance
 * sets the presenter, onCreate hands it this fragment as its view, and onViewCreated notifies it
 * that the views are bound. Each page is a LinkedLocksMainPageFragment that gets this fragment as
 * its bottom view, and focusedWifiAdapter maps the current pager position back to the adapter's
 * device list.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.MvpDrawerBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.presenter.ManageWifiAdaptersPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view.ManageWFAView;
import com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view.WFACommandBottomView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class ManageBridgeFragment extends MvpDrawerBaseFragment<ManageWifiAdaptersPresenter>
        implements ManageWFAView, WFACommandBottomView {
    @BindView(R.id.link_locks)
    public View bottomControls;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.bridge_view_container)
    public View viewContainer;
    @BindView(R.id.sync_progress)
    public View loadingView;
    @BindView(R.id.empty_view_text)
    public TextView emptyViewText;
    @BindView(R.id.bridge_view_pager_indicator)
    public CirclePageIndicator pageIndicator;
    @BindView(R.id.bridge_view_pager)
    public ViewPager viewPager;

    public static ManageBridgeFragment newInstance(FragmentHandler fragmentHandler) {
        final ManageBridgeFragment fragment = new ManageBridgeFragment();

        // Sets a new presenter here, while presenterFrom builds one from a saved Bundle.
        fragment.setPresenter(ManageWifiAdaptersPresenter.presenter());

        return (ManageBridgeFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public ManageWifiAdaptersPresenter presenterFrom(Bundle savedState) {
        return ManageWifiAdaptersPresenter.from(savedState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_manage_bridge, container, false);
    }

    @Override
    public void onViewCreated(View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);

        presenter().onViewCreated();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_manage_bridge, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_bridge) {

            presenter().onAddNewDevice();
        }
        // Returns true for every item, not only menu_add_bridge, so no other handler receives the
        // selection.
        return true;
    }

    @OnClick(R.id.settings)
    public void onSettings() {
        presenter().settings();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this fragment as both the view and the bottom-controls view the presenter calls
        // back into.
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public void showSyncing() {
        // The empty view doubles as the syncing message, shown together with the progress view.
        emptyViewText.setText(getString(R.string.label_syncing_wifi_adapters));
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDevices(List<WebBridge> devices) {
        loadingView.setVisibility(View.INVISIBLE);

        // getChildFragmentManager needs an attached fragment, so a detached fragment only updates
        // visibility.
        if (isAdded()) {
            viewPager.setAdapter(new WFAPagerAdapter(getChildFragmentManager(), devices));
            pageIndicator.setViewPager(viewPager);
        }

        // A null or empty list shows the no-adapter text. The indicator is shown only for more
        // than one device, e.g. 1 device hides it and 2 show it.
        if (Lists.isNullOrEmpty(devices)) {
            emptyViewText.setText(R.string.label_no_wifi_adapter_available);
            emptyView.setVisibility(View.VISIBLE);
            viewContainer.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            viewContainer.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(devices.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @OnClick(R.id.link_locks)
    public void linkLock() {
        presenter().linkLock();
    }

    @Override
    public void onSyncError(Throwable err) {
        // Only the text and progress change, and emptyView keeps the visibility it had from
        // showSyncing.
        loadingView.setVisibility(View.INVISIBLE);
        emptyViewText.setText(getStringSafely(R.string.label_failed_get_wifi_adapters));
    }

    @Override
    public void enableBottomControls(boolean enable) {
        bottomControls.setEnabled(enable);
    }

    @Override
    public RxOptional<WebBridge> focusedWifiAdapter() {
        PagerAdapter adapter = viewPager.getAdapter();

        // Returns empty when no adapter is set yet or it is of another type.
        if (adapter != null && adapter instanceof WFAPagerAdapter) {
            final WFAPagerAdapter wfaPagerAdapter = WFAPagerAdapter.class.cast(adapter);
            final int position = viewPager.getCurrentItem();

            final List<WebBridge> devices = Lists.emptyIfNull(wfaPagerAdapter.devices);

            // Bounds check on the pager position, e.g. with 3 devices position 3 yields empty.
            if (position >= 0 && position < devices.size()) {
                return RxOptional.maybe(devices.get(position));
            }
        }
        return RxOptional.empty();
    }

    /**
     * An inner class, so getItem can read fragmentHandler() and pass ManageBridgeFragment.this as
     * each page's bottom view.
     */
    public class WFAPagerAdapter extends FragmentStatePagerAdapter {
        public final List<WebBridge> devices;

        public WFAPagerAdapter(final FragmentManager manager,
                               final List<WebBridge> devices) {
            // With this behaviour only the current page is resumed, and the other pages stop at
            // the started state.
            super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // A null list becomes an empty one, so getCount returns 0 and the pager shows no
            // pages.
            this.devices = Lists.emptyIfNull(devices);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new page fragment for the device at that position.
            return LinkedLocksMainPageFragment
                    .newInstance(fragmentHandler(),
                            Lists.emptyIfNull(devices).get(position))
                    .withBottomView(ManageBridgeFragment.this);
        }

        @Override
        public int getCount() {
            return Lists.emptyIfNull(devices).size();
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page state is saved by this adapter.
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page when the data set changes.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }
}
