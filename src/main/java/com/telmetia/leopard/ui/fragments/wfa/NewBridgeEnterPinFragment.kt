/*
 * Collects the eight-character adapter programming code and forwards it, together with the Wi-Fi
 * command and bridge set through the builder methods, to the next commissioning screen.
 * newInstance sets the command and fragment handler, and withWebBridge may be chained afterwards
 * to supply the bridge; otherwise null is forwarded. The keyboard is shown shortly after each
 * resume. It is hidden, and the field cleared, on pause, while an invalid submission hides the
 * keyboard and clears the field.
 */
package com.telmetia.leopard.ui.fragments.wfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.reflect.FragmentTransitionFactory
import app.reflect.KeyboardUtilityBridge
import app.reflect.NewBridgeFragmentFactory
import app.reflect.SoftKeyboardShower
import com.telmetia.leopard.R
import com.telmetia.leopard.enums.WifiCommand
import com.telmetia.leopard.model.lock.data.WebBridge
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewBridgeEnterPinFragment : BaseFragment(), View.OnClickListener, View.OnFocusChangeListener {
  private var enterProgCodeTitleTextView: TextView? = null
  private var pinEditText: EditText? = null
  private var continueButton: Button? = null
  private var mDevice: WebBridge? = null
  private var mWifiCommand: WifiCommand? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_new_bridge_enter_pin_refreshed, container, false)
    enterProgCodeTitleTextView = view.findViewById(R.id.enterProgCodeTitle)
    pinEditText = view.findViewById(R.id.pinEditText)
    continueButton = view.findViewById(R.id.bridge_program_code_continue_button)
    continueButton?.setOnClickListener(this)
    return view
  }

  override fun onClick(v: View?) {
    if (!isAdded) {
      return
    }
    when (v?.id) {
      R.id.bridge_program_code_continue_button -> {
        // hide the keyboard before validating the code
        KeyboardUtilityBridge.invokeHideSoftKeyboard(pinEditText, activity)
        // the programming code must have 8 characters once spaces and line breaks are removed
        val pinCode = pinEditText?.text.toString()
            .replace(" ", "")
            .replace("\n", "")
            .trim()
        // Example: "1234 5678\n" becomes "12345678" and proceeds, while "1234 567" gives 7
        // characters, so the snackbar is shown and the field cleared. trim removes other
        // whitespace only at the ends, so an inner tab still counts as a character.
        if (pinCode.length != 8) {
          SnackBarUtility.showInformation(
            requireActivity(),
            getStringSafely(R.string.enter_adapter_programming_code_first),
            Snackbar.LENGTH_SHORT
          )
          pinEditText?.setText("")
        } else {
          fragmentHandler().push(
            requireActivity(),
            NewBridgeFragmentFactory.create(fragmentHandler(), mWifiCommand, mDevice, pinCode),
            FragmentTransitionFactory.slidingTransition()
          )
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    if (!isAdded) {
      return
    }
    // Posted with a 50 ms delay, and isAdded is checked again inside because the fragment may be
    // detached before the runnable runs, when requireActivity would throw.
    pinEditText?.postDelayed({
      if (!isAdded) {
        return@postDelayed
      }
      SoftKeyboardShower.showSoftKeyboard(pinEditText, requireActivity())
    }, 50L)
    setTitleWithNoMutation(getString(R.string.add_new_wifi_adapter))
  }

  override fun onPause() {
    super.onPause()
    if (!isAdded) {
      return
    }
    KeyboardUtilityBridge.invokeHideSoftKeyboard(pinEditText, activity)
    // Clearing here means a code typed before leaving is never still in the field when the screen
    // resumes.
    pinEditText?.setText("")
  }

  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    if (!isAdded) {
      return
    }
    if (isFocusOutOfInputBox(v?.id, hasFocus)) {
      KeyboardUtilityBridge.invokeHideSoftKeyboard(pinEditText, activity)
    }
  }

  private fun isFocusOutOfInputBox(viewId: Int?, hasFocus: Boolean): Boolean {
    // True only when some view other than the PIN field gains focus; a view losing focus never
    // hides the keyboard.
    return viewId != R.id.pinEditText && hasFocus
  }

  private fun withWifiCommand(wifiCommand: WifiCommand): NewBridgeEnterPinFragment {
    mWifiCommand = wifiCommand
    return this
  }

  /**
   * Public and not applied by newInstance, so callers chain it after construction; mDevice stays
   * null otherwise.
   */
  fun withWebBridge(mDevice: WebBridge?): NewBridgeEnterPinFragment {
    this.mDevice = mDevice
    return this
  }

  companion object {
    @JvmStatic
    fun newInstance(
      fragmentHandler: FragmentHandler,
      mWifiCommand: WifiCommand
    ): NewBridgeEnterPinFragment {
      return NewBridgeEnterPinFragment().withWifiCommand(mWifiCommand)
        .withFragmentHandler(fragmentHandler) as NewBridgeEnterPinFragment
    }
  }
}
