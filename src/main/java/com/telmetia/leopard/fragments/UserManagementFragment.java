/*
 * Shows a two-tab pager for one lock's users: tab 0 is built from LockAccessCodeUserListFragment
 * and tab 1 from UsersListFragment, both given this fragment's handler and device. The device
 * comes from newInstance, or from the saved state bundle when the fragment is re-created, and
 * onCreateView may replace it with a device from the fragment arguments. Once a device has come
 * from arguments, each view creation checks the device's reachable attribute and, when it is false
 * or absent, keeps the user on the second tab. The reachability flag is saved with the device so
 * that rule still holds after re-creation.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.ControlSwipeableViewPager;
import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UserManagementFragment extends BaseFragment {

    // Layouts
    public TabLayout mTabLayout = null;
    public ControlSwipeableViewPager mViewPager;
    public UserManagementViewPagerAdapter mAdapterViewPager;

    // Data
    public SenseDevice mDevice;
    /**
     * Set to true once a device is read from the arguments and kept in the saved state, so
     * onCreateView still applies the tab restriction after the arguments have been cleared.
     */
    private boolean mApplyReachability;

    public class UserManagementViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The page count comes from this list's size, while the pages themselves are built fresh
         * in getItem; titles use the same index, so both lists need one entry per page, in tab
         * order.
         */
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public UserManagementViewPagerAdapter(FragmentManager fragmentManager) {
            // With this behavior only the visible page is resumed and off-screen pages stay
            // started, so work a page does in onResume begins when its tab becomes current.
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // onCreateView adds two entries, so only positions 0 and 1 are asked for; each call
            // builds a new page bound to the current mDevice, and any other position returns null.
            switch (position) {
                case 0:
                    return LockAccessCodeUserListFragment.newInstance(fragmentHandler(), mDevice);
                case 1:
                    return UsersListFragment.newInstance(fragmentHandler(), mDevice);
                default:
                    break;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // A NullPointerException thrown while the base class restores saved page state is
            // logged and not rethrown, so restoring carries on instead of crashing the screen.
            try {
                super.restoreState(state, loader);
            } catch (NullPointerException e) {
                Timber.e("Eating a framework exception" + e);
            }
        }
    }

    /**
     * The device is set on the field and not put in arguments, so after re-creation it comes back
     * only through onSaveInstanceState and onCreate.
     */
    public static UserManagementFragment newInstance(FragmentHandler fragmentHandler, SenseDevice lock) {
        UserManagementFragment fragment = new UserManagementFragment();
        fragment.mDevice = lock;

        return (UserManagementFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the saved device and flag fill the fields; on first creation the values
        // from newInstance are kept.
        if (savedInstanceState != null) {
            mDevice = savedInstanceState.getParcelable("com.telmetia.leopard.extras.ble_lock");
            mApplyReachability = savedInstanceState.getBoolean("com.telmetia.leopard.extras.ble_lock_reachability");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.telmetia.leopard.extras.ble_lock", mDevice);
        outState.putBoolean("com.telmetia.leopard.extras.ble_lock_reachability", mApplyReachability);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_user_managemnet, container, false);

        mViewPager = rootView.findViewById(R.id.users_view_pager);
        // The child fragment manager ties the tab pages to this fragment's lifecycle.
        mAdapterViewPager = new UserManagementViewPagerAdapter(getChildFragmentManager());
        mTabLayout = rootView.findViewById(R.id.users_tab_layout);

        // Insertion order fixes the tab positions, with access codes at 0 and virtual keys at 1,
        // to match the cases in getItem.
        mAdapterViewPager.addFragment(new LockAccessCodeUserListFragment(), getString(R.string.lock_access_codes_list_title));
        mAdapterViewPager.addFragment(new UsersListFragment(), getString(R.string.lock_virtual_keys_list_title));

        mViewPager.setAdapter(mAdapterViewPager);
        // The tabs take their labels from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);

        // Arguments are cleared at the end of this block. Once a device has come from the
        // arguments, reachability is applied again on every later view creation.
        if (mApplyReachability || (getArguments() != null && !getArguments().isEmpty())) {
            if (getArguments() != null && !getArguments().isEmpty()) {
                mDevice = getArguments().getParcelable("com.telmetia.leopard.extras.ble_lock");
                mApplyReachability = true;
            }

            // The TabLayout's first child is the strip that holds the tab views, and child 0 of
            // that strip is the access-codes tab.
            final LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);

            // A missing reachable value counts as false, so a device with no reachability
            // information is handled as unreachable.
            boolean onLockReachability = (Boolean) ((SenseDeviceAttributes) GeneratedOutlineSupport
                    .outline20(mDevice.attributes())).reachable().or(false).get();

            // disable tab for Access Codes management when lock isn't reachable
            if (!onLockReachability) {
                // Disables the strip, the first tab's clicks and swiping, then moves to tab 1 so
                // the user lands on the virtual-keys list.
                tabStrip.setEnabled(false);
                tabStrip.getChildAt(0).setClickable(false);
                mViewPager.setPagingEnabled(false);
                mViewPager.setCurrentItem(1, true);
            } else {
                // For a reachable lock, tab and swipe input are turned back on and the pager opens
                // on tab 0.
                tabStrip.setEnabled(true);
                tabStrip.getChildAt(0).setClickable(true);
                mViewPager.setPagingEnabled(true);
                mViewPager.setCurrentItem(0, true);
            }

            // clear arguments from bundle
            getArguments().clear();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.title_user_management_fragment));
    }

}
