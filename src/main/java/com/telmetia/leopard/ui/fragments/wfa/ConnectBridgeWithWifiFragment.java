/*
 * Shows progress while a Wi-Fi adapter bridge is commissioned or has its Wi-Fi reconfigured. The
 * static with factory picks the presenter by command and builds it from serial, MAC, IPv4 address,
 * nickname and password: COMMISSION gets a WFACommissioningPresenter, and any other command gets a
 * WFAConfigureWifiPresenter. onCreate hands the view to the presenter, and onCreateView inflates
 * the binding and keeps three views in fields. onViewCreated starts the presenter and hides
 * navigation, after which the presenter reports through setHintText and navigateToOrigin. The
 * presenter's class name is saved in the state bundle so presenterFrom can rebuild the same kind
 * after recreation.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.reflect.BaseFragmentNavigateInvoker;
import app.reflect.ConnectBridgeInflater;
import app.reflect.ConnectBridgeWifiAddedChecker;
import app.reflect.ConnectBridgeWifiFragmentCreator;
import app.reflect.ConnectBridgeWifiFragmentFactory;
import app.reflect.ConnectBridgeWifiHandlerBinder;
import app.reflect.ConnectBridgeWifiNavigationHider;
import app.reflect.ConnectBridgeWifiPresenterSetter;
import app.reflect.ConnectBridgeWifiStringReader;
import app.reflect.ConnectBridgeWifiTitleSetter;
import app.reflect.ProgressBarAnimationBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentConnectBridgeWithWifiRefreshedBinding;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.BaseWFACommissioningPresenter;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.WFACommissioningPresenter;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.WFAConfigureWifiPresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.CommissionAdapterView;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ConnectBridgeWithWifiFragment extends Hilt_ConnectBridgeWithWifiFragment<BaseWFACommissioningPresenter> implements CommissionAdapterView {

    /**
     * This and the next two fields are copied from the binding in onCreateView and read in
     * onResume and setHintText, so they are null before the view exists.
     */
    protected ImageView progressImageView;
    protected ImageView progressCircleAnimationImageView;
    protected TextView processTakeUpToTextView;
    private FragmentConnectBridgeWithWifiRefreshedBinding binding;

    /**
     * Builds the fragment with ConnectBridgeWifiFragmentFactory and attaches the handler, casting
     * the result to this class.
     */
    private static ConnectBridgeWithWifiFragment newInstance(final FragmentHandler fragmentHandler) throws Throwable {
        return (ConnectBridgeWithWifiFragment) ConnectBridgeWifiHandlerBinder.withFragmentHandler(
                ConnectBridgeWifiFragmentFactory.newConnectBridgeWithWifiFragment(), fragmentHandler);
    }

    /**
     * Create a new ConnectWithWi-Fi instance with a presenter based on the given information
     *
     * @return a new ConnectWithWiFi instance with a presenter based on the given information
     */
    public static ConnectBridgeWithWifiFragment with(final FragmentHandler fragmentHandler,
                                                     final String deviceSerial,
                                                     final String deviceMAC,
                                                     final String deviceIpv4Address,
                                                     final String nicknameToSet, final String wifiPassword, final WifiCommand command) throws NoSuchMethodException {
        // The fragment comes back with its handler attached but no presenter; one of the two
        // branches below always sets it.
        final ConnectBridgeWithWifiFragment connectWithWiFiFragment = ConnectBridgeWifiFragmentCreator.createConnectBridgeWifiFragment(fragmentHandler);

        // Worked case: WifiCommand.COMMISSION yields WFACommissioningPresenter, and every other
        // WifiCommand value yields WFAConfigureWifiPresenter; both receive the same five values.
        if (command == WifiCommand.COMMISSION) {
            ConnectBridgeWifiPresenterSetter.setConnectBridgePresenter(connectWithWiFiFragment, WFACommissioningPresenter.with(deviceSerial, deviceMAC, deviceIpv4Address, nicknameToSet, wifiPassword));
        } else {
            ConnectBridgeWifiPresenterSetter.setConnectBridgePresenter(connectWithWiFiFragment, WFAConfigureWifiPresenter.with(deviceSerial, deviceMAC, deviceIpv4Address, nicknameToSet, wifiPassword));
        }

        return connectWithWiFiFragment;
    }

    @Override
    public void navigateToOrigin() {
        BaseFragmentNavigateInvoker.navigateToOrigin(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are decided entirely by whichever presenter was chosen.
        return presenter().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public @NonNull View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = ConnectBridgeInflater.inflateConnectBridge(inflater, container,false);
        View view = binding.getRoot();
        progressImageView = binding.wifiProgressImageView;
        progressCircleAnimationImageView = binding.wifiProgressCircleAnimationImageView;
        processTakeUpToTextView = binding.processTakeUpToTextView;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectBridgeWifiTitleSetter.setConnectBridgeTitle(this, ConnectBridgeWifiStringReader.getConnectBridgeString(this, R.string.add_new_wifi_adapter));
        // Image alpha runs from 0 to 255, so 100 dims the progress image to about 39 percent
        // opacity, on every resume.
        progressImageView.setImageAlpha(100);
        // The circle animation starts only when the checker reports the fragment as added. It is
        // given the activity and a 3000 ms duration; requireActivity throws if no activity is
        // attached.
        if (ConnectBridgeWifiAddedChecker.isConnectBridgeAdded(this)) {
            ProgressBarAnimationBridge.setProgressBarAnimation(progressCircleAnimationImageView, requireActivity(), 3000L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the presenter's simple class name, for example WFACommissioningPresenter, under
        // presenter_type before the base class saves its own state; presenterFrom reads this key
        // back.
        outState.putString("presenter_type", presenter().getClass().getSimpleName());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is told the view exists before navigation is hidden.
        presenter().onViewCreated();

        ConnectBridgeWifiNavigationHider.hideConnectBridgeNavigation(this);
    }

    @NonNull
    @Override
    public BaseWFACommissioningPresenter presenterFrom(@Nullable Bundle savedInstanceState) {

        // A missing key defaults to WFACommissioningPresenter. Only that exact name restores the
        // commissioning presenter; any other saved name, such as WFAConfigureWifiPresenter,
        // restores the configure presenter.
        if (savedInstanceState.getString("presenter_type", "WFACommissioningPresenter").equals("WFACommissioningPresenter")) {
            return WFACommissioningPresenter.from(savedInstanceState);
        } else {
            return WFAConfigureWifiPresenter.from(savedInstanceState);
        }

    }

    @Override
    public void setHintText(@StringRes int stringID) {
        // Every hint makes the locating text visible and replaces its text with the given
        // resource.
        binding.bridgeLocatingTextView.setVisibility(View.VISIBLE);
        binding.bridgeLocatingTextView.setText(stringID);

        // Only the bridge-on-Wi-Fi message hides the time-estimate text, and nothing in this
        // method shows it again for later hints.
        if(stringID == R.string.bridge_on_wifi_message)
            processTakeUpToTextView.setVisibility(View.GONE);
    }

}
