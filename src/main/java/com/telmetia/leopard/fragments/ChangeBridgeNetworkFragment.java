/*
 * Intro screen for changing a bridge's Wi-Fi network. The fragment is the click listener for its
 * continue button, which is wired in onCreateView. A click pushes a NewBridgeFindPinFragment, set
 * up through changeWifi with the stored bridge, using a sliding transition. Each resume sets the
 * activity title.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;

public class ChangeBridgeNetworkFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by newInstance and passed on when the user continues.
     */
    public WebBridge mDevice;

    public static ChangeBridgeNetworkFragment newInstance(FragmentHandler fragmentHandler, WebBridge device) {
        ChangeBridgeNetworkFragment changeBridgeNetworkFragment = new ChangeBridgeNetworkFragment();
        changeBridgeNetworkFragment.mDevice = device;
        return (ChangeBridgeNetworkFragment) changeBridgeNetworkFragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public void onClick(View v) {
        // Only the continue button has this listener, but the id check keeps other views from
        // starting the flow.
        if (v.getId() == R.id.continueButton) {
            fragmentHandler().push(getActivity(),
                    NewBridgeFindPinFragment.newInstance(fragmentHandler()).changeWifi(mDevice),
                    FragmentTransition.sliding());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_bridge_network, container, false);
        Button continueButton = view.findViewById(R.id.continueButton);
        continueButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.change_wifi));
    }
}
