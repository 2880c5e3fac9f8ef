package com.telmetia.leopard.view_model.access_codes

import android.content.Context
import android.content.DialogInterface

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.EventFactory
import app.reflect.HttpErrorGenericMessage

import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.ObjectCloner
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.Text

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Edits an existing credential. The schedules and dates start from that credential, and a snapshot
 * of it is kept to detect unsaved changes.
 */
class EditFobUserViewModel(
  applicationContext: Context,
  senseDevice: SenseDevice,
  scheduleTextBuilder: ScheduleTextBuilder,
  existingCredential: List<Credential>,
  private val credential: Credential
) : FobBaseViewModel(
  applicationContext = applicationContext,
  senseDevice = senseDevice,
  existingCredential = existingCredential,
  schedule1 = RxOptional.maybe(credential.schedule1),
  schedule2 = RxOptional.maybe(credential.schedule2),
  startDate = credential.startDate,
  endDate = credential.endDate,
  scheduleTextBuilder = scheduleTextBuilder
) {

  private val _editFobUIEvent = MutableLiveData<Event<String>>()

  /**
   * Prefers the uuid and falls back to fobId when the uuid is empty. This id is sent with both
   * update and delete.
   */
  private var credentialId = credential.uuid.takeIf { it.isNotEmpty() } ?: credential.fobId
  private var isBlocked = credential.isBlocked
  private var isCredentialFromHomeKit = credential.isHomeKitAccessCode()
  /**
   * A separate copy, so the baseline compared in onBackPressed is not the object passed in.
   */
  private var prevCredential = ObjectCloner.deepCopy(credential, Credential.CREATOR)

  /**
   * Runs after the property initialisers above. It repeats their values and also pushes the device
   * and existing list into the base state.
   */
  init {
    update(credential, senseDevice, existingCredential)
  }

  private fun sendEditFobUIEvent(name: String?) {
    _editFobUIEvent.value = EventFactory.createEvent(name)
  }

  /**
   * Resets all edit state and the baseline from one credential. It is used at start and after a
   * save, so later back presses compare against the saved values.
   */
  private fun update(credential: Credential, device: SenseDevice, existingCredential: List<Credential>) {
    prevCredential = ObjectCloner.deepCopy(credential, Credential.CREATOR)
    this.senseDevice = device
    this.existingCredential = existingCredential
    isCredentialFromHomeKit = credential.isHomeKitAccessCode()
    credentialId = credential.uuid.takeIf { it.isNotEmpty() } ?: credential.fobId
    name = credential.name
    isBlocked = credential.isBlocked
    schedule1 = RxOptional.maybe(credential.schedule1)
    schedule2 = RxOptional.maybe(credential.schedule2)
    startDate = credential.startDate
    endDate = credential.endDate
  }

  override fun addUpdateCredential(name: String) {
    if (!validateForm(name)) {
      return
    }

    if (!isNetworkAvailableValue && senseDevice.isRemote) {
      sendShowNoInternetBannerEvent()
      return
    }

    sendShowProgressEvent()

    val onSubscriptionDisposable = addCredential(name)
      .doOnSuccess { }
      .doOnError { }
      .subscribe({ onKeyFobSaved(it) }, { onKeyFobSaveFailed(it) })

    addDisposable(onSubscriptionDisposable)
  }

  override fun addUpdateCredentialRx(senseDevice: SenseDevice, credential: Credential): Single<Credential> {
    // The stored id and blocked flag replace those on the outgoing credential; isBlocked must be
    // non-null or this throws.
    return RxOperationQueue.execute(applicationContext, senseDevice, LockAction.Command.UPDATE_CREDENTIAL, credential.setUuid(credentialId).setAsBlocked(isBlocked!!))
        .map { RxOperationQueue.searchExtrasFor(Credential::class.java, it.second, null) }
        .subscribeOn(Schedulers.io())
  }

  fun deleteKeyFob(name: String) {
    if (!isNetworkAvailableValue && senseDevice.isRemote) {
      sendShowNoInternetBannerEvent()
      return
    }

    // Delete builds a minimal credential from the name and id and fills in the UI details before
    // DELETE_CREDENTIAL is sent.
    val onSubscriptionDisposable = Single.just(Credential().setName(name).setUuid(credentialId))
      .flatMap { fillUIDetailsToCredentialObject(it, name) }
      .flatMap {

        RxOperationQueue
          .execute(applicationContext, senseDevice, LockAction.Command.DELETE_CREDENTIAL, it)
          .map { senseLockAction -> senseLockAction.first }
      }
      .subscribeOn(Schedulers.io())
      .doOnSubscribe { sendShowProgressEvent() }.observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          onKeyFobDeleted(it)
        },
        {
          onKeyFobDeleteFailed(it)
        }
      )
    addDisposable(onSubscriptionDisposable)
  }

  fun observeEditFobUIEvent(): LiveData<Event<String>> = _editFobUIEvent

  /**
   * Rebuilds a credential from the edited fields with the original uuid. Returns true only when it
   * differs from the baseline, after showing a save or discard dialog; false leaves the back press
   * unhandled here.
   */
  override fun onBackPressed(): Boolean {
    val isSchedulePresent = Credential()
      .setUuid(prevCredential.uuid)
      .setName(name)
      .setStartDate(startDate)
      .setEndDate(endDate)

    // An absent schedule stays unset on the comparison object.
    schedule1.ifPresent { isSchedulePresent.setSchedule1(it) }
    schedule2.ifPresent { isSchedulePresent.setSchedule2(it) }

    if (isSchedulePresent != prevCredential) {
      val title = Text { context -> context.getString(R.string.access_code_discard_title) }
      val message = Text { context -> context.getString(R.string.access_code_discard_message) }
      val positiveButtonText = Text { context -> context.getString(R.string.generic_save) }
      val positiveButtonListener = DialogInterface.OnClickListener { _, _ -> sendSaveFobEvent() }
      val negativeButtonText = Text { context -> context.getString(R.string.generic_discard) }
      val negativeButtonListener = DialogInterface.OnClickListener { _, _ -> sendPopFragmentEvent() }

      sendShowActionRequiredEvent(ShowActionRequiredParams(title, message, positiveButtonText, positiveButtonListener, negativeButtonText, negativeButtonListener))

      return true
    }
    return false
  }

  fun onKeyFobDeleteFailed(exception: Throwable) {
    val errorMessage = Text { context -> context.getString(R.string.generic_error) }
    val actionMessage = Text { context -> HttpErrorGenericMessage.genericException(context) }

    val errorParams = ShowErrorParams(errorMessage, actionMessage)

    sendShowErrorEvent(errorParams)
  }

  fun onKeyFobDeleted(senseDevice: SenseDevice) {
    sendDismissProgressEvent()
    sendPopFragmentEvent()
  }

  fun onKeyFobSaveFailed(exception: Throwable) {
    val errorMessage = Text { context -> context.getString(R.string.generic_error) }
    val actionMessage = Text { context -> HttpErrorGenericMessage.genericException(context) }

    val errorParams = ShowErrorParams(errorMessage, actionMessage)

    postShowErrorEvent(errorParams)
  }

  fun onKeyFobSaved(credential: Credential) {
    // Reloads state from the credential the lock returned, then re-sends the title and UI events
    // with the new name.
    update(credential, senseDevice, existingCredential)
    onViewCreated()
  }

  override fun onViewCreated() {
    super.onViewCreated()
    sendSetTitleEvent(Text(name))
    sendSetHasOptionsMenuEvent(true)
    sendEditFobUIEvent(name)
  }

}
