package com.telmetia.leopard.view_model.settings

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.R
import com.telmetia.leopard.api.notification.service.NotificationApiService
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.notification.DPSNotificationRequest
import com.telmetia.leopard.model.notification.DisableDPSNotificationRequest
import com.telmetia.leopard.model.notification.NotificationPreference
import com.telmetia.leopard.model.notification.NotificationPreference.Notification.ON_DOOR_CLOSED_LOCK_UNLOCKED
import com.telmetia.leopard.model.notification.NotificationPreference.Notification.ON_DOOR_OPENED_LOCK_LOCKED
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the toggle and seekbar state. On back press, it compares that state with
 * dpsNotificationList and sends only the create, update and disable calls needed.
 */
class DPSNotificationSettingsViewModel(mLock: SenseDevice, dpsNotificationList: List<NotificationPreference>) : BaseViewModel() {

    /**
     * Both timeouts start at 1 minute and both toggles start inactive until the view sets them.
     */
    var currentDoorOpenedMinutes = 1
    var currentDoorClosedMinutes = 1
    var currentDoorOpenedActive = false
    var currentDoorClosedActive = false
    /**
     * These type strings are sent only in create requests. Updates send an empty type and identify
     * the preference by its id.
     */
    private val TYPE_DOOR_OPEN_LOCK_LOCKED = "ondooropenedlocklocked"
    private val TYPE_DOOR_CLOSED_LOCK_UNLOCKED = "ondoorclosedlockunlocked"
    /**
     * Subscriptions made in handleBackPress are held here, not through addDisposable.
     */
    private val disposables = CompositeDisposable()
    var senseDevice: SenseDevice = mLock
    var dpsNotificationList: List<NotificationPreference> = dpsNotificationList
    private val _hideSeekbarDoorOpenBtn: MutableLiveData<Int> = MutableLiveData()
    private val _hideSeekbarDoorCloseBtn: MutableLiveData<Int> = MutableLiveData()
    private val _doorOpenSeekbarLabelUpdate: MutableLiveData<Int> = MutableLiveData()
    private val _doorCloseSeekbarLabelUpdate: MutableLiveData<Int> = MutableLiveData()

    fun listenSeekbarDoorCloseBtnVisibility(): LiveData<Int> = _hideSeekbarDoorCloseBtn
    fun listenSeekbarDoorOpenBtnVisibility(): LiveData<Int> = _hideSeekbarDoorOpenBtn
    fun listenSeekbarDoorOpenLabelChange(): LiveData<Int> = _doorOpenSeekbarLabelUpdate
    fun listenSeekbarDoorCloseLabelChange(): LiveData<Int> = _doorCloseSeekbarLabelUpdate

    fun handleBackPress(): Boolean {

        val lockDeviceId = senseDevice.deviceId().or("").get()
        // If the list holds two preferences of the same type, the last one wins.
        val notificationMap = dpsNotificationList.associateBy { it.type() }
        val doorOpenLockLocked = notificationMap.get(ON_DOOR_OPENED_LOCK_LOCKED)
        val doorClosedLockUnLocked = notificationMap.get(ON_DOOR_CLOSED_LOCK_UNLOCKED)
        val completablesList = arrayListOf<Completable>()

        // Case 1: If the notification is currently not present and user selects
        // the toggle for door open and sets some time out then
        // we want to create a notification
        if (doorOpenLockLocked == null && currentDoorOpenedActive && currentDoorOpenedMinutes != 0) {

            val doorOpenNotification = DPSNotificationRequest(
                    TYPE_DOOR_OPEN_LOCK_LOCKED, true, currentDoorOpenedMinutes)
            sendShowProgressEvent()
            completablesList.add(createDPSNotificationApi(lockDeviceId!!, doorOpenNotification))
        }

        // Case 2: If the notification is currently not present and user selects
        // the toggle for door closed and sets some time out then
        // we want to create a notification
        if (doorClosedLockUnLocked == null && currentDoorClosedActive && currentDoorClosedMinutes != 0) {

            val doorClosedNotification = DPSNotificationRequest(
                    TYPE_DOOR_CLOSED_LOCK_UNLOCKED, true, currentDoorClosedMinutes)
            sendShowProgressEvent()
            completablesList.add(createDPSNotificationApi(lockDeviceId!!, doorClosedNotification))
        }

        // Case 3: Update the API if the door open notification is already present and user has
        // toggled the switch and updated the time
        if (doorOpenLockLocked != null && currentDoorOpenedActive) {

            // An update is built when the minutes differ or the stored preference is inactive.
            if (doorOpenLockLocked.elapsedTimeMinutes != currentDoorOpenedMinutes
                    || !doorOpenLockLocked.isActive()) {

                // The type is empty because the request is addressed by the preference id.
                val doorOpenNotification = DPSNotificationRequest(
                        "", true, currentDoorOpenedMinutes)

                completablesList.add(
                        callUpdateNotification(doorOpenLockLocked.id(), doorOpenNotification))
            }
        }

        // Case 4: Update the API if the door closed notification is already present and user has
        // toggled the switch and updated the time
        if (doorClosedLockUnLocked != null && currentDoorClosedActive) {

            if (doorClosedLockUnLocked.elapsedTimeMinutes != currentDoorClosedMinutes
                    || !doorClosedLockUnLocked.isActive()) {

                val doorClosedNotification = DPSNotificationRequest(
                        "", true, currentDoorClosedMinutes)
                completablesList.add(
                        callUpdateNotification(doorClosedLockUnLocked.id(), doorClosedNotification))
            }
        }

        // Case 5: If the notification is present and user has toggled off the slider,
        // disable the notification
        if (doorOpenLockLocked != null && currentDoorOpenedActive == false
                && doorOpenLockLocked.isActive()) {

            val disableDPSNotificationRequest = DisableDPSNotificationRequest(false)
            completablesList.add(disableNotificationApi(doorOpenLockLocked.id(), disableDPSNotificationRequest))
        }

        // Case 6: If the notification is present and user has toggled off the slider,
        // disable the notification
        if (doorClosedLockUnLocked != null && currentDoorClosedActive == false
                && doorClosedLockUnLocked.isActive()) {

            val disableDPSNotificationRequest = DisableDPSNotificationRequest(false)
            completablesList.add(disableNotificationApi(doorClosedLockUnLocked.id(), disableDPSNotificationRequest))
        }

        // If no changes are present then close the fragment
        if (completablesList.isEmpty()) {
            sendPopFragmentEvent()
            return true
        } else {
            // based on the completableList provided, call the APIs,
            // as some APIs would be of create, and other would be of update
            // based on the selections made by the user
            sendShowProgressEvent()
            // Each call runs on the io scheduler, so they run concurrently. mergeDelayError lets
            // every call finish before reporting an error, so one failure does not cancel the
            // others. doFinally dismisses progress on both paths, and the screen closes either
            // way.
            val disposable = Completable.mergeDelayError(completablesList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { sendDismissProgressEvent() }
                    .subscribe(
                            { sendPopFragmentEvent() },
                            {
                                showGenericError()
                                sendPopFragmentEvent()
                            })
            disposables.add(disposable)
        }
        // Back press is always reported as handled. The fragment is popped through the event
        // instead.
        return true
    }

    fun doorCloseSeekbarLabelUpdate(sbValue: Int) {
        _doorCloseSeekbarLabelUpdate.value = sbValue
        // The seekbar value is stored as minutes with no conversion.
        currentDoorClosedMinutes = sbValue
    }

    fun doorCloseSeekbarEnable(enable: Boolean) {
        if (enable) {
            _hideSeekbarDoorCloseBtn.value = View.VISIBLE
        } else {
            _hideSeekbarDoorCloseBtn.value = View.GONE
        }
    }

    fun doorOpenSeekbarEnable(enable: Boolean) {
        if (enable) {
            _hideSeekbarDoorOpenBtn.value = View.VISIBLE
        } else {
            _hideSeekbarDoorOpenBtn.value = View.GONE
        }
    }

    fun doorOpenSeekbarLabelUpdate(sbValue: Int) {
        _doorOpenSeekbarLabelUpdate.value = sbValue
        currentDoorOpenedMinutes = sbValue
    }

    private fun createDPSNotificationApi(
            deviceId: String, dpsNotificationRequest: DPSNotificationRequest): Completable {

        // ignoreElement drops the response body, so only completion or failure reaches the merge
        // in handleBackPress.
        return NotificationApiService
                .saveDPSNotificationPreference(deviceId, dpsNotificationRequest)
                .ignoreElement()
                .subscribeOn(Schedulers.io())
    }

    /**
     * The first argument receives the preference id(), not a type string.
     */
    private fun callUpdateNotification(
            notificationType: String, updateNotification: DPSNotificationRequest): Completable {

        return NotificationApiService
                .updateDPSNotificationPreference(notificationType, updateNotification)
                .ignoreElement().subscribeOn(Schedulers.io())
    }

    private fun disableNotificationApi(
            notificationType: String, disableDPSNotificationRequest: DisableDPSNotificationRequest)
            : Completable {

        return NotificationApiService
                .disableDPSNotificationPreference(notificationType, disableDPSNotificationRequest)
                .ignoreElement()
                .subscribeOn(Schedulers.io())
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    override fun onStart() {
        super.onStart()
        setTitle(Text { context -> context.getString(R.string.dps_notification) })
    }
}
