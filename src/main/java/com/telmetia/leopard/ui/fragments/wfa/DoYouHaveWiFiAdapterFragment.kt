/*
 * Asks whether the user already has a Wi-Fi adapter during commissioning, then routes to the next
 * screen. Tapping yes fetches the known bridges while progress is shown. The result, on the main
 * thread, either opens lock linking for the first bridge or starts new adapter commissioning, and
 * a fetch error logs and shows a toast instead. Tapping the no link either opens the security
 * settings and finishes the activity, or navigates back to where commissioning began. Both buttons
 * share one click listener that dispatches on view id.
 */
package com.telmetia.leopard.ui.fragments.wfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import app.reflect.BleDisconnectAccessor
import app.reflect.FragmentTransitionFactory
import app.reflect.SecuritySettingsLauncher
import app.reflect.SecuritySettingsWarningChecker
import com.telmetia.leopard.R
import com.telmetia.leopard.api.lock.service.DeviceApiService
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.WebBridge
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.extension.navigateBackToOriginAfterCommission
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import app.logging.core.Logger

@AndroidEntryPoint
class DoYouHaveWiFiAdapterFragment : BaseFragment(), View.OnClickListener {
  private var wifiAdapterYesButton: Button? = null
  private var wifiAdapterIDontHaveWfaLinkTextView: Button? = null
  private var device: SenseDevice? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    setTitleWithNoMutation(getStringSafely(R.string.wifi_adapter))
    val view = inflater.inflate(R.layout.fragment_do_you_have_wifi_adapter_refreshed, container, false)
    wifiAdapterYesButton = view.findViewById(R.id.wifi_adapter_yes_button)
    wifiAdapterYesButton?.setOnClickListener(this)
    wifiAdapterIDontHaveWfaLinkTextView = view.findViewById(R.id.wifi_adapter_i_dont_have_wfa_link)
    wifiAdapterIDontHaveWfaLinkTextView?.setOnClickListener(this)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    hideNavigation()
  }

  override fun onResume() {
    super.onResume()
    // Repeated here so navigation is hidden again each time the fragment returns to the
    // foreground, not only when its view is first created.
    hideNavigation()
  }

  override fun onClick(v: View?) {
    // A null view or any other id falls through and does nothing.
    when (v?.id) {
      R.id.wifi_adapter_yes_button -> onClickYesButton()
      R.id.wifi_adapter_i_dont_have_wfa_link -> onClickIDontHaveWfaLink()
    }
  }

  private fun onClickYesButton() {
    // load the existing Wi-Fi adapters to decide the next wizard step
    addDisposable(DeviceApiService.getBridgesRx()
      .doOnSubscribe { showProgress() }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { webBridges: List<WebBridge?> -> this.goToNextWizard(webBridges) },
        { throwable: Throwable -> fetchCachedWFAFailed(throwable) }))
  }

  private fun onClickIDontHaveWfaLink() {
    // Skipped when the fragment is detached, since both branches below need its context and
    // activity.
    if (isAdded) {
      // When the warning applies, the settings screen is launched and the hosting activity is
      // finished instead of navigating back.
      if (SecuritySettingsWarningChecker.shouldShowSecurityWarning(context)) {
        SecuritySettingsLauncher.startSecuritySettingsActivity(activity)
        activity?.finish()
      } else {
        navigateBackToOrigin()
      }
    }
  }

  private fun navigateBackToOrigin() {
    addDisposable(fragmentHandler().navigateBackToOriginAfterCommission(requireActivity()))
  }

  private fun fetchCachedWFAFailed(throwable: Throwable) {
    // hide the progress spinner
    dismissProgress()
    // requireActivity below throws if the fragment has been detached by the time the error
    // arrives.
    Logger.e(throwable)
    Toast.makeText(
      requireActivity(),
      R.string.new_lock_do_you_have_a_wfa_failed_to_retrieve_wfa_details_error_toast,
      Toast.LENGTH_LONG
    ).show()
  }

  private fun goToNextWizard(webBridges: List<WebBridge?>?) {
    // disconnect from any BLE devices
    BleDisconnectAccessor.disconnectBleDevices(context)
    // hide the progress spinner
    dismissProgress()

    // Null and empty lists both take the commissioning branch. With bridges present only the first
    // is used: a list of three bridges links locks to element 0, with manual linking turned on.
    if (!webBridges.isNullOrEmpty()) {
      fragmentHandler().push(
        requireActivity(),
        WFALinkLocksFragment.newInstanceWithManualLinking(fragmentHandler(), webBridges[0], true),
        FragmentTransitionFactory.slidingTransition()
      )
    } else {
      fragmentHandler().push(
        requireActivity(),
        NewBridgeFindPinFragment.newInstance(fragmentHandler())
          .newWfaCommissioning(),
        FragmentTransitionFactory.slidingTransition()
      )
    }
  }

  companion object {
    @JvmStatic
    fun newInstance(
      fragmentHandler: FragmentHandler?,
      device: SenseDevice?
    ): DoYouHaveWiFiAdapterFragment {
      return DoYouHaveWiFiAdapterFragment().withSenseDevice(device)
          .withFragmentHandler(fragmentHandler) as DoYouHaveWiFiAdapterFragment
    }
  }

  private fun withSenseDevice(senseDevice: SenseDevice?): DoYouHaveWiFiAdapterFragment {
    device = senseDevice
    return this
  }
}
