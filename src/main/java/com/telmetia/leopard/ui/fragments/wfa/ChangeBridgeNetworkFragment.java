/*
 * Shows the screen that starts changing a bridge's Wi-Fi network. newInstance builds the fragment,
 * stores the bridge in mDevice and attaches the fragment handler through the app.reflect helper
 * classes. onCreateView inflates the layout and wires its continue button to this fragment. A tap
 * on that button pushes NewBridgeFindPinFragment, set up by changeWifi with the stored bridge,
 * using a sliding transition. Each resume sets the toolbar title.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.ChangeBridgeNetworkFragmentBinder;
import app.reflect.ChangeBridgeNetworkFragmentFactory;
import app.reflect.ChangeBridgeNetworkFragmentHandlerBinder;
import app.reflect.ChangeBridgeNetworkStringAccessor;
import app.reflect.ChangeBridgeNetworkTitleReflector;
import app.reflect.FragmentTransitionFactory;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;

import dagger.hilt.android.AndroidEntryPoint;

import org.jetbrains.annotations.NotNull;

@AndroidEntryPoint
public class ChangeBridgeNetworkFragment extends Hilt_ChangeBridgeNetworkFragment implements View.OnClickListener {

    /**
     * Set by withBridgeDevice at creation and passed on unchanged when continue is tapped.
     */
    private WebBridge mDevice;

    public ChangeBridgeNetworkFragment() {
    }

    @NotNull
    public static ChangeBridgeNetworkFragment newInstance(@Nullable FragmentHandler fragmentHandler, @NonNull WebBridge device) throws Throwable {
        // The bridge is bound before the handler, and the result is cast back to this class;
        // failures propagate as Throwable.
        return (ChangeBridgeNetworkFragment) ChangeBridgeNetworkFragmentHandlerBinder.withFragmentHandler(
                ChangeBridgeNetworkFragmentBinder.withBridgeDevice(ChangeBridgeNetworkFragmentFactory.newChangeBridgeNetworkFragment(), device),
                fragmentHandler);
    }

    @NonNull
    private ChangeBridgeNetworkFragment withBridgeDevice(@NotNull final WebBridge device) {
        this.mDevice = device;
        return this;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Only the continue button is registered with this listener, and the id check means any
        // other view routed here does nothing.
        if (v.getId() == R.id.continueButton) {
            // The next fragment shares this fragment's handler and is pushed onto the current
            // activity with the sliding transition.
            fragmentHandler().push(getActivity(), NewBridgeFindPinFragment.newInstance(fragmentHandler()).changeWifi(mDevice), FragmentTransitionFactory.slidingTransition());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_bridge_network_refreshed, container, false);

        Button continueButton = view.findViewById(R.id.continueButton);
        // This fragment is the listener, so taps reach onClick.
        continueButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reset on every resume, so it is restored when the user comes back to this
        // screen.
        ChangeBridgeNetworkTitleReflector.setChangeBridgeNetworkTitle(this, ChangeBridgeNetworkStringAccessor.getString(this, R.string.change_wifi));
    }
}
