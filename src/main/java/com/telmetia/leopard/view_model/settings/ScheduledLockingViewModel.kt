/*
 * Backs a settings screen that edits up to two weekly lock schedules for one SenseDevice, each
 * with a start hour, a start minute and a set of weekdays, and exposes all screen state as
 * LiveData. onViewCreated loads the device's saved schedule params and either fills the form
 * through setScheduleLockingUI or resets it through scheduleLockingEnabled(false). Checkbox,
 * time-picker and add/remove handlers then update two parallel day models per schedule,
 * RecurringDay lists for display and Boolean arrays for the request. saveScheduleValidation
 * decides whether to show an error, emit the save event through onBackPressed, or do nothing.
 * saveScheduledLocking builds a two-entry request and sends it, then polls the device every five
 * seconds until the stored schedule matches or the retries run out.
 */
package com.telmetia.leopard.view_model.settings

import android.content.Context
import android.content.DialogInterface
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.logging.core.Logger

import app.reflect.ScheduleParamInvoker
import app.reflect.SundayFactory
import app.reflect.MondayFactory
import app.reflect.TuesdayFactory
import app.reflect.WednesdayFactory
import app.reflect.ThursdayFactory
import app.reflect.FridayFactory
import app.reflect.SaturdayFactory
import app.reflect.DateUtility24HrTimeFormatter
import app.reflect.ScheduleParamStartHourGetter
import app.reflect.ScheduleParamStartMinuteGetter
import app.reflect.ScheduleParamDaysGetter
import app.reflect.DefaultScheduleLockingTimeInvoker
import app.reflect.ScheduleParamDaysOfWeekGetter
import app.reflect.EmptyScheduleParamFactory
import app.reflect.ScheduleParamScheduleNumSetter
import app.reflect.ScheduleParamStartHourSetter
import app.reflect.ScheduleParamStartMinuteSetter
import app.reflect.ScheduleParamDisabledSetter
import app.reflect.ScheduleParamDaysSetter

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.schedule_locking.ScheduleLockingAnalytics
import com.telmetia.leopard.api.lock.service.DeviceApiService
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.schedulelock.RecurringDay
import com.telmetia.leopard.model.schedulelock.ScheduleLock
import com.telmetia.leopard.model.schedulelock.ScheduleLockingAttributes
import com.telmetia.leopard.model.schedulelock.ScheduleParam
import com.telmetia.leopard.model.schedulelock.ScheduledLockingRequestBody
import com.telmetia.leopard.model.schedulelock.TimePickerParams
import com.telmetia.leopard.model.schedulelock.TimeType
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager
import com.telmetia.leopard.utilities.sense_device_utilities.getLockAttributes
import com.telmetia.leopard.utilities.sense_device_utilities.getScheduleLockParam
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.version_check.GetDeviceApiUtility
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDateTime

/**
 * The device is held in a mutable property so the polling callback can write the confirmed
 * schedule params back into it before saving and caching it.
 */
class ScheduledLockingViewModel(mLock: SenseDevice, private val scheduleLockingAnalytics: ScheduleLockingAnalytics) : BaseViewModel() {

    /**
     * Public and reassignable, and read again on every save and poll, so replacing it changes
     * which device later requests target.
     */
    var senseDevice: SenseDevice = mLock
    /**
     * True only while the loaded schedule was enabled; when false, scheduleLockingEnabled(true)
     * replaces the first time text with the default time rather than keeping the saved one.
     */
    private var hasUserSetASchedule: Boolean = false
    /**
     * Snapshot of the schedule params read from the device in onViewCreated. The change checks
     * compare the form against it, and an empty list means nothing has been saved yet.
     */
    var scheduleParams: List<ScheduleParam> = ArrayList()

    /**
     * Request-side day flags, indexed 0 = Sunday through 6 = Saturday to match setDay's mapping.
     * Schedule 1 starts with every day on and schedule 2 with none, matching the RecurringDay
     * lists below.
     */
    private var daysOfWeekSchedule1 = Array(7) { true }
    private var daysOfWeekSchedule2 = Array(7) { false }

    private val scheduleFirstSelectedDays = MutableLiveData<String>()
    private val scheduleSecondSelectedDays = MutableLiveData<String>()
    /**
     * Display-side day model for schedule 1, in the same Sunday-to-Saturday order as
     * daysOfWeekSchedule1. Each checkbox setter updates both models so they stay in step.
     */
    private var scheduledFirstWeekArray: ArrayList<RecurringDay> = arrayListOf(SundayFactory.createSunday(true), MondayFactory.createMonday(true), TuesdayFactory.createTuesday(true),
            WednesdayFactory.createWednesday(true), ThursdayFactory.createThursday(true), FridayFactory.createFriday(true), SaturdayFactory.createSaturday(true))

    private var scheduledSecondWeekArray: ArrayList<RecurringDay> = arrayListOf(SundayFactory.createSunday(false), MondayFactory.createMonday(false), TuesdayFactory.createTuesday(false),
            WednesdayFactory.createWednesday(false), ThursdayFactory.createThursday(false), FridayFactory.createFriday(false), SaturdayFactory.createSaturday(false))

    /**
     * Counts the re-polls after a mismatched response. Starting from 0, the check in
     * callGetDeviceApi allows three retries, so the device is read at most four times before
     * failure is reported.
     */
    var getDeviceApiCallCount: Int = 0

    /**
     * Current form values for both start times; these, not the displayed text, are what the change
     * checks compare and what saveScheduledLocking sends.
     */
    private val _schedule1HourTime = MutableLiveData<Int>()
    private val _schedule1MinutesTime = MutableLiveData<Int>()
    private val _schedule2HourTime = MutableLiveData<Int>()
    private val _schedule2MinutesTime = MutableLiveData<Int>()

    private val _enabledScheduledLockingToggle = MutableLiveData<Boolean>()
    private val _showTimePickerDialogForSchedule1 = MutableLiveData<Event<TimePickerParams>>()
    private val _showTimePickerDialogForSchedule2 = MutableLiveData<Event<TimePickerParams>>()
    /**
     * The Int-valued LiveData here carry View.VISIBLE or View.GONE for the bound views.
     */
    private val _enabledSecondScheduledWeekDays = MutableLiveData<Int>()
    private val _hideAddLockTimeBtn = MutableLiveData<Int>()
    private val _hintTextVisibility = MutableLiveData<Int>()
    /**
     * Disabled flags use the same 0/1 encoding as ScheduleParamInvoker.getScheduleDisabled so they
     * can be compared against the saved params directly.
     */
    private val _enableScheduledLocking = MutableLiveData<Int>()
    private val _isSecondScheduleAddButtonClicked = MutableLiveData<Boolean>()
    private val _isFirstScheduleDisabled = MutableLiveData<Int>()
    private val _isScheduleToggleChecked = MutableLiveData<Boolean>()
    private val _scheduleTimeText1 = MutableLiveData<Text>()
    private val _scheduleTimeText2 = MutableLiveData<Text>()
    private val _onSaveScheduledLock = MutableLiveData<Event<Boolean>>()

    private val _schedule1CheckBoxSunChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxMonChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxTueChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxWedChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxThusChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxFriChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxSatChecked = MutableLiveData<Boolean>()

    private val _schedule2CheckBoxSunChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxMonChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxTueChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxWedChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxThusChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxFriChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxSatChecked = MutableLiveData<Boolean>()
    /**
     * Holds the second saved param's disabled value after loading, or 1 after
     * onRemoveSecondScheduleClick, so checkRemovedSecondSechedule can tell whether a removal
     * differs from what is stored.
     */
    private val _isSecondScheduleRemoved = MutableLiveData<Int>()
    /**
     * True whenever schedule 2 is hidden or removed. It picks which second-schedule check runs in
     * checkAnyChangesDone and sets the second entry's disabled flag on save.
     */
    private val _isSecondScheduleDisabled = MutableLiveData<Boolean>()


    /**
     * Both schedules start at 22:00 until setScheduleLockingUI or the time setters replace these
     * values.
     */
    init {
        _schedule1HourTime.value = 22
        _schedule1MinutesTime.value = 0
        _schedule2HourTime.value = 22
        _schedule2MinutesTime.value = 0
    }

    /**
     * Produces the displayed start time by passing an "H:M" string with unpadded parts, for
     * example hour 7 and minute 5 become "7:5", to the formatter along with the "HH:mm" pattern.
     */
    private fun buildTimeTextIn24HrTimeFormat(context: Context, hourTime: Int, minuteTime: Int): String {
        // Validate input values; an invalid time falls back to 23:59
        var hour = hourTime
        var minute = minuteTime
        // Example: 24:00 fails the hour check, so the exception is logged and 23:59 is formatted
        // instead of throwing.
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
            ExceptionHandlerUtility.logException(IllegalArgumentException("Invalid time value"), "Time conversion", "buildTimeTextIn24HrTimeFormat", null)
            hour = 23
            minute = 59
        }
        return DateUtility24HrTimeFormatter.format24HrTimeInSystemFormat(context, "$hour:$minute", "HH:mm")
    }

    /**
     * Waits five seconds on the io scheduler and then reads the device back. This is the pause
     * between the save request and each verification read.
     */
    fun callApiAfterFiveSecond(scheduleLocking: ScheduledLockingRequestBody) {
        Observable.timer(5, TimeUnit.SECONDS, Schedulers.io())
                .subscribe {
                    callGetDeviceApi(scheduleLocking)
                }
    }

    /**
     * Reads the device back and compares its schedule params with the ones just sent. It finishes
     * the save flow on a match, re-polls on a mismatch, and reports failure once retries are
     * exhausted.
     */
    private fun callGetDeviceApi(scheduleLocking: ScheduledLockingRequestBody) {
        GetDeviceApiUtility.callGetDeviceService(senseDevice.getDeviceId(),
                object : GetDeviceApiUtility.GetApiResponseCallBack {
                    // A failed read ends the flow right away without retrying: failure analytics,
                    // progress dismissed, and an error dialog that pops the screen when clicked.
                    override fun onFailure(error: Throwable) {
                        scheduleLockingAnalytics.trackSuccessOrFailedAnalyticEvents(senseDevice, R.string.successful_false_label)
                        sendDismissProgressEvent()
                        showErrorDialog(Text(messageBlock = { it.getString(R.string.error_failed_to_update_lock) }))
                    }

                    override fun onSuccessDeviceSuccess(scheduleParamsList: Any) {
                        // The callback hands back an untyped value, which is treated as the
                        // device's list of schedule params.
                        val scheduleParamsFromResponse = scheduleParamsList as List<ScheduleParam>
                        val scheduleParamRequest: List<ScheduleParam> = scheduleLocking.scheduleLockingAttributes.scheduleLock.scheduleParams
                        // A match needs a non-empty response of the same size as the request, plus
                        // equal days, times and disabled flags per entry as checked by
                        // isResponseMatchedWithRequest.
                        if (scheduleParamsFromResponse.isNotEmpty() &&
                                scheduleParamsFromResponse.size == scheduleParamRequest.size &&
                                isResponseMatchedWithRequest(scheduleParamsFromResponse, scheduleParamRequest)) {
                            // Only the confirmed response is written into the device, which is
                            // then saved through the settings instance and cached under its id
                            // before the screen is closed.
                            senseDevice.getLockAttributes().scheduleParams = scheduleParamsFromResponse
                            MainApp.getSettingsInstance().saveLock(senseDevice)
                            DeviceSettingsCacheManager.cacheSettingsWith(senseDevice.getDeviceId(), senseDevice)
                            scheduleLockingAnalytics.trackSuccessOrFailedAnalyticEvents(senseDevice, R.string.successful_true_label)
                            sendDismissProgressEvent()
                            sendPopFragmentEvent()
                        } else {
                            // Example starting at 0: mismatches raise the count to 1, 2 and 3,
                            // each followed by another read five seconds later. A fourth mismatch
                            // finds 3 < 3 false and shows the error.
                            if (getDeviceApiCallCount < 3) {
                                getDeviceApiCallCount++
                                callApiAfterFiveSecond(scheduleLocking)
                            } else {
                                scheduleLockingAnalytics.trackSuccessOrFailedAnalyticEvents(senseDevice, R.string.successful_false_label)
                                sendDismissProgressEvent()
                                showErrorDialog(Text(messageBlock = { it.getString(R.string.error_failed_to_update_lock) }))
                            }
                        }
                    }
                }, GetDeviceApiUtility.RequestFrom.Schedule_LOCKING)
    }

    /**
     * Returns true when the form differs from the saved params, in which case validation proceeds
     * to save. With nothing saved yet, any enabled schedule counts as a change.
     */
    private fun checkAnyChangesDone(): Boolean {
        return when {
            scheduleParams.isNotEmpty() -> {
                // The first-schedule check runs first because it reads scheduleParams[0], which
                // the isNotEmpty branch guarantees is present.
                if (isFirstScheduleValueChanges()) {
                    true
                } else if (_isSecondScheduleDisabled.value == true && checkRemovedSecondSechedule()) {
                    true
                } else if (_isSecondScheduleDisabled.value == false && checkChangesForSecondSchedule()) {
                    true
                } else {
                    false
                }
            }
            else -> {
                true
            }
        }
    }

    /**
     * With a saved second entry, returns true if hour, minute or the Boolean day array differ from
     * the form. When only one entry was saved, showing a second schedule always counts as a
     * change.
     */
    private fun checkChangesForSecondSchedule(): Boolean {
        return when {
            scheduleParams.size > 1 -> {
                val scheduleParamOfting = scheduleParams[1]
                when (ScheduleParamStartHourGetter.getStartHour(scheduleParamOfting)) {
                    _schedule2HourTime.value -> {
                        when (ScheduleParamStartMinuteGetter.getStartMinute(scheduleParamOfting)) {
                            _schedule2MinutesTime.value -> {
                                // Days are compared element by element with contentEquals, so the
                                // same seven flags in Sunday-first order count as unchanged.
                                !ScheduleParamDaysGetter.getDays(scheduleParamOfting).contentEquals(daysOfWeekSchedule2)
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    else -> {
                        true
                    }
                }
            }
            else -> true
        }
    }

    /**
     * Used when the toggle is off. Returns true when the saved first entry's disabled value
     * differs from the form's flag, which scheduleLockingEnabled(false) sets to 1, so saving is
     * needed only if the stored schedule was still enabled.
     */
    private fun checkDisabledValidation(): Boolean {
        return when {
            scheduleParams.isNotEmpty() -> {
                when (ScheduleParamInvoker.getScheduleDisabled(scheduleParams[0])) {
                    _isFirstScheduleDisabled.value -> {
                        false
                    }
                    else -> {
                        true
                    }
                }
            }
            else -> false
        }
    }

    /**
     * Returns true when the second entry's stored disabled value differs from
     * _isSecondScheduleRemoved. For example, a stored 0 that is then removed in the form (flag 1)
     * counts as a change.
     */
    private fun checkRemovedSecondSechedule(): Boolean {
        return when {
            scheduleParams.size > 1 -> {
                when (ScheduleParamInvoker.getScheduleDisabled(scheduleParams[1])) {
                    _isSecondScheduleRemoved.value -> {
                        false
                    }
                    else -> {
                        true
                    }
                }
            }
            else -> false
        }
    }

    /**
     * Joins the day labels of the selected entries with ", " in list order. Two selected entries
     * with labels A and B give "A, B", and no selection gives an empty string.
     */
    private fun getDays(scheduleDays: ArrayList<RecurringDay>): String {
        val result = StringBuilder()
        for (days in scheduleDays) {
            if (days.isSelected) {
                val day = days.day
                if (result.isNotEmpty()) {
                    result.append(", ").append(day)
                } else {
                    result.append(day)
                }
            }
        }
        return result.toString()
    }

    /**
     * Precondition: scheduleParams is non-empty. Returns true as soon as hour, minute or disabled
     * flag differ, and otherwise compares the day arrays.
     */
    private fun isFirstScheduleValueChanges(): Boolean {
        val scheduleParamFromApi = scheduleParams[0]
        return when (ScheduleParamStartHourGetter.getStartHour(scheduleParamFromApi)) {
            _schedule1HourTime.value -> {
                when (ScheduleParamStartMinuteGetter.getStartMinute(scheduleParamFromApi)) {
                    _schedule1MinutesTime.value -> when (ScheduleParamInvoker.getScheduleDisabled(scheduleParamFromApi)) {
                        _isFirstScheduleDisabled.value -> {
                            !ScheduleParamDaysGetter.getDays(scheduleParamFromApi).contentEquals(daysOfWeekSchedule1)
                        }
                        else -> {
                            true
                        }
                    }
                    else -> true
                }
            }
            else -> true
        }
    }


    /**
     * True when no day is ticked for schedule 2; validation rejects that case while the second
     * schedule is shown.
     */
    private fun noDaysSelectedForSecondWeek(): Boolean = scheduledSecondWeekArray.none { it.isSelected }

    /**
     * DayOfWeek.value runs from 1 (Monday) to 7 (Sunday), so taking it mod 7 maps Sunday to 0,
     * Monday to 1 and Saturday to 6, matching the Sunday-first arrays. A schedule type of "0"
     * targets schedule 1, and any other string targets schedule 2.
     */
    private fun setDay(day: DayOfWeek, isChecked: Boolean, stringScheduleType: String) {
        try {
            if (stringScheduleType == "0")
                daysOfWeekSchedule1[day.value % 7] = isChecked
            else
                daysOfWeekSchedule2[day.value % 7] = isChecked
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("Attempted to assign checked value to schedule at an index out of bounds")
        }
    }


    /**
     * Expects seven Sunday-first flags. Each value goes through the public checkbox setter, so
     * both day models, the summary text and the checkbox LiveData update together.
     */
    private fun setFirstScheduleScheckBox(firstScheduleDays: Array<Boolean>) {
        setSchedule1CheckBoxSunChecked(firstScheduleDays[0])
        setSchedule1CheckBoxMonChecked(firstScheduleDays[1])
        setSchedule1CheckBoxTueChecked(firstScheduleDays[2])
        setSchedule1CheckBoxWedChecked(firstScheduleDays[3])
        setSchedule1CheckBoxThusChecked(firstScheduleDays[4])
        setSchedule1CheckBoxFriChecked(firstScheduleDays[5])
        setSchedule1CheckBoxSatChecked(firstScheduleDays[6])
    }

    /**
     * Precondition: scheduleParams is non-empty and its first entry is enabled. Fills the form
     * from the saved params, resets schedule 2 to hidden, and then shows it only when a second
     * entry exists with disabled value 0.
     */
    private fun setScheduleLockingUI() {
        // The block reads scheduleParams[0] whenever it runs, so it formats whatever list the
        // property holds at that moment.
        _scheduleTimeText1.value = Text(messageBlock = {
            val scheduledTime1Format = buildTimeTextIn24HrTimeFormat(it, ScheduleParamStartHourGetter.getStartHour(scheduleParams[0]), ScheduleParamStartMinuteGetter.getStartMinute(scheduleParams[0]))
            scheduledTime1Format
        })

        _schedule1HourTime.value = ScheduleParamStartHourGetter.getStartHour(scheduleParams[0])
        _schedule1MinutesTime.value = ScheduleParamStartMinuteGetter.getStartMinute(scheduleParams[0])
        // Must run after the first time text is set: hasUserSetASchedule is true on this path, so
        // scheduleLockingEnabled keeps that text instead of the default.
        scheduleLockingEnabled(true)
        _isScheduleToggleChecked.value = true

        _hideAddLockTimeBtn.value = View.VISIBLE
        _enabledSecondScheduledWeekDays.value = View.GONE
        _isSecondScheduleAddButtonClicked.value = false
        _hideAddLockTimeBtn.value = View.VISIBLE
        val scheduleFirstDays = ScheduleParamDaysGetter.getDays(scheduleParams[0])

        setFirstScheduleScheckBox(scheduleFirstDays)
        // Starts by treating schedule 2 as disabled. Only the branch below, for a second entry
        // with disabled value 0, clears the flag, so a single saved entry or a disabled second one
        // leaves it hidden.
        _isSecondScheduleDisabled.value = true
        when (scheduleParams.size) {
            2 -> {
                // Records the stored disabled value so a later removal can be compared against it.
                _isSecondScheduleRemoved.value = ScheduleParamInvoker.getScheduleDisabled(scheduleParams[1])
                when (ScheduleParamInvoker.getScheduleDisabled(scheduleParams[1])) {
                    0 -> {
                        _isSecondScheduleAddButtonClicked.value = true
                        _enabledSecondScheduledWeekDays.value = View.VISIBLE
                        _hideAddLockTimeBtn.value = View.GONE

                        _scheduleTimeText2.value = Text(messageBlock = {
                            val scheduledTime2Format = buildTimeTextIn24HrTimeFormat(it, ScheduleParamStartHourGetter.getStartHour(scheduleParams[1]), ScheduleParamStartMinuteGetter.getStartMinute(scheduleParams[1]))
                            scheduledTime2Format
                        })

                        _schedule2HourTime.value = ScheduleParamStartHourGetter.getStartHour(scheduleParams[1])
                        _schedule2MinutesTime.value = ScheduleParamStartMinuteGetter.getStartMinute(scheduleParams[1])
                        val scheduleSecondDays = ScheduleParamDaysGetter.getDays(scheduleParams[1])
                        setSecondScheduleCheckBox(scheduleSecondDays)
                        _isSecondScheduleDisabled.value = false
                    }
                }
            }
        }
    }

    /**
     * Sunday-first, like setFirstScheduleScheckBox, and it also rewrites daysOfWeekSchedule2
     * through setDay.
     */
    private fun setSecondScheduleCheckBox(secondScheduleDays: Array<Boolean>) {
        setSchedule2CheckBoxSunChecked(secondScheduleDays[0])
        setSchedule2CheckBoxMonChecked(secondScheduleDays[1])
        setSchedule2CheckBoxTueChecked(secondScheduleDays[2])
        setSchedule2CheckBoxWedChecked(secondScheduleDays[3])
        setSchedule2CheckBoxThusChecked(secondScheduleDays[4])
        setSchedule2CheckBoxFriChecked(secondScheduleDays[5])
        setSchedule2CheckBoxSatChecked(secondScheduleDays[6])
    }

    /**
     * Sends the request with progress shown on subscribe, and observes results on the main thread.
     * Success does not dismiss the progress; it starts the five-second verification polling, which
     * dismisses it when it ends.
     */
    private fun updateScheduledLocking(senseDevice: SenseDevice, scheduleLocking: ScheduledLockingRequestBody) {
        val deviceApiService = DeviceApiService()
        deviceApiService.sendScheduleLockingSettingsRx(senseDevice.deviceId().or("").get(), scheduleLocking)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    sendShowProgressEvent()
                }
                .subscribe({
                    callApiAfterFiveSecond(scheduleLocking)
                }, {
                    scheduleLockingAnalytics.trackSuccessOrFailedAnalyticEvents(senseDevice, R.string.successful_false_label)
                    sendDismissProgressEvent()
                    showErrorDialog(Text(messageBlock = { context -> context.getString(R.string.failed_to_update_schedule_lock) }))
                })
    }

    /**
     * Runs with the toggle on and returns true whenever it has acted, either by showing an error
     * or by emitting the save through onBackPressed. It returns false only when nothing changed.
     */
    private fun validateScheduledLockingFields(): Boolean {
        // Checks run in order, so with schedule 2 shown and no day ticked anywhere, only the
        // combined message appears, not the first-schedule message.
        return if (noDaySelectedForBothTimes()) {
            showErrorPopUp(Text(messageBlock = { it.getString(R.string.both_schedule_not_de_selected) }))
            true
        } else if (!isAtLeastOneDaySelected()) {
            showErrorPopUp(Text(messageBlock = { it.getString(R.string.schedule_not_selected_alert_message) }))
            true
        } else if (_isSecondScheduleAddButtonClicked.value == true) {
            when {
                noDaysSelectedForSecondWeek() -> {
                    showErrorPopUp(Text(messageBlock = { it.getString(R.string.alert_message_invalid_schedule_two) }))
                    true
                }
                // Identical times on identical day sets are rejected; for example, 22:00 on every
                // day for both schedules fails here.
                isSameScheduleTimeSelected() -> {
                    showErrorPopUp(Text(messageBlock = { it.getString(R.string.duplicate_time_will_not_allowed_user) }))
                    true
                }
                else -> {
                    if (checkAnyChangesDone()) {
                        onBackPressed()
                        true
                    } else
                        return false
                }
            }
        } else {
            if (checkAnyChangesDone()) {
                onBackPressed()
                true
            } else
                return false
        }
    }

    fun hideAddLockTimeButton(): LiveData<Int> = _hideAddLockTimeBtn


    /**
     * Checks schedule 1 only; schedule 2 is checked separately by noDaysSelectedForSecondWeek.
     */
    fun isAtLeastOneDaySelected(): Boolean = scheduledFirstWeekArray.any { it.isSelected }


    fun isBothScheduleTimeEquals(hourOfDay: Int, minutes: Int): Boolean {
        return when (hourOfDay) {
            _schedule1HourTime.value -> {
                when (minutes) {
                    _schedule1MinutesTime.value -> true
                    else -> true
                }
            }
            else -> true
        }
    }

    /**
     * Callers must ensure both lists are non-empty and the same size. Entry 0 is always compared
     * by days, hour, minute and disabled flag, and entry 1 only when the request has exactly two
     * entries, as every request from saveScheduledLocking does.
     */
    fun isResponseMatchedWithRequest(senseDeviceResponse: List<ScheduleParam>, scheduleParamsRequest: List<ScheduleParam>): Boolean =
            (ScheduleParamDaysOfWeekGetter.getDaysOfWeek(scheduleParamsRequest[0]) == ScheduleParamDaysOfWeekGetter.getDaysOfWeek(senseDeviceResponse[0]) &&
                    ScheduleParamStartHourGetter.getStartHour(scheduleParamsRequest[0]) == ScheduleParamStartHourGetter.getStartHour(senseDeviceResponse[0]) &&
                    ScheduleParamStartMinuteGetter.getStartMinute(scheduleParamsRequest[0]) == ScheduleParamStartMinuteGetter.getStartMinute(senseDeviceResponse[0]) &&
                    ScheduleParamInvoker.getScheduleDisabled(scheduleParamsRequest[0]) == ScheduleParamInvoker.getScheduleDisabled(senseDeviceResponse[0]) &&
                    (scheduleParamsRequest.size != 2 || (ScheduleParamDaysOfWeekGetter.getDaysOfWeek(scheduleParamsRequest[1]) == ScheduleParamDaysOfWeekGetter.getDaysOfWeek(senseDeviceResponse[1]) &&
                            ScheduleParamStartHourGetter.getStartHour(scheduleParamsRequest[1]) == ScheduleParamStartHourGetter.getStartHour(senseDeviceResponse[1]) &&
                            ScheduleParamStartMinuteGetter.getStartMinute(scheduleParamsRequest[1]) == ScheduleParamStartMinuteGetter.getStartMinute(senseDeviceResponse[1]) &&
                            ScheduleParamInvoker.getScheduleDisabled(scheduleParamsRequest[1]) == ScheduleParamInvoker.getScheduleDisabled(senseDeviceResponse[1]))))


    /**
     * True only when both schedules share the same hour, the same minute and exactly the same
     * seven day flags; overlapping but different day sets pass.
     */
    fun isSameScheduleTimeSelected(): Boolean {
        val isSameHourTimeSelected = _schedule1HourTime.value == _schedule2HourTime.value
        val isSameMinutesTimeSelected = _schedule1MinutesTime.value == _schedule2MinutesTime.value
        val isAnyScheduledDaySelected = scheduledFirstWeekArray.map { it.isSelected }.toTypedArray().contentEquals(scheduledSecondWeekArray.map { it.isSelected }.toTypedArray())
        return isAnyScheduledDaySelected && isSameHourTimeSelected && isSameMinutesTimeSelected
    }

    /**
     * Applies only while schedule 2 is shown; with a single schedule it is always false and the
     * first-schedule check handles empty days.
     */
    fun noDaySelectedForBothTimes(): Boolean = if (_isSecondScheduleAddButtonClicked.value == true) {
        scheduledSecondWeekArray.none { it.isSelected } && scheduledFirstWeekArray.none { it.isSelected }
    } else {
        false
    }


    fun observeEnabledScheduledLockingContianer1(): LiveData<Int> = _enableScheduledLocking

    fun observeIsAdd2ScheduleButtonClicked(): LiveData<Boolean> = _isSecondScheduleAddButtonClicked

    fun observeIsHintTextVisible(): LiveData<Int> = _hintTextVisibility

    fun observeIsScheduledLockingEnabled(): LiveData<Boolean> = _enabledScheduledLockingToggle

    fun observeNextScheduledWeekDays(): LiveData<Int> = _enabledSecondScheduledWeekDays

    fun observeSaveScheduleLockEvent(): LiveData<Event<Boolean>> = _onSaveScheduledLock

    fun observeSchedule1CheckBoxFriChecked(): LiveData<Boolean> = _schedule1CheckBoxFriChecked

    fun observeSchedule1CheckBoxMonChecked(): LiveData<Boolean> = _schedule1CheckBoxMonChecked

    fun observeSchedule1CheckBoxSatChecked(): LiveData<Boolean> = _schedule1CheckBoxSatChecked

    fun observeSchedule1CheckBoxSunChecked(): LiveData<Boolean> = _schedule1CheckBoxSunChecked

    fun observeSchedule1CheckBoxThusChecked(): LiveData<Boolean> = _schedule1CheckBoxThusChecked

    fun observeSchedule1CheckBoxTueChecked(): LiveData<Boolean> = _schedule1CheckBoxTueChecked

    fun observeSchedule1CheckBoxWedChecked(): LiveData<Boolean> = _schedule1CheckBoxWedChecked

    fun observeSchedule1StartTimeText(): LiveData<Text> = _scheduleTimeText1

    fun observeSchedule2CheckBoxFriChecked(): LiveData<Boolean> = _schedule2CheckBoxFriChecked

    fun observeSchedule2CheckBoxMonChecked(): LiveData<Boolean> = _schedule2CheckBoxMonChecked

    fun observeSchedule2CheckBoxSatChecked(): LiveData<Boolean> = _schedule2CheckBoxSatChecked

    fun observeSchedule2CheckBoxSunChecked(): LiveData<Boolean> = _schedule2CheckBoxSunChecked

    fun observeSchedule2CheckBoxThusChecked(): LiveData<Boolean> = _schedule2CheckBoxThusChecked

    fun observeSchedule2CheckBoxTueChecked(): LiveData<Boolean> = _schedule2CheckBoxTueChecked

    fun observeSchedule2CheckBoxWedChecked(): LiveData<Boolean> = _schedule2CheckBoxWedChecked

    fun observeSchedule2StartTimeText(): LiveData<Text> = _scheduleTimeText2

    fun observeScheduleFirstSelectedDays(): LiveData<String> = scheduleFirstSelectedDays

    fun observeScheduleSecondSelectedDays(): LiveData<String> = scheduleSecondSelectedDays

    fun observeScheduleToggleChecked(): LiveData<Boolean> = _isScheduleToggleChecked

    fun observeSecondScheduleDisabled(): LiveData<Boolean> = _isSecondScheduleDisabled

    fun observeShowTimePickerDialogFirstScheduleEvent(): LiveData<Event<TimePickerParams>> = _showTimePickerDialogForSchedule1

    fun observeShowTimePickerDialogSecondScheduleEvent(): LiveData<Event<TimePickerParams>> = _showTimePickerDialogForSchedule2

    /**
     * Records analytics for a first-time enable (toggle on, nothing saved before) or for
     * disabling, then always emits the save event and returns true.
     */
    fun onBackPressed(): Boolean {
        if (_isScheduleToggleChecked.value != null && _isScheduleToggleChecked.value == true) {
            if (scheduleParams.isEmpty()) {
                scheduleLockingAnalytics.trackScheduleLockingEventWithBundleData(senseDevice, R.string.schedule_locking_enabled_first_time)
            }
        }

        if (_isScheduleToggleChecked.value == false) {
            scheduleLockingAnalytics.trackScheduleLockingEventWithBundleData(senseDevice, R.string.action_scheduled_locking_disabled)
        }
        onSaveScheduledEvent()
        return true
    }

    /**
     * Hides schedule 2 and resets its time to 22:00 and its days to none. It also sets the removed
     * flag to 1 so the change check and the saved disabled flag reflect the removal.
     */
    fun onRemoveSecondScheduleClick() {
        _enabledSecondScheduledWeekDays.value = View.GONE
        _isSecondScheduleAddButtonClicked.value = false
        _hideAddLockTimeBtn.value = View.VISIBLE
        _scheduleTimeText2.value = Text(messageBlock = { DefaultScheduleLockingTimeInvoker.getDefaultScheduleLockingTime(it) })
        scheduleSecondSelectedDays.value = ""
        _isSecondScheduleDisabled.value = true
        _schedule2HourTime.value = 22
        _schedule2MinutesTime.value = 0
        _isSecondScheduleRemoved.value = 1
        setSecondScheduleCheckBox(arrayOf(false, false, false, false, false, false, false))
    }

    /**
     * Each save is wrapped in a new Event so observers can tell a fresh request from a value
     * LiveData re-delivers.
     */
    fun onSaveScheduledEvent() {
        _onSaveScheduledLock.value = Event(true)
    }

    /**
     * The picker opens at the current local time, not at the stored schedule time.
     */
    fun onScheduleTime1Clicked() {
        val defaultScheduledTime = LocalDateTime.now()
        val scheduleTimePickerParams = TimePickerParams(defaultScheduledTime, 1, TimeType.START_TIME)
        _showTimePickerDialogForSchedule1.value = Event(scheduleTimePickerParams)
    }

    fun onScheduleTime2Clicked() {
        val defaultScheduledTime = LocalDateTime.now()
        val scheduleTimePickerParams = TimePickerParams(defaultScheduledTime, 1, TimeType.START_TIME)
        _showTimePickerDialogForSchedule2.value = Event(scheduleTimePickerParams)
    }

    override fun onStart() {
        super.onStart()
        setTitle(Text(messageBlock = { it.getString(R.string.scheduled_locking) }))
    }

    /**
     * Loads the saved params, with an empty list as the fallback. The schedule counts as active
     * only when the first entry exists and its disabled value is 0; otherwise the form resets to
     * its defaults.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        scheduleParams = senseDevice.getScheduleLockParam(emptyList())
        if (scheduleParams.isNullOrEmpty() || ScheduleParamInvoker.getScheduleDisabled(scheduleParams[0]) != 0) {
            hasUserSetASchedule = false
            scheduleLockingEnabled(false)
        } else {
            hasUserSetASchedule = true
            setScheduleLockingUI()
        }
    }

    /**
     * Entry point for saving. With the toggle on, the field validation decides. With it off or
     * unset, a save is emitted only when the stored first schedule is not already disabled, and
     * the return value is true whenever something was shown or emitted.
     */
    fun saveScheduleValidation(): Boolean {
        return when (_isScheduleToggleChecked.value) {
            true -> {
                validateScheduledLockingFields()
            }
            else -> {
                if (checkDisabledValidation()) {
                    onBackPressed()
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Always sends two entries, numbered 1 and 2. Entry 1 is disabled when the flag is false and
     * sends no days when the toggle is off. Entry 2 carries the stored second time and its
     * disabled flag.
     */
    fun saveScheduledLocking(senseDevice: SenseDevice, isScheduledLockingEnabled: Boolean) {
        val scheduledLockingFirst = EmptyScheduleParamFactory.createScheduleParam()
        ScheduleParamScheduleNumSetter.setScheduleNum(scheduledLockingFirst, 1)
        // Without a value, the hour falls back to 23 here and to 22 for the second entry; init
        // sets both to 22, so these apply only if the LiveData were cleared.
        ScheduleParamStartHourSetter.setStartHour(scheduledLockingFirst, _schedule1HourTime.value ?: 23)
        ScheduleParamStartMinuteSetter.setStartMinute(scheduledLockingFirst, _schedule1MinutesTime.value ?: 0)
        ScheduleParamDisabledSetter.setDisabled(scheduledLockingFirst, if (!isScheduledLockingEnabled) 1 else 0)
        ScheduleParamDaysSetter.setDays(scheduledLockingFirst, if (_isScheduleToggleChecked.value == true) daysOfWeekSchedule1 else arrayOf())

        val scheduleParamsArray: ArrayList<ScheduleParam> = ArrayList<ScheduleParam>()

        scheduleParamsArray.add(scheduledLockingFirst)

        val isAnyDaySelectedForSecondSchedule = scheduledSecondWeekArray.any { it.isSelected }

        val scheduledLockingSecond = EmptyScheduleParamFactory.createScheduleParam()
        ScheduleParamScheduleNumSetter.setScheduleNum(scheduledLockingSecond, 2)
        ScheduleParamStartHourSetter.setStartHour(scheduledLockingSecond, _schedule2HourTime.value ?: 22)
        ScheduleParamStartMinuteSetter.setStartMinute(scheduledLockingSecond, _schedule2MinutesTime.value ?: 0)

        // Both branches add the second entry; the only difference is whether its days are the
        // ticked array or an empty array.
        if (isAnyDaySelectedForSecondSchedule) {
            ScheduleParamDisabledSetter.setDisabled(scheduledLockingSecond, if (_isSecondScheduleDisabled.value == true) 1 else 0)
            ScheduleParamDaysSetter.setDays(scheduledLockingSecond, daysOfWeekSchedule2)
            scheduleParamsArray.add(scheduledLockingSecond)
        } else {
            ScheduleParamDaysSetter.setDays(scheduledLockingSecond, arrayOf())
            ScheduleParamDisabledSetter.setDisabled(scheduledLockingSecond, if (_isSecondScheduleDisabled.value == true) 1 else 0)
            scheduleParamsArray.add(scheduledLockingSecond)
        }

        val scheduleLock = ScheduleLockingAttributes(ScheduleLock(2, scheduleParamsArray))


        val scheduleLockingRequestBody = ScheduledLockingRequestBody(scheduleLock)
        updateScheduledLocking(senseDevice, scheduleLockingRequestBody)
    }

    /**
     * Switches the form between enabled and disabled. Enabling shows the first schedule and
     * republishes both day summaries. Disabling hides everything, marks both schedules disabled,
     * and resets the days to all-on for schedule 1 and none for schedule 2.
     */
    fun scheduleLockingEnabled(enabled: Boolean) {
        if (enabled) {
            _hideAddLockTimeBtn.value = View.VISIBLE
            _hintTextVisibility.value = View.GONE
            _enableScheduledLocking.value = View.VISIBLE
            _isScheduleToggleChecked.value = true
            // A freshly enabled schedule shows the default time text, while a loaded one keeps the
            // text set by setScheduleLockingUI.
            if (!hasUserSetASchedule) {
                _scheduleTimeText1.value = Text(messageBlock = { DefaultScheduleLockingTimeInvoker.getDefaultScheduleLockingTime(it) })
            }
            scheduleFirstSelectedDays.value = getDays(scheduledFirstWeekArray)
            scheduleSecondSelectedDays.value = getDays(scheduledSecondWeekArray)
            _isFirstScheduleDisabled.value = 0
        } else {
            // Clearing the flag here means a later re-enable shows the default time text rather
            // than the loaded one.
            hasUserSetASchedule = false
            _hideAddLockTimeBtn.value = View.GONE
            _isSecondScheduleAddButtonClicked.value = false
            _hintTextVisibility.value = View.VISIBLE
            _enabledSecondScheduledWeekDays.value = View.GONE
            _enableScheduledLocking.value = View.GONE
            _isScheduleToggleChecked.value = false
            _isSecondScheduleDisabled.value = true
            _isFirstScheduleDisabled.value = 1
            _scheduleTimeText1.value = Text(messageBlock = { DefaultScheduleLockingTimeInvoker.getDefaultScheduleLockingTime(it) })
            _scheduleTimeText2.value = Text(messageBlock = { DefaultScheduleLockingTimeInvoker.getDefaultScheduleLockingTime(it) })
            // The days reset, but the stored hour and minute values do not.
            setFirstScheduleScheckBox(arrayOf(true, true, true, true, true, true, true))
            setSecondScheduleCheckBox(arrayOf(false, false, false, false, false, false, false))
        }
    }

    /**
     * Stores the value used for comparisons and the request; the displayed text changes only
     * through updateScheduledTime1, so both need to be called.
     */
    fun setFirstScheduleHourTime(schedule1Time: Int) {
        _schedule1HourTime.value = schedule1Time
    }

    fun setFirstScheduleMinuteTime(schedule1MinuteTime: Int) {
        _schedule1MinutesTime.value = schedule1MinuteTime
    }

    /**
     * Each day setter updates the RecurringDay entry, refreshes the summary string, mirrors the
     * flag into the Boolean array via setDay, and finally publishes the checkbox state.
     */
    fun setSchedule1CheckBoxFriChecked(isFridaySelected: Boolean) {
        scheduledFirstWeekArray[5].isSelected = isFridaySelected
        scheduleFirstSelectedDays.value = getDays(scheduledFirstWeekArray)
        setDay(DayOfWeek.FRIDAY, isFridaySelected, "0")
        _schedule1CheckBoxFriChecked.value = isFridaySelected
    }

    fun setSchedule1CheckBoxSunChecked(isSundaySelected: Boolean) {
        scheduledFirstWeekArray[0].isSelected = isSundaySelected
        scheduleFirstSelectedDays.value = getDays(scheduledFirstWeekArray)
        setDay(DayOfWeek.SUNDAY, isSundaySelected, "0")
        _schedule1CheckBoxSunChecked.value = isSundaySelected
    }

    fun setSchedule1CheckBoxMonChecked(isMondaySelected: Boolean) {
        scheduledFirstWeekArray[1].isSelected = isMondaySelected
        scheduleFirstSelectedDays.value = getDays(scheduledFirstWeekArray)
        setDay(DayOfWeek.MONDAY, isMondaySelected, "0")
        _schedule1CheckBoxMonChecked.value = isMondaySelected
    }

    fun setSchedule1CheckBoxTueChecked(isTuesDaySelected: Boolean) {
        scheduledFirstWeekArray[2].isSelected = isTuesDaySelected
        scheduleFirstSelectedDays.value = getDays(scheduledFirstWeekArray)
        setDay(DayOfWeek.TUESDAY, isTuesDaySelected, "0")
        _schedule1CheckBoxTueChecked.value = isTuesDaySelected
    }

    fun setSchedule1CheckBoxWedChecked(isWednesdaySelected: Boolean) {
        scheduledFirstWeekArray[3].isSelected = isWednesdaySelected
        scheduleFirstSelectedDays.value = getDays(scheduledFirstWeekArray)
        setDay(DayOfWeek.WEDNESDAY, isWednesdaySelected, "0")
        _schedule1CheckBoxWedChecked.value = isWednesdaySelected
    }

    fun setSchedule1CheckBoxThusChecked(isThursdaySelected: Boolean) {
        scheduledFirstWeekArray[4].isSelected = isThursdaySelected
        scheduleFirstSelectedDays.value = getDays(scheduledFirstWeekArray)
        setDay(DayOfWeek.THURSDAY, isThursdaySelected, "0")
        _schedule1CheckBoxThusChecked.value = isThursdaySelected
    }

    fun setSchedule1CheckBoxSatChecked(isSaturdaySelected: Boolean) {
        scheduledFirstWeekArray[6].isSelected = isSaturdaySelected
        scheduleFirstSelectedDays.value = getDays(scheduledFirstWeekArray)
        setDay(DayOfWeek.SATURDAY, isSaturdaySelected, "0")
        _schedule1CheckBoxSatChecked.value = isSaturdaySelected
    }


    /**
     * Same steps as the schedule-1 setters, applied to the second RecurringDay list and
     * daysOfWeekSchedule2.
     */
    fun setSchedule2CheckBoxFriChecked(isFriSelected2: Boolean) {
        scheduledSecondWeekArray[5].isSelected = isFriSelected2
        scheduleSecondSelectedDays.value = getDays(scheduledSecondWeekArray)
        setDay(DayOfWeek.FRIDAY, isFriSelected2, "1")
        _schedule2CheckBoxFriChecked.value = isFriSelected2
    }

    fun setSchedule2CheckBoxSunChecked(isSundaySelected2: Boolean) {
        scheduledSecondWeekArray[0].isSelected = isSundaySelected2
        scheduleSecondSelectedDays.value = getDays(scheduledSecondWeekArray)
        setDay(DayOfWeek.SUNDAY, isSundaySelected2, "1")
        _schedule2CheckBoxSunChecked.value = isSundaySelected2
    }

    fun setSchedule2CheckBoxMonChecked(isMonSelected2: Boolean) {
        scheduledSecondWeekArray[1].isSelected = isMonSelected2
        scheduleSecondSelectedDays.value = getDays(scheduledSecondWeekArray)
        setDay(DayOfWeek.MONDAY, isMonSelected2, "1")
        _schedule2CheckBoxMonChecked.value = isMonSelected2
    }

    fun setSchedule2CheckBoxTueChecked(isTueSelected2: Boolean) {
        scheduledSecondWeekArray[2].isSelected = isTueSelected2
        scheduleSecondSelectedDays.value = getDays(scheduledSecondWeekArray)
        setDay(DayOfWeek.TUESDAY, isTueSelected2, "1")
        _schedule2CheckBoxTueChecked.value = isTueSelected2
    }

    fun setSchedule2CheckBoxWedChecked(isWedSelected2: Boolean) {
        scheduledSecondWeekArray[3].isSelected = isWedSelected2
        scheduleSecondSelectedDays.value = getDays(scheduledSecondWeekArray)
        setDay(DayOfWeek.WEDNESDAY, isWedSelected2, "1")
        _schedule2CheckBoxWedChecked.value = isWedSelected2
    }

    fun setSchedule2CheckBoxThusChecked(isThusSelected2: Boolean) {
        scheduledSecondWeekArray[4].isSelected = isThusSelected2
        scheduleSecondSelectedDays.value = getDays(scheduledSecondWeekArray)
        setDay(DayOfWeek.THURSDAY, isThusSelected2, "1")
        _schedule2CheckBoxThusChecked.value = isThusSelected2
    }

    fun setSchedule2CheckBoxSatChecked(isSatSelected2: Boolean) {
        scheduledSecondWeekArray[6].isSelected = isSatSelected2
        scheduleSecondSelectedDays.value = getDays(scheduledSecondWeekArray)
        setDay(DayOfWeek.SATURDAY, isSatSelected2, "1")
        _schedule2CheckBoxSatChecked.value = isSatSelected2
    }

    fun setSecondScheduleHourTime(schedule2HourTime: Int) {
        _schedule2HourTime.value = schedule2HourTime
    }

    fun setSecondScheduleMinuteTime(schedule2MinuteTime: Int) {
        _schedule2MinutesTime.value = schedule2MinuteTime
    }

    /**
     * Clicking the dialog's button pops the screen, so this is used when the save flow ends in
     * failure.
     */
    fun showErrorDialog(errorMessage: Text) {
        sendShowErrorEvent(ShowErrorParams(Text(messageBlock = { it.getString(R.string.generic_error) }),
                errorMessage,
                DialogInterface.OnClickListener { _, _ -> sendPopFragmentEvent() }))
    }

    /**
     * This variant has no click listener, so the user stays on the screen to correct the
     * validation error.
     */
    fun showErrorPopUp(errorText: Text) {
        sendShowErrorEvent(ShowErrorParams(title = Text(messageBlock = { it.getString(R.string.generic_error) }),
                message = errorText))
    }

    /**
     * Shows schedule 2 with the default time text and marks it active. Its stored time and day
     * flags are left as they are, so earlier values still apply until changed.
     */
    fun showNextScheduledWeekDays() {
        _hintTextVisibility.value = View.GONE
        _enabledSecondScheduledWeekDays.value = View.VISIBLE
        _enableScheduledLocking.value = View.VISIBLE
        _hideAddLockTimeBtn.value = View.GONE
        _scheduleTimeText2.value = Text(messageBlock = { DefaultScheduleLockingTimeInvoker.getDefaultScheduleLockingTime(it) })
        _isSecondScheduleAddButtonClicked.value = true
        _isSecondScheduleDisabled.value = false
    }

    /**
     * Updates only the displayed text; the stored hour and minute come from
     * setFirstScheduleHourTime and setFirstScheduleMinuteTime.
     */
    fun updateScheduledTime1(hours: Int, minutes: Int) {
        _scheduleTimeText1.value = Text(messageBlock = {
            buildTimeTextIn24HrTimeFormat(it, hours, minutes)
        })
    }

    /**
     * Display-only, like updateScheduledTime1; setSecondScheduleHourTime and
     * setSecondScheduleMinuteTime store the values that are compared and sent.
     */
    fun updateScheduledTime2(hours: Int, minutes: Int) {
        _scheduleTimeText2.value = Text(messageBlock = {
            buildTimeTextIn24HrTimeFormat(it, hours, minutes)
        })
    }
}
