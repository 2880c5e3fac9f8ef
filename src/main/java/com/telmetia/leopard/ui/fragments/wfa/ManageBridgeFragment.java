/*
 * Shows the user's bridges as swipeable pages and reports sync progress, driven by
 * ManageWifiAdaptersPresenter through the ManageWFAView callbacks. The presenter calls
 * showSyncing, showDevices or onSyncError. Each of these switches which of the loading, empty and
 * pager views is visible, and showDevices also replaces the pager adapter. WFAPagerAdapter turns
 * each WebBridge into a LinkedLocksMainPageFragment page and tracks the live pages so that a
 * page's lock_view card can be looked up. The menu item and the add button both send
 * onAddNewDevice to the presenter, and focusedWifiAdapter reports the bridge on the current page.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import app.reflect.ListEmptyIfNullCaller;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.ManageBridgeRefreshedInflater;
import app.reflect.ManageBridgeRefreshedRoot;
import app.reflect.AnimationUtilityCanceller;
import app.reflect.ProgressBarRotationInvoker;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentManageBridgeRefreshedBinding;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.ui.adapter.CardViewPagerAdapter;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.presenter.ManageWifiAdaptersPresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.ManageWFAView;

import java.util.List;

public class ManageBridgeFragment extends Hilt_ManageBridgeFragment<ManageWifiAdaptersPresenter> implements ManageWFAView {

    /**
     * Set in onCreateView. Every view callback below dereferences it, so they rely on the view
     * having been created.
     */
    private FragmentManageBridgeRefreshedBinding binding;

    /**
     * The presenter is set here from ManageWifiAdaptersPresenter.presenter() before the handler is
     * attached. presenterFrom builds one differently, through ManageWifiAdaptersPresenter.from().
     */
    public static ManageBridgeFragment newInstance(FragmentHandler fragmentHandler) {
        ManageBridgeFragment fragment = new ManageBridgeFragment();
        fragment.setPresenter(ManageWifiAdaptersPresenter.presenter());
        return (ManageBridgeFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    /**
     * Pager adapter over one list of bridges. Each showDevices call builds a new instance rather
     * than updating an existing one.
     */
    private class WFAPagerAdapter extends FragmentStatePagerAdapter implements CardViewPagerAdapter {

        @NonNull
        private final List<WebBridge> devices;

        /**
         * Live page fragments keyed by position. It is filled in instantiateItem and cleared in
         * destroyItem, so getCardViewAt only sees pages the pager currently holds.
         */
        private final SparseArray<Fragment> pages = new SparseArray<>();

        private WFAPagerAdapter(@NonNull FragmentManager fm, List<WebBridge> devices) {
            // Only the current page reaches the resumed state; neighbouring pages the pager keeps
            // stay at started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.devices = ListEmptyIfNullCaller.emptyIfNull(devices);
        }

        @Override
        public Fragment getItem(int index) {
            // Builds a fresh page for the bridge at this index. FragmentStatePagerAdapter calls
            // this only when it holds no fragment for the position.
            return LinkedLocksMainPageFragment.newInstance(fragmentHandler(), ListEmptyIfNullCaller.emptyIfNull(devices).get(index));
        }

        public WebBridge getDevice(int index) {
            return ListEmptyIfNullCaller.emptyIfNull(devices).get(index);
        }

        @Override
        public int getCount() {
            return ListEmptyIfNullCaller.emptyIfNull(devices).size();
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever it refreshes, so
            // no page keeps showing a stale bridge.
            return PagerAdapter.POSITION_NONE;
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Returning null means no page fragment states are saved, so after recreation the
            // pages are built again through getItem.
            return null;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super either reuses the fragment already held for this position or calls getItem to
            // create one.
            Fragment page = (Fragment) super.instantiateItem(container, position);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page is removed before super tears the fragment down, so getCardViewAt cannot
            // hand out a view from a page being destroyed.
            pages.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public CardView getCardViewAt(int position) throws IndexOutOfBoundsException {
            // The bounds come from the bridge count. With three bridges, position 3 throws, while
            // position 1 returns null if that page is not instantiated or its view does not exist
            // yet.
            if (position < 0 || position >= getCount()) {
                throw new IndexOutOfBoundsException("Index out of bounds to get card view");
            }
            Fragment page = pages.get(position);
            if (page == null || page.getView() == null) {
                return null;
            }
            return page.getView().findViewById(R.id.lock_view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the saved state and this view to the presenter once the base class has been
        // created.
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items other owners put into this menu, so only the bridge
        // menu's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_manage_bridge, menu);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        binding = ManageBridgeRefreshedInflater.inflateManageBridgeRefreshed(inflater, container, false);
        return ManageBridgeRefreshedRoot.getRoot(binding);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_bridge) {
            presenter().onAddNewDevice();
        }
        // Returns true for every item, including ids other than menu_add_bridge, so the selection
        // is always reported as handled.
        return true;
    }

    @Override
    public void onSyncError(Throwable e) throws NoSuchMethodException {
        // Reuses the loading layout as a failure screen. The sync spinner is hidden but keeps its
        // space, the pager and empty view are removed, and the failure text replaces the loading
        // text.
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.syncProgress.setVisibility(View.INVISIBLE);
        binding.bridgeViewContainer.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.refreshProgressBar.setVisibility(View.GONE);
        // The refresh bar is hidden and its animation stopped, so the rotation started by
        // showSyncing does not keep running after a failure.
        AnimationUtilityCanceller.cancelAnimation(binding.refreshProgressBar);
        binding.txtLoadingInfo.setText(getString(R.string.label_failed_get_wifi_adapters));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
        // The button and the menu_add_bridge item lead to the same presenter call.
        binding.btnAddNewWifiAdapter.setOnClickListener(cta -> presenter().onAddNewDevice());
    }

    @Override
    public ManageWifiAdaptersPresenter presenterFrom(@Nullable Bundle savedInstanceState) {
        // Ignores the saved bundle; the presenter always comes from
        // ManageWifiAdaptersPresenter.from().
        return ManageWifiAdaptersPresenter.from();
    }

    @Override
    public void showDevices(List<WebBridge> items) throws NoSuchMethodException {
        AnimationUtilityCanceller.cancelAnimation(binding.refreshProgressBar);
        binding.syncProgress.setVisibility(View.INVISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        // The adapter is replaced before visibility is set, so the pager already holds the new
        // list when it appears. An empty list still installs an adapter, one with no pages.
        updateViewAdapter(items);
        if (IsNullOrEmptyBridge.isNullOrEmpty(items)) {
            binding.bridgeViewContainer.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.bridgeViewContainer.setVisibility(View.VISIBLE);
            // The page indicator shows only with two or more bridges. With one bridge it is
            // INVISIBLE, which keeps its space in the layout.
            binding.bridgeViewPagerIndicator.setVisibility(items.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showSyncing() throws NoSuchMethodException {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.syncProgress.setVisibility(View.VISIBLE);
        binding.bridgeViewContainer.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        // Starts the refresh bar's rotation; showDevices and onSyncError cancel it.
        ProgressBarRotationInvoker.rotateProgressBar(binding.refreshProgressBar, true, 1000L, requireContext());
        binding.txtLoadingInfo.setText(getString(R.string.label_syncing_wifi_adapters));
    }

    private void updateViewAdapter(List<WebBridge> items) {
        // getChildFragmentManager throws when the fragment is not attached, so the pager is left
        // unchanged then. The caller still updates visibility.
        if (!isAdded()) {
            return;
        }

        // A new adapter on each call discards the old pages. The indicator is re-bound because its
        // pager now carries a different adapter.
        WFAPagerAdapter adapter = new WFAPagerAdapter(getChildFragmentManager(), items);
        binding.bridgeViewPager.setAdapter(adapter);
        binding.bridgeViewPagerIndicator.setViewPager(binding.bridgeViewPager);
    }

    @NonNull
    @Override
    public RxOptional<WebBridge> focusedWifiAdapter() {
        // Empty until showDevices has installed a WFAPagerAdapter, and while it holds no bridges.
        PagerAdapter adapter = binding.bridgeViewPager.getAdapter();
        // The instanceof test also rejects a null adapter. The index test covers a current item
        // past the list: with two bridges, item 2 yields empty.
        if (adapter instanceof WFAPagerAdapter && binding.bridgeViewPager.getCurrentItem() < adapter.getCount()) {
            return RxOptional.maybe(((WFAPagerAdapter) adapter).getDevice(binding.bridgeViewPager.getCurrentItem()));
        } else {
            return RxOptional.empty();
        }
    }
}
