/*
 * Holds the command, bridge and pairing pin given to newInstance and passes them on, unchanged, to
 * the locate-bridge step when the continue button is pressed. The three values live only in fields
 * set by the private with methods. The button pushes the next fragment through fragmentHandler
 * with a sliding transition, and onResume sets the screen title.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.FragmentTransitionFactory;
import app.reflect.NewBridgeFragmentConstructor;
import app.reflect.NewBridgeWithWifiCommand;
import app.reflect.NewBridgeWithWebBridge;
import app.reflect.NewBridgeWithPairingPin;
import app.reflect.NewBridgeWithFragmentHandler;
import app.reflect.LocateBridgeFragmentNewInstanceFactory;
import app.reflect.NewBridgeGetString;
import app.reflect.NewBridgeSetTitle;

import com.telmetia.leopard.R;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;

/**
 * fragment to prompt user to plug in their wifi adapter before continuing to the next step of
 * the commissioning process.
 */

public class NewBridgePlugInBridgeFragment extends Hilt_NewBridgePlugInBridgeFragment implements View.OnClickListener {


    private View mView;
    private Button mContinueButton;
    /**
     * The three fields below are set at construction and read only in onClick.
     */
    private WifiCommand mWifiCommand;
    private WebBridge mDevice;
    private String mPairingPin;

    /**
     * Chains the NewBridge helper calls, each wrapping the result of the previous one. It declares
     * Throwable, so callers must handle whatever those calls throw.
     */
    public static NewBridgePlugInBridgeFragment newInstance(FragmentHandler fragmentHandler, WifiCommand wifiCommand, WebBridge device, String pairingPin) throws Throwable {
        return (NewBridgePlugInBridgeFragment) NewBridgeWithFragmentHandler.withFragmentHandler(
                NewBridgeWithPairingPin.withPairingPin(
                        NewBridgeWithWebBridge.withWebBridge(
                                NewBridgeWithWifiCommand.withWifiCommand(NewBridgeFragmentConstructor.create(), wifiCommand),
                                device),
                        pairingPin),
                fragmentHandler);
    }

    /**
     * Each of the three private with methods sets one field and returns this so they can be
     * chained.
     */
    private NewBridgePlugInBridgeFragment withWifiCommand(WifiCommand wifiCommand) {
        mWifiCommand = wifiCommand;
        return this;
    }

    private NewBridgePlugInBridgeFragment withWebBridge(WebBridge device) {
        mDevice = device;
        return this;
    }

    private NewBridgePlugInBridgeFragment withPairingPin(String pairingPin) {
        mPairingPin = pairingPin;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The fragment is the button's listener, so the id check selects the continue button; any
        // other id does nothing.
        if (id == R.id.btn_add_bridge) {
            fragmentHandler().push(getActivity(), LocateBridgeFragmentNewInstanceFactory.createLocateBridgeFragment(fragmentHandler(), mWifiCommand, mDevice, mPairingPin), FragmentTransitionFactory.slidingTransition());
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_new_bridge_plug_in_refreshed, container, false);

        mContinueButton = mView.findViewById(R.id.btn_add_bridge);
        // Registering this fragment as the listener routes clicks to onClick.
        mContinueButton.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is restored when the user comes back to this step.
        NewBridgeSetTitle.setTitleWithNoMutation(this, NewBridgeGetString.getString(this, R.string.add_new_wifi_adapter));
    }
}
