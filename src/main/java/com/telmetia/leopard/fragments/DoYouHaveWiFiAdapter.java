/*
 * A yes/no step in new-lock setup, using the banner-and-buttons layout inherited from
 * BannerDetailFragment. "Yes" fetches web bridges as an Rx stream and shows progress while it
 * waits. If no bridges come back it pushes a new bridge-commissioning flow; otherwise it pushes
 * manual lock linking for the first bridge. "No" either sends the user to security settings and
 * ends the activity, or marks the device as commissioned on the LockFragment in the back stack and
 * pops back to it. The fetch subscription is held in a container that is cleared when the view is
 * destroyed.
 */
package com.telmetia.leopard.fragments;

import android.text.Html;
import android.widget.Toast;

import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.activities.ActivitySecuritySettings;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bluetooth.BleConnectionManager;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import timber.log.Timber;

public class DoYouHaveWiFiAdapter extends BannerDetailFragment {

  /**
   * Set by newInstance and handed to LockFragment on the "No" path.
   */
  public SenseDevice device;

  private final CompositeDisposable disposables = new CompositeDisposable();

  public static DoYouHaveWiFiAdapter newInstance(FragmentHandler handler, SenseDevice device) {
    DoYouHaveWiFiAdapter fragment = new DoYouHaveWiFiAdapter();
    fragment.device = device;
    // withFragmentHandler returns the base fragment type, so the result is cast back.
    return (DoYouHaveWiFiAdapter) fragment.withFragmentHandler(handler);
  }

  @Override
  public void onButton1Clicked() {
    // Progress appears at subscription time, and results are moved to the main thread because both
    // handlers touch the UI and navigate.
    disposables.add(DeviceApiService.getBridgesRx()
            .doOnSubscribe(disposable -> showProgress())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::goToNextWizard, this::fetchCachedWFAFailed));
  }

  @Override
  public void onDestroyView() {
    // Clearing drops a fetch still in flight, so its handlers never run against a destroyed view.
    // Unlike dispose, clear leaves the container usable if the view is created again.
    disposables.clear();
    super.onDestroyView();
  }

  @Override
  public void onButton2Clicked() {
    if (ActivitySecuritySettings.shouldShowSecurityWarning(getContext())) {
      ActivitySecuritySettings.startSecuritySettingsActivity(getActivity());
      getActivity().finish();
    } else {
      // The LockFragment is configured while it is still found in the back stack, and only then
      // popped back to; if it is absent, only the pop happens.
      fragmentHandler().findFragment(getActivity(), LockFragment.class)
              .ifPresent(frag -> frag.withSenseDevice(device).withDeviceCommissioned(true));

      fragmentHandler().popTo(getActivity(), LockFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
    }
  }

  @Override
  public void onResume() {
    // Texts and button labels are set on every resume, so they are reapplied whenever this screen
    // returns to the front.
    super.onResume();
    hideNavigation();
    setTitle(getStringSafely(R.string.new_lock_do_you_have_a_wfa_title));

    setBannerImageResource(R.drawable.banner_do_you_have_wifi_adapter);
    setContentTitle(R.string.new_lock_do_you_have_a_wfa_content_title);
    setContentMessage(Html.fromHtml(getStringSafely(R.string.new_lock_do_you_have_a_wfa_content_message)));

    setButton1Title(R.string.yes_button);
    setButton2Title(R.string.no_button);
  }

  public final void goToNextWizard(final List<WebBridge> cachedBridges) {
    BleConnectionManager.disconnectBleDevices(getContext());
    dismissProgress();
    // A null or empty list starts bridge commissioning. Otherwise only index 0 is used: a list of
    // two bridges links to the first and ignores the second.
    if (Lists.isNullOrEmpty(cachedBridges)) {
      fragmentHandler().push(getActivity(),
              NewBridgeFindPinFragment.newInstance(fragmentHandler())
                      .newWfaCommissioning(),
              FragmentTransition.sliding());
    } else {
      fragmentHandler().push(getActivity(),
              WFALinkLocksFragment.newInstanceWithManualLinking(fragmentHandler(), cachedBridges.get(0), true),
              FragmentTransition.sliding());
    }
  }

  /**
   * On failure the user stays on this screen and can press "Yes" again to retry the fetch.
   */
  public final void fetchCachedWFAFailed(Throwable throwable) {
    dismissProgress();
    Timber.e(throwable);

    Toast.makeText(
            getContext(),
            R.string.new_lock_do_you_have_a_wfa_failed_to_retrieve_wfa_details_error_toast,
            Toast.LENGTH_LONG).show();
  }

  @Override
  public boolean onBackPressed() {
    // Returns true for every back press, whatever the screen's state.
    return true;
  }
}
