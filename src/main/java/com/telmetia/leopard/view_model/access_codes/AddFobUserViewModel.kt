/*
 * Drives the screen that registers a new key fob with a lock. The base class starts the credential
 * with an all-day, all-days first schedule and with no second schedule, start date or end date.
 * addUpdateCredential checks the form, Bluetooth and, for remote devices, the network. It then
 * hides the registration options and subscribes to the base addCredential chain. Success reveals
 * the result text and pops the screen; failure shows an error and brings the options back. The
 * view reads option visibility, result visibility and update events through three LiveData
 * getters.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.accesscode.UpdateCredentialViewModelParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.PerformanceTrackUtility
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.Text

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AddFobUserViewModel(
  applicationContext: Context,
  senseDevice: SenseDevice,
  existingCredential: List<Credential>,
  private val performanceTrackUtility: PerformanceTrackUtility,
  private val settingsInstance: Settings,
  scheduleTextBuilder: ScheduleTextBuilder
) : FobBaseViewModel(
  applicationContext,
  senseDevice,
  existingCredential,
  RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule()),
  RxOptional.empty(),
  null,
  null,
  scheduleTextBuilder
) {

  private val _updateViewModelEvent = MutableLiveData<Event<UpdateCredentialViewModelParams>>()
  /**
   * Holds the flag given to setRegisterFobOptionsVisibility: false while a registration is
   * running, and true again after it fails.
   */
  private val _hideRegisterFobOptions = MutableLiveData<Boolean>()
  /**
   * Starts as View.GONE and becomes View.VISIBLE only in onFobRegister.
   */
  private val _resultTextVisibility = MutableLiveData(View.GONE)

  private fun setRegisterFobOptionsVisibility(visibility: Boolean) {
    _hideRegisterFobOptions.value = visibility
  }

  private fun setResultVisibility(visibility: Int) {
    _resultTextVisibility.value = visibility
  }

  /**
   * The checks run in order: form, then Bluetooth, then network. Each failed check returns before
   * the options are hidden, so the screen stays usable.
   */
  override fun addUpdateCredential(name: String) {

    if (!validateForm(name)) {
      return
    }

    // The Bluetooth check applies to every device, whether local or remote.
    if (!BluetoothUtility.isBluetoothEnabled(applicationContext)) {

      val errorMessage = Text { context -> context.getString(R.string.generic_error) }
      val actionMessage = Text { context -> context.getString(R.string.mobile_bluetooth_off) }

      val errorParams = ShowErrorParams(errorMessage, actionMessage)
      sendShowErrorEvent(errorParams)
      return
    }

    // Only a remote device needs the network; a local device goes ahead without it.
    if (!isNetworkAvailableValue && senseDevice.isRemote) {
      sendShowNoInternetBannerEvent()
      return
    }

    setRegisterFobOptionsVisibility(false)
    // Hiding the options before subscribing stops a second tap from starting a duplicate
    // registration until onFobRegistrationFailed shows them again.
    val onSubscriptionDisposable = addCredential(name)
      .doOnSuccess { }
      .doOnError { }
      .subscribe({ onFobRegister(it) }, { onFobRegistrationFailed(it) })
    addDisposable(onSubscriptionDisposable)
  }

  /**
   * Queues an ADD_CREDENTIAL command and takes the Credential out of the second element of the
   * result pair with searchExtrasFor. The work is subscribed on the io scheduler.
   */
  override fun addUpdateCredentialRx(senseDevice: SenseDevice, credential: Credential): Single<Credential> {

    return RxOperationQueue.execute(applicationContext, senseDevice, LockAction.Command.ADD_CREDENTIAL, credential)
        .map { RxOperationQueue.searchExtrasFor(Credential::class.java, it.second, null) }
        .subscribeOn(Schedulers.io())

  }

  fun observeHideRegisterFobOptionsEvent(): LiveData<Boolean> = _hideRegisterFobOptions

  fun observeResultTextVisibility(): LiveData<Int> = _resultTextVisibility

  fun observeUpdateViewModelEvent(): LiveData<Event<UpdateCredentialViewModelParams>> = _updateViewModelEvent

  /**
   * Always consumes the back press and pops the screen, with no discard prompt.
   */
  override fun onBackPressed(): Boolean {
    sendPopFragmentEvent()
    return true
  }

  /**
   * The returned credential is not read here; success only reveals the result text.
   */
  fun onFobRegister(credential: Credential) {
    setResultVisibility(View.VISIBLE)
    // Leave the screen shortly after showing the success result
    Handler(Looper.getMainLooper()).postDelayed({ sendPopFragmentEvent() }, 2000)
  }

  /**
   * Shows the options again so the user can retry after the error.
   */
  fun onFobRegistrationFailed(exception: Throwable) {
    val errorMessage = Text { context -> context.getString(R.string.generic_error) }
    val actionMessage = Text { context -> context.getString(R.string.alert_message_failed_action) }
    sendShowErrorEvent(ShowErrorParams(errorMessage, actionMessage))
    setRegisterFobOptionsVisibility(true)
  }

  /**
   * After the base setup, turns on the options menu and sets the add-fob title.
   */
  override fun onViewCreated() {
    super.onViewCreated()
    sendSetHasOptionsMenuEvent(true)
    sendSetTitleEvent(Text { context -> context.getString(R.string.lock_add_new_fob_title) })
  }

}
