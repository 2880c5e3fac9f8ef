package com.telmetia.leopard.view_model.access_codes

import android.content.Context
import android.content.DialogInterface
import android.util.Pair
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.EventFactory
import app.reflect.HttpErrorGenericMessage
import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.accesscode.UpdateViewModelParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.remote.DenaliRemoteDeviceService
import com.telmetia.leopard.remote.RemoteCommandException
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.PerformanceTrackUtility
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.ShareTextBuilder
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.loader.FunctionDelegateComparator
import retrofit2.HttpException
import java.net.HttpURLConnection

class AddAccessCodeUserViewModel(
    applicationContext: Context,
    senseDevice: SenseDevice,
    accessCodeLength: Int,
    existingAccessCodes: List<AccessCode>,
    private val performanceTrackUtility: PerformanceTrackUtility,
    private val settingsInstance: Settings,
    shareTextBuilder: ShareTextBuilder,
    scheduleTextBuilder: ScheduleTextBuilder
) : AccessCodeBaseViewModel(applicationContext, senseDevice, accessCodeLength, existingAccessCodes, RxOptional.maybe(
    AccessCode.Schedule.getAllDayAllDaysSchedule()), RxOptional.empty(), null, null, shareTextBuilder, scheduleTextBuilder) {

    private val _updateViewModelEvent = MutableLiveData<Event<UpdateViewModelParams>>()

    private fun hasScheduleChangedFromAlways(): Boolean {
        // The schedule counts as changed if it differs from the all-day, every-day default, or if
        // both dates are set. A single date alone does not count.
        return (!FunctionDelegateComparator.equal(schedule1.get(), AccessCode.Schedule.getAllDayAllDaysSchedule()) || startDate != null && endDate != null)
    }

    private fun isAnyInputFieldChangedFromTheBeginning(): Boolean {
        // Notify is checked only for non-Sense locks. Turning it off counts as a change there.
        return if (senseDevice.isSenseLock()) (isCodeOrNameNotEmpty() || hasScheduleChangedFromAlways()) else (isCodeOrNameNotEmpty()
                || hasScheduleChangedFromAlways() || !notify)
    }

    private fun isCodeOrNameNotEmpty(): Boolean {
        return code.isNotEmpty() || name.isNotEmpty()
    }

    private fun sendUpdateViewModelEvent(updateViewModelParams: UpdateViewModelParams) {
        _updateViewModelEvent.value = EventFactory.createEvent(updateViewModelParams)
    }

    fun onAccessCodeSaved(accessCode: AccessCode) {
        // A length of 0 means none is known yet, so the first saved code supplies it.
        if (accessCodeLength == 0) {
            accessCodeLength = accessCode.accessCodeLength
        }

        // The saved code is added only to an empty list. A non-empty list is passed on unchanged.
        if (existingAccessCodes.isEmpty()) {
            existingAccessCodes = listOf(accessCode)
        }

        // The button panel, hidden since onViewCreated, appears once a code exists.
        setButtonPanelVisibility(View.VISIBLE)
        setNotificationUIVisibilityRefreshed(View.VISIBLE)
        setEnableDisableButtonText(Text(messageBlock = { context ->
            context.getString(R.string.label_disable_access_code)
        }))
        setEnableDisableButtonBackgroundColor(com.telmetia.leopard.R.color.md_grey_500)
        // This counts the save as one more successful event on top of the stored count, so a
        // stored 4 gives 5. A failed save resets the count to 0.
        performanceTrackUtility.consecutiveEventsValue = settingsInstance.successfulLockEvents + 1
        if (performanceTrackUtility.isElligibleForFeedbackLaunch) {
            performanceTrackUtility.launchPlayStoreFeedbackDialog()
        }
        sendUpdateViewModelEvent(
            UpdateViewModelParams(
                senseDevice,
                accessCodeLength,
                existingAccessCodes,
                accessCode
            )
        )
    }

    fun onAccessCodeSaveFailed(exception: Throwable) {
        var errorBodyText = Text(messageBlock = { context ->
            context.getString(R.string.generic_error)
        })
        var errorMessageText: Text =
            Text(messageBlock = { context ->
                HttpErrorGenericMessage.genericErrorMessage(
                    context
                )
            })

        // An HTTP 502 and a remote-command 504 both show as the lock not responding.
        if (exception is HttpException && exception.code() == HttpURLConnection.HTTP_BAD_GATEWAY
            || ((exception is RemoteCommandException) && exception.statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
        ) {
            errorBodyText = Text(messageBlock = { context ->
                context.getString(R.string.unable_to_update)
            })
            errorMessageText =
                Text(messageBlock = { context ->
                    context.getString(R.string.lock_not_responding)
                })
        } else if (exception is DenaliRemoteDeviceService.AccessCodeNotificationError) {
            // A notification error is tracked through the success call with a null code. Only the
            // message changes; the body keeps the generic error.
            accessCodeAnalytics?.trackAccessCodeAddSuccessOrError(
                senseDevice, null
            )
            errorMessageText =
                Text(messageBlock = { context ->
                    context.getString(R.string.access_code_notification_error)
                })
        }

        sendShowErrorEvent(ShowErrorParams(errorBodyText, errorMessageText))
        performanceTrackUtility.consecutiveEventsValue = 0
    }

    override fun addUpdateAccessCodeRx(
        senseDevice: SenseDevice,
        accessCode: AccessCode,
        accessCodeLength: Int
    ): Single<AccessCode> {
        // The flag asks the queue to update the lock's code length when needed. The saved
        // AccessCode is then picked out of the result extras, defaulting to null.
        return RxOperationQueue.execute(
            applicationContext,
            senseDevice,
            LockAction.Command.ADD_ACCESS_CODE,
            accessCode,
            senseDevice.shouldUpdateLockAccessCodeLength(accessCodeLength)
        )
            .map { accessCodePair: Pair<LockAction.Command?, Array<Any>> ->
                RxOperationQueue.searchExtrasFor(
                    AccessCode::class.java, accessCodePair.second, null
                )
            }
            .subscribeOn(Schedulers.io())
    }

    fun observeUpdateViewModelEvent(): LiveData<Event<UpdateViewModelParams>> {
        return _updateViewModelEvent
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press while the discard dialog decides between save and
        // pop. Returning false lets normal navigation proceed.
        return if (isAnyInputFieldChangedFromTheBeginning()) {
            sendShowActionRequiredEvent(
                ShowActionRequiredParams(
                    Text(messageBlock = { context ->
                        context.getString(R.string.access_code_discard_title)
                    }),
                    Text(messageBlock = { context ->
                        context.getString(R.string.access_code_discard_message)
                    }),
                    Text(messageBlock = { context ->
                        context.getString(R.string.generic_save)
                    }),
                    DialogInterface.OnClickListener { _, _ -> sendSaveAccessCodeEvent() },
                    Text(messageBlock = { context ->
                        context.getString(R.string.generic_discard)
                    }),
                    DialogInterface.OnClickListener { _, _ -> sendPopFragmentEvent() }
                )
            )
            true
        } else {
            false
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        sendSetHasOptionsMenuEvent(true)
        sendSetTitleEvent(Text(messageBlock = { context ->
            context.getString(R.string.lock_add_new_access_codes_title)
        }))
        setButtonPanelVisibility(View.GONE)
    }

    override fun save(name: String, code: String, isNotifyEnabled: Boolean, isSharing: Boolean) {
        // An invalid form returns without showing progress or saving.
        if (!validateForm(name, code)) {
            return
        }

        //Remote devices require an internet connection
        else if (!isNetworkAvailableValue && senseDevice.isRemote) {
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowProgressEvent()
        accessCodeAnalytics?.trackAccessCodeLength(this.accessCodeLength)
        // The doOn hooks record analytics before the subscribe callbacks update the UI. The
        // disposable is handed to addDisposable.
        saveAccessCode(name, code, isNotifyEnabled)
            .doOnSuccess { newSavedAccessCode ->
                accessCodeAnalytics?.trackAccessCodeAddSuccessOrError(senseDevice, newSavedAccessCode)
            }
            .doOnError { t ->
                accessCodeAnalytics?.trackAccessCodeAddError(senseDevice, t)
            }
            .subscribe (
                { newSavedAccessCode ->
                    onAccessCodeSaved(newSavedAccessCode)
                },
                { error ->
                    onAccessCodeSaveFailed(error)
                }
            )
            .let { disposable ->
                addDisposable(disposable)
            }
    }

    override fun updateAndShareAccessCode() {
        // With nothing entered or changed, sharing does nothing.
        if (isAnyInputFieldChangedFromTheBeginning()) {
            sendSaveAndShareAccessCodeEvent()
        }
    }
}
