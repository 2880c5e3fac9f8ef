/*
 * Asks the user to set up Wi-Fi for a newly commissioned lock. On resume it titles itself and
 * hides navigation. A tap on the connect button pushes SelectLockWifiNetworkFragment with the same
 * SenseDevice. The device is set only in newInstance, so a fragment created any other way passes
 * null on.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;

public class NewLockConnectWifiFragment extends BaseFragment {


    public static NewLockConnectWifiFragment newInstance(FragmentHandler fragmentHandler, SenseDevice device) {
        NewLockConnectWifiFragment fragment = new NewLockConnectWifiFragment();
        fragment.device = device;
        return  (NewLockConnectWifiFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    /**
     * Not saved to a Bundle. It holds only the reference the caller gave newInstance, which may be
     * null.
     */
    public SenseDevice device;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_lock_connect_wifi, container, false);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.setup_wifi));
        hideNavigation();
    }

    @OnClick(R.id.connect_wifi)
    public void onClick(View v) {
        //Choose Wifi screen
        fragmentHandler().push(
                getActivity(),
                SelectLockWifiNetworkFragment.newInstance(fragmentHandler(), device),
                FragmentTransition.sliding());
    }
}
