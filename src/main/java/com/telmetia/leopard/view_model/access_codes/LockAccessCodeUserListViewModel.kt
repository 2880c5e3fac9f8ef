/*
 * Loads and shows the access-code users of one lock, and deletes all of them on request.
 * fetchAccessCodeUsers runs a read command through RxOperationQueue on an IO thread and hands the
 * result, on the main thread, to onAccessCodeUserReadSuccess or onAccessCodeUserReadFail. Those
 * end in updateData or showError, which push the sorted list, the count header, the delete-all
 * button state and the options-menu enable or disable events into LiveData. currentAccessCodes is
 * the shared state: it is replaced each time the list event is emitted and is read by the
 * max-count check, the delete-all rule and the add or edit navigation. Delete-all queues a
 * LockAction on operationQueue, and its success triggers a fresh read.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.AccessCodeCacheAccess
import app.reflect.AccessCodeMatterCheck
import app.reflect.CacheAccessCodesBridge
import app.reflect.EventFactory
import app.reflect.FragmentTransitionFactory
import app.reflect.FragmentTransitionModalInvoker
import app.reflect.HttpErrorGenericMessage
import app.reflect.ListsBridge
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.SchlageHomeAnalytics
import com.telmetia.leopard.bluetooth.DeviceService
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.exceptions.ExceptionUtility
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.accesscode.AddAccessCodeUserFragmentInstanceParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.toAccessCode
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility
import com.telmetia.leopard.utilities.sense_device_utilities.getAccessCodeLength
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.utilities.sense_device_utilities.maxItemCountForAccessCode
import com.telmetia.leopard.utilities.sense_device_utilities.getSupportedAccessCodeCount
import com.telmetia.leopard.utilities.sense_device_utilities.isEncodeFamilyLock
import com.telmetia.leopard.utilities.sense_device_utilities.isJackalopeFamilyLock
import com.telmetia.leopard.utilities.sense_device_utilities.isSeleneLock
import com.telmetia.leopard.utilities.sense_device_utilities.isWaltonLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * senseDevice is a var because each successful read replaces it with the device returned by
 * RxOperationQueue, so later calls use the refreshed device.
 */
class LockAccessCodeUserListViewModel(
    private val applicationContext: Context,
    private var senseDevice: SenseDevice,
    private val operationQueue: OperationQueue,
    private val analytics: SchlageHomeAnalytics
) : BaseViewModel() {

    private val _isSwipeLayoutRefreshing = MutableLiveData<Boolean>()
    private val _isDeleteAllAccessCodesButtonEnabled = MutableLiveData<Boolean>()
    private val _deleteAllAccessCodesButtonVisibility = MutableLiveData<Int>()
    private val _accessCodeCountTextViewVisibility = MutableLiveData<Int>()
    private val _accessCodeCountText = MutableLiveData<Text>()

    /**
     * These four hold values wrapped in Event, so each value is a single push to the screen
     * (navigation, menu toggles, list replacement) rather than persistent state.
     */
    private val _pushAddAccessCodeUserFragmentEvent = MutableLiveData<Event<AddAccessCodeUserFragmentInstanceParams>>()
    private val _disableOptionsItemEvent = MutableLiveData<Event<Boolean>>()
    private val _enableOptionsItemEvent = MutableLiveData<Event<Boolean>>()
    private val _accessCodesUpdatedEvent = MutableLiveData<Event<List<AccessCode>>>()

    //region Observable Model Getters

    fun observeIsSwipeRefreshing(): LiveData<Boolean> = _isSwipeLayoutRefreshing

    fun observeIsDeleteAllAccessCodesButtonEnabled(): LiveData<Boolean> = _isDeleteAllAccessCodesButtonEnabled

    fun observeDeleteAllAccessCodesButtonVisibility(): LiveData<Int> = _deleteAllAccessCodesButtonVisibility

    fun observeAccessCodeCountTextViewVisibility(): LiveData<Int> = _accessCodeCountTextViewVisibility

    fun observeAccessCodeCountText(): LiveData<Text> = _accessCodeCountText

    fun observeDisableOptionsItemEvent(): LiveData<Event<Boolean>> = _disableOptionsItemEvent

    fun observeEnableOptionsItemEvent(): LiveData<Event<Boolean>> = _enableOptionsItemEvent

    fun observeAccessCodesUpdatedEvent(): LiveData<Event<List<AccessCode>>> = _accessCodesUpdatedEvent

    fun observePushAddAccessCodeUserFragmentEvent(): LiveData<Event<AddAccessCodeUserFragmentInstanceParams>> =
        _pushAddAccessCodeUserFragmentEvent

    //endregion

    //region Navigation

    fun setPushAddAccessCodeUserFragmentEvent(params: AddAccessCodeUserFragmentInstanceParams) {
        _pushAddAccessCodeUserFragmentEvent.value = EventFactory.createEvent(params)
    }

    private fun setEnableOptionsItemEvent() {
        _enableOptionsItemEvent.value = Event(true)
    }

    private fun setDisableOptionsItemEvent() {
        _disableOptionsItemEvent.value = Event(true)
    }

    private fun setAccessCodesUpdatedEvent(accessCodeList: List<AccessCode>) {
        // currentAccessCodes is assigned here and nowhere else, so the cached list always matches
        // the list last sent to the screen.
        currentAccessCodes = accessCodeList
        _accessCodesUpdatedEvent.value = EventFactory.createEvent(accessCodeList)
    }

    //endregion

    //region Model Setters

    private fun setIsSwipeRefreshing(refreshing: Boolean) {
        _isSwipeLayoutRefreshing.value = refreshing
    }

    private fun setIsDeleteAllAccessCodesButtonEnabled(enable: Boolean) {
        _isDeleteAllAccessCodesButtonEnabled.value = enable
    }

    fun setDeleteAllAccessCodesButtonVisibility(visibility: Int) {
        _deleteAllAccessCodesButtonVisibility.value = visibility
    }

    private fun setAccessCodeCountTextViewVisibility(visibility: Int) {
        _accessCodeCountTextViewVisibility.value = visibility
    }

    private fun setAccessCodeCountText(accessCodeCountText: Text) {
        _accessCodeCountText.value = accessCodeCountText
    }

    //endregion

    private var currentAccessCodes: List<AccessCode>? = emptyList()

    /**
     * Holds the in-flight read so it can be disposed before a new read starts and in onCleared;
     * only the latest read can then deliver a result.
     */
    private var readAccessCodeUsersDisposable: Disposable? = null

    /**
     * showProgress controls only the spinner and the cleared header, and shouldFetch is passed
     * through to RxOperationQueue.execute. A remote lock with no network returns early with a
     * banner and a generic error header, and the list is left untouched.
     */
    fun fetchAccessCodeUsers(showProgress: Boolean, shouldFetch: Boolean) {
        if (!getIsNetworkAvailableValue() && senseDevice.isRemote()) {
            sendShowNoInternetBannerEvent()
            setIsSwipeRefreshing(false)
            setAccessCodeCountText(Text { context ->
                context.getString(R.string.generic_error)
            })
            return
        }

        if (showProgress) {
            setIsSwipeRefreshing(true)
            setAccessCodeCountText(Text())
            setAccessCodeCountTextViewVisibility(View.VISIBLE)
        }

        // Clearing the list before the read also empties currentAccessCodes, so the max-count
        // check and delete-all rule see zero codes until a result arrives.
        setAccessCodesUpdatedEvent(emptyList())

        // On a Selene lock over BLE the read returns credentials rather than access-code users;
        // onAccessCodeUserReadSuccess filters and converts them.
        val command = if (senseDevice.deviceType().isSeleneLock() && senseDevice.isBle) {
            LockAction.Command.READ_CREDENTIAL
        } else {
            LockAction.Command.READ_ACCESS_CODE_USERS
        }

        readAccessCodeUsersDisposable?.dispose()
        val readAccessCodeUsersObservable = RxOperationQueue
            .execute(applicationContext, senseDevice, command, shouldFetch)
            .map {
                // Pairs the updated device with the first List found in the result extras, or an
                // empty list when none is found, so the success path always gets a list.
                Pair.create(
                    it.first,
                    RxOperationQueue.searchExtrasFor(
                        List::class.java, it.second, ListsBridge.emptyList<Any>()
                    )
                )
            }
            .doOnSuccess { senseDevice = it.first }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val accessCodeList: List<*> = it.second as List<*>
                    onAccessCodeUserReadSuccess(accessCodeList)
                },
                { throwable -> onAccessCodeUserReadFail(null, throwable) }
            )
        readAccessCodeUsersDisposable = readAccessCodeUsersObservable

        // While the read is pending, delete-all and the options item stay disabled. updateData
        // re-enables the options item, while showError sets the button again but leaves the
        // options disabled.
        setIsDeleteAllAccessCodesButtonEnabled(false)
        setDisableOptionsItemEvent()
    }

    fun onRefresh() {
        fetchAccessCodeUsers(true, true)
    }

    fun onAddNewAccessCodeUserItemSelected() {
        // For example, with 30 supported codes and 30 in the current list, an error dialog showing
        // the limit opens instead of the add screen.
        if (accessCodeListSizeBiggerThanOrEqualToMaxItemCount()) {
            sendShowErrorEvent(
                ShowErrorParams(
                    Text { context ->
                        context.getString(R.string.max_access_code_user_reached_dialog_error_title)
                    },
                    Text { context ->
                        context.getString(
                            R.string.max_access_code_user_reached_dialog_error_message,
                            getSupportedAccessCodeCount()
                        )
                    }
                )
            )
        } else {
            startAddAccessCodeUserFragment(null, senseDevice.getAccessCodeLength())
        }
    }

    /**
     * A null current list counts as zero entries.
     */
    private fun accessCodeListSizeBiggerThanOrEqualToMaxItemCount(): Boolean =
        (currentAccessCodes ?: listOf()).size >= getSupportedAccessCodeCount()

    fun onItemClick(accessCode: AccessCode?) {

        // A null accessCode gives length 0, which falls back to the device length. For example,
        // with a device length of 4, a 6-digit code opens with length 6 and a 4-digit code opens
        // with 4, so longer existing codes are never cut short.
        val accessCodeLength = accessCode?.accessCodeLength ?: 0
        if (accessCodeLength > senseDevice.getAccessCodeLength()) {
            startAddAccessCodeUserFragment(accessCode, accessCodeLength)
        } else {
            startAddAccessCodeUserFragment(accessCode, senseDevice.getAccessCodeLength())
        }
    }

    fun onDeleteAllAccessCodesButtonClicked() {
        // Uses the same offline check as fetchAccessCodeUsers. Otherwise a confirmation dialog
        // opens, and deleteAllAccessCodes runs only from its delete button, while cancel does
        // nothing.
        if (!getIsNetworkAvailableValue() && senseDevice.isRemote()) {
            sendShowNoInternetBannerEvent()
        } else {
            sendShowActionRequiredEvent(
                ShowActionRequiredParams(
                    Text { context ->
                        context.getString(R.string.dialog_delete_all_access_code_confirmation_title)
                    },
                    Text { context ->
                        context.getString(
                            R.string.dialog_delete_all_access_code_confirmation_message,
                            senseDevice.getLockName("ENCODE")
                        )
                    },
                    Text { context -> context.getString(R.string.generic_delete) },
                    { _, _ -> deleteAllAccessCodes() },
                    Text { context -> context.getString(R.string.generic_cancel) },
                    null
                )
            )
        }
    }

    /**
     * Delete-all applies only to Encode-family locks with at least one code. Because this reads
     * currentAccessCodes, callers must run it after the list event has been set, as updateData and
     * showError do.
     */
    private fun shouldShowDeleteAll(): Boolean = senseDevice.isEncodeFamilyLock() && !currentAccessCodes.isNullOrEmpty()

    /**
     * fetchAccessCodeUsers passes null here, so a failed read shows an empty list.
     */
    fun onAccessCodeUserReadFail(
        accessCodes: List<AccessCode>?,
        error: Throwable
    ) {
        sendDismissProgressEvent()
        setIsSwipeRefreshing(false)

        this.showError(error, accessCodes.orEmpty())
    }

    fun onAccessCodeUserReadSuccess(accessCodes: List<*>) {
        sendDismissProgressEvent()
        setIsSwipeRefreshing(false)

        // For Selene over BLE, only credentials whose type matches the ACCESS_CODE ordinal are
        // kept. They are converted to AccessCode, their stored names are replaced and they are
        // cached for this device with its code length before being shown.
        if (senseDevice.deviceType().isSeleneLock() && senseDevice.isBle) {
            val credentials = accessCodes?.filter {
                (it as Credential).credentialType == Credential.CredentialType.ACCESS_CODE.ordinal
            }
            val accessCodeList = credentials?.map { credential -> (credential as Credential).toAccessCode() }.orEmpty()

            MainApp.getSettingsInstance().replaceAllAccessCodeNames(accessCodeList)

            CacheAccessCodesBridge.cacheAccessCodesForDevice(
                AccessCodeCacheAccess.getAccessCodeCacheManager(),
                senseDevice.getDeviceId(),
                accessCodeList,
                senseDevice.getAccessCodeLength()
            )

            this.updateData(accessCodeList)
        } else {
            // Other devices return AccessCode items directly, so the list is cast unchecked.
            @Suppress("UNCHECKED_CAST")
            val accessCodeUserList: List<AccessCode> = accessCodes as List<AccessCode>
            this.updateData(accessCodeUserList)
        }
    }

    private fun startAddAccessCodeUserFragment(accessCode: AccessCode?, accessCodeLength: Int) {
        // The add or edit screen gets its own copy of the list instead of sharing the reference
        // held here.
        val copyOfCurrentAccessCodes = currentAccessCodes?.toList()

        // A null accessCode means adding a new code: an empty optional and a modal transition. An
        // existing code is wrapped in the optional and opens with a sliding transition.
        val addAccessCodeUserFragmentInstanceParams =
            AddAccessCodeUserFragmentInstanceParams(
                senseDevice,
                accessCodeLength,
                copyOfCurrentAccessCodes.orEmpty(),
                if (accessCode == null) RxOptional.empty() else RxOptional.maybe(accessCode),
                if (accessCode == null)
                    FragmentTransitionModalInvoker.modalTransition()
                else
                    FragmentTransitionFactory.slidingTransition()
            )

        setPushAddAccessCodeUserFragmentEvent(addAccessCodeUserFragmentInstanceParams)
    }

    /**
     * The header string is formatted with the lock name, the current count and the supported
     * count, for example name, 5 and 30.
     */
    private fun updateAccessCodeCount(name: String, count: Int, supportedCount: Int) {
        val accessCodeCountText = Text { context ->
            context.getString(
                R.string.access_code_list_header,
                name,
                count,
                supportedCount
            )
        }
        setAccessCodeCountText(accessCodeCountText)
        setAccessCodeCountTextViewVisibility(View.VISIBLE)
    }

    /**
     * The progress dialog opened here is closed by either listener callback, and both callbacks
     * end in their matching handler.
     */
    fun deleteAllAccessCodes() {
        sendShowProgressEvent(R.string.progress_message_delete_all_access_code)

        val deleteAllAccessCodeLockAction = createDeleteAllAccessCodeLockAction(
            applicationContext,
            senseDevice,
            LockAction.Command.DELETE_ALL_ACCESS_CODE,
            object : DeviceService.ResponseListener() {
                // The senseDevice parameter of these callbacks is ignored; the handlers use the
                // field.
                override fun <T : SenseDevice?> onFailure(senseDevice: T, serverError: Throwable?) {
                    onDeleteAllAccessCodeLockActionFail(serverError)
                }

                override fun <T : SenseDevice?> onSuccess(
                    senseDevice: T,
                    vararg extras: Any?
                ) {
                    onDeleteAllAccessCodeLockActionSuccess()
                }
            }
        )
        operationQueue.addOperation(deleteAllAccessCodeLockAction)
    }

    private fun createDeleteAllAccessCodeLockAction(
        applicationContext: Context?,
        senseDevice: SenseDevice,
        command: LockAction.Command,
        responseListener: DeviceService.ResponseListener
    ): LockAction {
        return LockAction(applicationContext, senseDevice, command, responseListener)
    }

    fun onDeleteAllAccessCodeLockActionFail(throwable: Throwable?) {
        sendDismissProgressEvent()
        val exceptionTitle: Text
        val exceptionMessage: Text

        // HTTP 502 and 504 are shown as the lock not responding. Any other error, including null
        // or a non-HTTP throwable, gets the generic title and message.
        if (throwable is HttpException && (throwable.code() == 502 || throwable.code() == 504)) {
            exceptionTitle = Text { context ->
                context.getString(R.string.unable_to_update)
            }
            exceptionMessage = Text { context ->
                context.getString(R.string.lock_not_responding)
            }
        } else {
            exceptionTitle = Text { context -> context.getString(R.string.generic_error) }
            exceptionMessage = Text { context ->
                HttpErrorGenericMessage.genericErrorMessage(context)
            }
        }

        sendShowErrorEvent(ShowErrorParams(exceptionTitle, exceptionMessage))
        // Each delete-all failure is also reported as an app error with the delete-all action and
        // the throwable.
        analytics.trackAppError(
            applicationContext.getString(R.string.category_access_code_management),
            applicationContext.getString(R.string.action_delete_all),
            0L,
            { bundle: Bundle ->
                analytics.getErrorProperties(
                    bundle,
                    "DeleteAllAccessCodeListener:onFailure", throwable, 0, null
                )
            },
            senseDevice
        )
    }

    fun onDeleteAllAccessCodeLockActionSuccess() {
        sendDismissProgressEvent()
        analytics.trackEvent(
            applicationContext.getString(R.string.category_access_code_management),
            applicationContext.getString(R.string.action_delete_all),
            applicationContext.getString(R.string.label_success),
            1L,
            null,
            senseDevice
        )
        // A successful delete refreshes the list with the spinner on and with shouldFetch false.
        fetchAccessCodeUsers(true, false)
    }

    override fun onResume() {
        super.onResume()

        // Every resume reloads the list, and an open snackbar is dismissed once Bluetooth is
        // enabled.
        fetchAccessCodeUsers(true, false)
        if (BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext)) {
            SnackBarUtility.dismiss()
        }
    }

    override fun onCleared() {
        // Disposing here stops a pending read from calling back into a cleared view model.
        readAccessCodeUsersDisposable?.dispose()
        super.onCleared()
    }

    /**
     * ExceptionUtility chooses between an error dialog and a snackbar. The screen then shows the
     * given list and a generic error header, and the delete-all button follows
     * shouldShowDeleteAll, which must run after the list is set. The options item stays disabled,
     * unlike in updateData.
     */
    fun showError(exception: Throwable, accessCodes: List<AccessCode>) {
        ExceptionUtility.showError(exception, this::sendShowErrorEvent, this::sendSnackBarExceptionEvent)

        setAccessCodesUpdatedEvent(accessCodes)
        setAccessCodeCountText(Text { context ->
            context.getString(R.string.generic_error)
        })
        setAccessCodeCountTextViewVisibility(View.VISIBLE)
        setIsDeleteAllAccessCodesButtonEnabled(shouldShowDeleteAll())
        setDeleteAllAccessCodesButtonVisibility(
            if (shouldShowDeleteAll()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
        setDisableOptionsItemEvent()
        analytics.trackAppError(
            applicationContext.getString(R.string.category_access_codes),
            applicationContext.getString(R.string.action_loaded_users),
            0L,
            { bundle: Bundle ->
                MainApp.getAnalyticsInstance().getErrorProperties(
                    bundle,
                    applicationContext.resources.getString(R.string.error_failed_to_fetch_access_codes),
                    exception,
                    0,
                    null
                )
            },
            senseDevice
        )
    }

    /**
     * When the device reports 0 supported codes, the device type's maximum is used instead. For
     * example, a report of 0 falls back to the type maximum, while a report of 100 is used as it
     * is.
     */
    private fun getSupportedAccessCodeCount(): Int {
        return if (senseDevice.getSupportedAccessCodeCount(0) == 0) {
            senseDevice.deviceType().maxItemCountForAccessCode
        } else {
            senseDevice.getSupportedAccessCodeCount(0)
        }
    }

    private fun isHomeKitAccessCode(accessCodeUserList: List<AccessCode>): Boolean {
        // Only Jackalope-family locks are checked, and a null HomeKit flag counts as false.
        return senseDevice.isJackalopeFamilyLock() && accessCodeUserList.any { accessCode ->
            accessCode.isHomeKitAccessCode() == true
        }
    }

    private fun isMatterModeEnabledAccessCode(accessCodeUserList: List<AccessCode>): Boolean {
        // Only Walton locks are checked, through AccessCodeMatterCheck.
        return senseDevice.isWaltonLock() && accessCodeUserList.any { accessCode ->
            AccessCodeMatterCheck.isMatterModeAccessCode(accessCode)
        }
    }

    fun updateData(accessCodes: List<AccessCode>) {
        // sorted() uses the natural ordering of AccessCode, so the screen and currentAccessCodes
        // both hold the sorted list.
        val sortedAccessCodes = accessCodes.sorted()
        setAccessCodesUpdatedEvent(sortedAccessCodes)
        updateAccessCodeCount(senseDevice.getLockName(""), sortedAccessCodes.size, getSupportedAccessCodeCount())
        // The enabled state follows shouldShowDeleteAll alone. HomeKit or Matter codes hide the
        // button below but do not change whether it is enabled.
        setIsDeleteAllAccessCodesButtonEnabled(shouldShowDeleteAll())
        if (isHomeKitAccessCode(sortedAccessCodes) || isMatterModeEnabledAccessCode(sortedAccessCodes)) {
            setDeleteAllAccessCodesButtonVisibility(View.GONE)
        } else {
            setDeleteAllAccessCodesButtonVisibility(
                if (shouldShowDeleteAll()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            )
        }
        // Only a successful load turns the options item back on after fetchAccessCodeUsers
        // disabled it.
        setEnableOptionsItemEvent()
    }
}
