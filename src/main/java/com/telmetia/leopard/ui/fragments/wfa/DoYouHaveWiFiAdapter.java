/*
 * Second step of the Wi-Fi adapter wizard: it asks whether the user owns an adapter and routes
 * them from the answer. "Yes" fetches the account's bridges, showing progress until the reply
 * arrives. It then opens commissioning for a new adapter, or the link-locks screen for the first
 * bridge. "No" either opens security settings and ends the activity, or pops back to the map or
 * homes screen. Back presses are swallowed, so the two buttons are the only ways out.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.text.Html;
import android.widget.Toast;

import app.reflect.BleDisconnectAccessor;
import app.reflect.FragmentTransitionFactory;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.SecuritySettingsLauncher;
import app.reflect.SecuritySettingsWarningChecker;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.generic.BannerDetailFragment;
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.map.MapFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import app.logging.core.Logger;

public class DoYouHaveWiFiAdapter extends BannerDetailFragment {

    /**
     * Device this wizard step was opened for, set through newInstance.
     */
    private SenseDevice device;

    /**
     * withFragmentHandler is inherited from the base fragment, hence the cast back to this type.
     */
    public static DoYouHaveWiFiAdapter newInstance(FragmentHandler fragmentHandler,
                                                   SenseDevice device) {
        return (DoYouHaveWiFiAdapter) new DoYouHaveWiFiAdapter()
                .withSenseDevice(device)
                .withFragmentHandler(fragmentHandler);
    }

    private DoYouHaveWiFiAdapter withSenseDevice(SenseDevice device) {
        this.device = device;
        return this;
    }

    @Override
    public boolean onBackPressed() {
        // Consume back presses so this screen can't be left with the back button
        return true;
    }

    /**
     * Pops to the map screen when one is on the back stack, otherwise to the homes grid, using the
     * EXCLUSIVE pop strategy.
     */
    private void navigateBackToOrigin() {
        boolean comingFromMapFragment = fragmentHandler().containsFragment(requireActivity()
                , MapFragment.class);
        Class tClass = comingFromMapFragment ? MapFragment.class : HomesGridFragment.class;
        fragmentHandler().popTo(requireActivity(), tClass, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
    }

    /**
     * The request is kept in the fragment's disposables, so it is cancelled if the screen goes
     * away.
     */
    @Override
    protected void onButton1Clicked() {

        // showProgress runs at subscription, and both handlers dismiss it. observeOn moves them to
        // the main thread, because both touch views.
        addDisposable(DeviceApiService.getBridgesRx()
                .doOnSubscribe(disposable -> showProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::goToNextWizard, this::fetchCachedWFAFailed));

    }

    @Override
    protected void onButton2Clicked() {
        // When the security warning applies, the whole activity is finished after launching
        // settings instead of navigating back within the app.
        if (SecuritySettingsWarningChecker.shouldShowSecurityWarning(getContext())) {
            SecuritySettingsLauncher.startSecuritySettingsActivity(getActivity());
            getActivity().finish();
        } else {
            navigateBackToOrigin();
        }
    }

    private void setupView() {
        setTitleWithNoMutation(getStringSafely(R.string.wifi_adapter));
        setBannerImageResource(R.drawable.banner_do_you_have_wifi_adapter);
        setContentTitle(R.string.new_lock_do_you_have_a_wfa_content_title);
        // The message string holds HTML markup that is rendered as styled text.
        setContentMessage(Html.fromHtml(getStringSafely(R.string.new_lock_do_you_have_a_wfa_content_message_refreshed), Html.FROM_HTML_MODE_LEGACY));
        setButton1Title(R.string.yes_capitallized);
        setButton2Title(R.string.i_dont_have_a_wifi_adapter_refreshed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide action bar and navigation buttons
        hideNavigation();
        // Texts and images are reapplied on every resume, not only on first display.
        setupView();
    }

    /**
     * Success handler for the bridge fetch. It disconnects Bluetooth devices and clears progress
     * before any navigation.
     */
    private void goToNextWizard(List<WebBridge> webBridgeList) {

        BleDisconnectAccessor.disconnectBleDevices(getContext());

        dismissProgress();

        // A null or empty list means no adapter is known yet, so the PIN-based commissioning flow
        // starts. Otherwise only element 0 is used: with three bridges, the first one is linked
        // and the other two are ignored.
        if (IsNullOrEmptyBridge.isNullOrEmpty(webBridgeList)) {
            fragmentHandler().push(getActivity(),
                    NewBridgeFindPinFragment.newInstance(fragmentHandler())
                            .newWfaCommissioning(),
                    FragmentTransitionFactory.slidingTransition());
        } else {
            fragmentHandler().push(
                    getActivity(),
                    WFALinkLocksFragment.newInstanceWithManualLinking(fragmentHandler(), webBridgeList.get(0), true),
                    FragmentTransitionFactory.slidingTransition());
        }
    }

    /**
     * Failure keeps the user on this screen, so tapping "Yes" again retries the fetch.
     */
    private void fetchCachedWFAFailed(Throwable t) {
        dismissProgress();
        Logger.e(t);
        Toast.makeText(getContext(),
                R.string.new_lock_do_you_have_a_wfa_failed_to_retrieve_wfa_details_error_toast,
                Toast.LENGTH_LONG).show();
    }

}
