package com.telmetia.leopard.view_model.access_codes

import android.content.Context
import android.content.DialogInterface
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.EventFactory
import app.reflect.HttpErrorGenericMessage

import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.accesscode.AccessCodeNotification
import com.telmetia.leopard.model.accesscode.ShareSMSParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.remote.DenaliRemoteDeviceService
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.ObjectCloner
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.ShareTextBuilder
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.isMatterModeAccessCode
import com.telmetia.leopard.utilities.sense_device_utilities.isEncodeFamilyBleLock
import com.telmetia.leopard.utilities.sense_device_utilities.isEncodeFamilyLock
import com.telmetia.leopard.utilities.sense_device_utilities.isJackalopeFamilyLock
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException
import java.util.function.Predicate

/**
 * Edit screen for an existing access code. The base view model is seeded with this code's
 * schedules and dates, and update() then fills the rest of the shared form state.
 */
class EditAccessCodeUserViewModel @Throws(NoSuchMethodException::class) constructor(applicationContext: Context, senseDevice: SenseDevice, accessCodeLength: Int, existingAccessCodes: List<AccessCode>, accessCode: AccessCode, shareTextBuilder: ShareTextBuilder, scheduleTextBuilder: ScheduleTextBuilder)
    : AccessCodeBaseViewModel(applicationContext, senseDevice, accessCodeLength, existingAccessCodes, RxOptional.maybe(accessCode.schedule1), RxOptional.maybe(accessCode.schedule2), accessCode.startDate, accessCode.endDate, shareTextBuilder, scheduleTextBuilder) {

    private val accessCode: AccessCode
    private var accessCodeId: String
    private var isBlocked=false
    private var isAccessCodeFromHomeKit: Boolean?
    private var prevAccessCode: AccessCode
    private var isMatterAccessCode=false
    private var accessCodeShareDialogShown = false

    private val _shareAccessCodeEvent = MutableLiveData<Event<ShareSMSParams>>()
    private val _disableAccessCodeUIEvent = MutableLiveData<Event<Pair<String, String>>>()
    private val _disableMatterAccessCodeUIEvent = MutableLiveData<Event<Pair<String, String>>>()
    private val _editAccessCodeUIEvent = MutableLiveData<Event<Pair<String, String>>>()
    private val _isNotificationEnabled = MutableLiveData<Boolean>()
    private val _notifyText = MutableLiveData<Text>()

    init {
        this.accessCode = accessCode
        this.accessCodeId = accessCode.uuid
        this.isBlocked = accessCode.isBlocked
        this.isAccessCodeFromHomeKit = accessCode.isHomeKitAccessCode
        // A deep copy, so later changes to the code object cannot move the baseline. onBackPressed
        // and updateAndShareAccessCode compare against it, and delete analytics reports it.
        this.prevAccessCode = ObjectCloner.deepCopy(accessCode, AccessCode.CREATOR)
        this.isMatterAccessCode = accessCode.isMatterModeAccessCode()
        // A value counts as changed only if it differs from the stored one (ignoring case and surrounding blanks)
        codeValidationFilter = Predicate { code ->
            !code!!.trim().equals(this.accessCode.accessCode.trim(), ignoreCase = true)
        }
        // Same rule as the code filter. Both compare against the code passed to the constructor,
        // because the val accessCode is not touched by update().
        nameValidationFilter = Predicate { name ->
            !name!!.trim().equals(this.accessCode.name.trim(), ignoreCase = true)
        }
        // Pushes the code's values into the base form state, so the first onViewCreated shows
        // them.
        update(accessCode, senseDevice, accessCodeLength, existingAccessCodes)
    }

    /**
     * Resets the baseline and every editable field from a code the lock holds. It runs at init and
     * after each successful save, so the discard check compares against what was last saved.
     */
    private fun update(accessCode: AccessCode, device: SenseDevice, accessCodeLength: Int, existingAccessCodes: List<AccessCode>) {
        prevAccessCode = ObjectCloner.deepCopy(accessCode, AccessCode.CREATOR)
        senseDevice = device
        this.accessCodeLength = accessCodeLength
        this.existingAccessCodes = existingAccessCodes
        isAccessCodeFromHomeKit = accessCode.isHomeKitAccessCode
        accessCodeId = accessCode.uuid
        name = accessCode.name
        code = accessCode.accessCode
        // If the code carries no notification settings, a default AccessCodeNotification supplies
        // the flag.
        notify = accessCode.accessCodeNotification().or(AccessCodeNotification()).get().isNotifyEnabled
        isBlocked = accessCode.isBlocked
        schedule1 = RxOptional.maybe(accessCode.schedule1)
        schedule2 = RxOptional.maybe(accessCode.schedule2)
        startDate = accessCode.startDate
        endDate = accessCode.endDate
    }

    override fun onViewCreated() {
        super.onViewCreated()
        sendSetTitleEvent(Text(name))
        setNotifyText()
        // The three branches are exclusive. HomeKit codes on Jackalope locks and Matter codes get
        // a read-only UI with no options menu or buttons. A null HomeKit flag counts as not
        // HomeKit.
        if (senseDevice.isJackalopeFamilyLock() && isAccessCodeFromHomeKit == true) {
            sendDisableAccessCodeUIEvent(name, code)
        } else if (isMatterAccessCode) {
            sendDisableMatterAccessCodeUIEvent(name, code)
        } else {
            sendSetHasOptionsMenuEvent(true)
            sendEditAccessCodeUIEvent(name, code)
            setButtonPanelVisibility(View.VISIBLE)
            setNotificationToggle()
            if (senseDevice.isSenseLock()) {
                updateSenseLockUI()
            }
        }
    }

    fun observeDisableAccessCodeUIEvent(): LiveData<Event<Pair<String, String>>> {
        return _disableAccessCodeUIEvent
    }

    fun observeDisableMatterAccessCodeUIEvent(): LiveData<Event<Pair<String, String>>> {
        return _disableMatterAccessCodeUIEvent
    }

    fun observeEditAccessCodeeUIEvent(): LiveData<Event<Pair<String, String>>> {
        return _editAccessCodeUIEvent
    }

    fun observeIsNotificationEnabled(): LiveData<Boolean> {
        return _isNotificationEnabled
    }

    fun observeNotifyText(): LiveData<Text> {
        return _notifyText
    }

    fun observeShareAccessCodeEvent(): LiveData<Event<ShareSMSParams>> {
        return _shareAccessCodeEvent
    }

    override fun addUpdateAccessCodeRx(senseDevice: SenseDevice, accessCode: AccessCode, accessCodeLength: Int): Single<AccessCode> {
        // The stored uuid and the locally toggled blocked state are stamped on the outgoing code.
        // The save then targets the existing entry and carries any enable/disable change.
        return RxOperationQueue.execute(applicationContext, senseDevice, LockAction.Command.SAVE_ACCESS_CODE, accessCode.setUuid(accessCodeId).setAsBlocked(isBlocked), senseDevice.shouldUpdateLockAccessCodeLength(accessCodeLength))
                .map { accessCodePair -> RxOperationQueue.searchExtrasFor(AccessCode::class.java, accessCodePair.second as Array<Any>, null) }.subscribeOn(Schedulers.io())
    }

    fun deleteAccessCode(name: String, code: String, isNotifyEnabled: Boolean) {
        // Being offline blocks only remote devices. Non-remote devices go ahead without a network.
        if (!getIsNetworkAvailableValue() && senseDevice.isRemote) {
            sendShowNoInternetBannerEvent()
            return
        }
        // The delete request is built from the current form values plus the stored id. Progress
        // shows on subscribe, and both outcomes are handled on the main thread.
        Single.just(AccessCode(name, code).setUuid(accessCodeId))
            .flatMap { updatedAccessCode -> fillUIDetailsToAccessCodeObject(updatedAccessCode, name, code, isNotifyEnabled) }
            .flatMap { accessCode ->
                RxOperationQueue.execute(applicationContext, senseDevice, LockAction.Command.DELETE_ACCESS_CODE, accessCode)
                    .map { senseDevicePair -> senseDevicePair.first }
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { sendShowProgressEvent() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ device ->
                onAccessCodeDeleted(device)
            }, { error -> onAccessCodeDeleteFailed(error) })
            .also {addDisposable(it!!) }
    }

    fun enableDisableAccessCode() {
        // This flips only local state. The lock sees it on the next save, through
        // addUpdateAccessCodeRx. Analytics receives the new blocked value.
        isBlocked = !isBlocked
        if (accessCodeAnalytics != null) {
            accessCodeAnalytics!!.trackAccessCodeEnabled(isBlocked)
        }
    }

    fun onAccessCodeDeleteFailed(exception: Throwable) {
        var msg1: Text? = null
        var msg2: Text? = null
        // Gateway errors 502 and 504 are shown as the lock not responding. Every other failure
        // gets the generic message.
        if (exception is HttpException && (exception.code() == 502 || exception.code() == 504)) {
            msg1 = Text { context -> context.getString(R.string.unable_to_update) }
            msg2 = Text { context -> context.getString(R.string.lock_not_responding) }
        } else {
            msg1 = Text { context -> context.getString(R.string.generic_error) }
            msg2 = Text { context -> HttpErrorGenericMessage.genericErrorMessage(context) }
        }
        if (accessCodeAnalytics != null) {
            accessCodeAnalytics!!.trackAccessDeleteError(senseDevice, exception)
        }
        sendShowErrorEvent(ShowErrorParams(msg1, msg2))
    }

    fun onAccessCodeDeleted(senseDevice: SenseDevice) {
        if (accessCodeAnalytics != null) {
            accessCodeAnalytics!!.trackAccessDeleteSuccess(senseDevice, prevAccessCode)
        }
        sendDismissProgressEvent()
        sendPopFragmentEvent()
    }

    fun onAccessCodeSaveFailed(exception: Throwable) {
        var msg1 = Text { context -> context.getString(R.string.generic_error) }
        var msg2: Text? = null
        if (exception is HttpException && (exception.code() == 502 || exception.code() == 504)) {
            msg1 = Text { context -> context.getString(R.string.unable_to_update) }
            msg2 = Text { context -> context.getString(R.string.lock_not_responding) }
        } else if (exception is DenaliRemoteDeviceService.AccessCodeNotificationError) {
            if (accessCodeAnalytics != null) {
                accessCodeAnalytics!!.trackAccessCodeEditSuccessOrError(senseDevice, null)
            }
            msg2 = Text { context -> context.getString(R.string.access_code_notification_error) }
        } else {
            msg2 = Text { context -> HttpErrorGenericMessage.genericErrorMessage(context) }
        }
        postShowErrorEvent(ShowErrorParams(msg1, msg2))
    }

    fun onAccessCodeSaved(accessCode: AccessCode, isSharing: Boolean) {
        // The baseline is refreshed and the view state rebuilt before sharing, so the shared text
        // and later discard checks use the saved values.
        update(accessCode, senseDevice, accessCodeLength, existingAccessCodes)
        onViewCreated()
        if (isSharing) {
            shareAccessCode()
        }
    }

    override fun onResume() {
        super.onResume()
        // After the share chooser returns, the screen closes. The flag is cleared first so a later
        // resume does not pop again.
        if (accessCodeShareDialogShown) {
            accessCodeShareDialogShown = false
            sendPopFragmentEvent()
        }
    }

    /**
     * Returns true only when the discard dialog is shown and back is consumed.
     */
    override fun onBackPressed(): Boolean {
        // Read-only codes (HomeKit on Jackalope locks, Matter codes) cannot have pending edits
        if (senseDevice.isJackalopeFamilyLock() && isAccessCodeFromHomeKit == true || isMatterAccessCode) {
            return false
        }
        // Rebuilds a code from the current form state. Dates and the notification flag are
        // included only for Encode family locks, so on other locks changing them never counts as
        // an unsaved edit. The check relies on AccessCode.equals.
        val oldAccessCodeObj: AccessCode = AccessCode(name, code).setUuid(prevAccessCode.uuid)
        schedule1.ifPresent { schedule -> oldAccessCodeObj.setSchedule1(schedule) }
        schedule2.ifPresent { schedule -> oldAccessCodeObj.setSchedule2(schedule) }
        if (senseDevice.isEncodeFamilyLock()) {
            oldAccessCodeObj.setStartDate(startDate)
                .setEndDate(endDate).accessCodeNotification(AccessCodeNotification().notify(notify))
        }
        if (!oldAccessCodeObj.equals(prevAccessCode)) {
            // Save sends the save event and Discard closes the screen without saving.
            sendShowActionRequiredEvent(ShowActionRequiredParams(Text { context -> context.getString(R.string.access_code_discard_title) }, Text { context -> context.getString(R.string.access_code_discard_message) }, Text { context -> context.getString(R.string.generic_save) }, DialogInterface.OnClickListener { dialog, which -> sendSaveAccessCodeEvent() }, Text { context -> context.getString(R.string.generic_discard) }, DialogInterface.OnClickListener { dialog, which -> sendPopFragmentEvent() }))
            return true
        }
        return false
    }

    override fun save(name: String, code: String, isNotifyEnabled: Boolean, isSharing: Boolean) {
        // The order matters: form validation, then the network check, then progress. A rejected
        // form never shows the progress indicator.
        if (!validateForm(name, code)) {
            return
        }
        if (!getIsNetworkAvailableValue() && senseDevice.isRemote) {
            sendShowNoInternetBannerEvent()
            return
        }
        sendShowProgressEvent()
        if (accessCodeAnalytics != null) {
            accessCodeAnalytics!!.trackAccessCodeLength(accessCodeLength)
        }
        // The analytics hooks run before the subscriber, so they record the outcome before the UI
        // reacts.
        saveAccessCode(name, code, isNotifyEnabled)
            .doOnSuccess { accessCode -> if (accessCodeAnalytics != null) accessCodeAnalytics!!.trackAccessCodeEditSuccessOrError(senseDevice, accessCode) }
            .doOnError { throwable -> if (accessCodeAnalytics != null) accessCodeAnalytics!!.trackAccessCodeEditError(senseDevice, throwable) }
            .subscribe({ accessCode ->
                onAccessCodeSaved(
                    accessCode,
                    isSharing
                )
            }, { error -> onAccessCodeSaveFailed(error) })
            .also {addDisposable(it!!) }
    }

    fun shareAccessCode() {
        val shareAccessCodeText: String = shareTextBuilder
            .getShareText(code, startDate, endDate, schedule1, schedule2)
        sendShareAccessCodeEvent(ShareSMSParams(Text { context -> context.getString(R.string.mobile_invite_share_title) }, Text(shareAccessCodeText), Text { context -> context.getString(R.string.share_access_code_chooser_title) }))
        // Read by onResume to close this screen once the user comes back from sharing.
        accessCodeShareDialogShown = true
        if (accessCodeAnalytics != null) {
            accessCodeAnalytics!!.trackAccessCodeShared()
        }
    }

    override fun updateAndShareAccessCode() {
        // Same comparison as onBackPressed. Unsaved edits go through save-and-share, so the shared
        // text matches the lock. Otherwise the code is shared directly.
        val oldAccessCodeObj: AccessCode = AccessCode(name, code).setUuid(prevAccessCode.uuid)
        schedule1.ifPresent { schedule -> oldAccessCodeObj.setSchedule1(schedule) }
        schedule2.ifPresent { schedule -> oldAccessCodeObj.setSchedule2(schedule) }
        if (senseDevice.isEncodeFamilyLock()) {
            oldAccessCodeObj
                .setStartDate(startDate)
                .setEndDate(endDate).accessCodeNotification(AccessCodeNotification().notify(notify))
        }
        if (!oldAccessCodeObj.equals(prevAccessCode)) {
            sendSaveAndShareAccessCodeEvent()
            return
        }
        shareAccessCode()
    }

    fun setNotifyText() {
        val notifyToggleText: Text?
        if (!senseDevice.isSenseLock()) {
            notifyToggleText = (Text { context -> context.getString(R.string.new_label_notification_switch) })
        } else {
            notifyToggleText = Text { _ -> name }
        }
        setNotifyText(notifyToggleText)
    }

    fun setNotificationToggle() {
        // Encode BLE locks hide the notification UI entirely.
        if (senseDevice.isEncodeFamilyBleLock()) {
            setNotificationUIVisibilityRefreshed(View.GONE)
        } else {
            setNotificationUIVisibilityRefreshed(View.VISIBLE)
        }
        // Only locks in Wi-Fi mode push the stored notify flag to the toggle. Other locks leave it
        // unchanged here.
        if (senseDevice.deviceType().isWifiLockInWifiMode()) {
            if (notify) {
                setIsNotificationEnabled(true)
            } else {
                setIsNotificationEnabled(false)
            }
        }
    }

    private fun updateSenseLockUI() {
        // On Sense locks the notification toggle follows the blocked state: a disabled code shows
        // notifications off. The button text offers the opposite action.
        if (isBlocked) {
            setIsNotificationEnabled(false)
            val enableDisableTextViewText = Text { context -> context.getString(R.string.label_disabled_text) }
            setEnableDisableTextViewText(enableDisableTextViewText)
            val enableDisableButtonText = Text { context -> context.getString(R.string.label_enable_access_code) }
            setEnableDisableButtonText(enableDisableButtonText)
            setEnableDisableButtonBackgroundColor(R.color.md_grey_500)
        } else {
            setIsNotificationEnabled(true)
            val enableDisableTextViewText = Text { context -> context.getString(R.string.label_enabled_text) }
            setEnableDisableTextViewText(enableDisableTextViewText)
            val enableDisableButtonText = Text { context -> context.getString(R.string.label_disable_access_code) }
            setEnableDisableButtonText(enableDisableButtonText)
            setEnableDisableButtonBackgroundColor(R.color.md_grey_500)
        }
    }

    /**
     * The second value is the access code itself. Callers pass code here.
     */
    private fun sendDisableAccessCodeUIEvent(name: String, title: String) {
        _disableAccessCodeUIEvent.setValue(Event(Pair(name, title)))
    }

    private fun sendDisableMatterAccessCodeUIEvent(name: String, title: String) {
        _disableMatterAccessCodeUIEvent.setValue(Event(Pair(name, title)))
    }

    private fun sendEditAccessCodeUIEvent(name: String, title: String) {
        _editAccessCodeUIEvent.setValue(Event(Pair(name, title)))
    }

    private fun sendShareAccessCodeEvent(params: ShareSMSParams) {
        // Wrapped in an Event, so the share chooser fires once per share.
        _shareAccessCodeEvent.setValue(EventFactory.createEvent(params))
    }

    private fun setIsNotificationEnabled(isEnabled: Boolean) {
        _isNotificationEnabled.setValue(isEnabled)
    }

    private fun setNotifyText(title: Text) {
        _notifyText.setValue(title)
    }
}
