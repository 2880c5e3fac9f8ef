/*
 * Drives a screen for editing an access code's schedule, which can be one of three modes: always
 * allowed, recurring (one weekly window plus an optional second one), or temporary (a start and
 * end date-time). The view calls the public on… and set… methods. These methods edit the three
 * shared schedule models passed in the constructor and push display state through LiveData fields
 * that the view observes. Picker dialogs are requested as events, and the chosen values come back
 * through updateScheduleDate and updateScheduleTime, where scheduleId 1 and 2 select a recurring
 * schedule and 3 selects the temporary one. onSaveClick checks the chosen mode, records the
 * resulting updates in scheduleUpdateList and returns them to the previous screen in a result
 * bundle.
 */
package com.telmetia.leopard.view_model.access_codes

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.FridayFactory
import app.reflect.MondayFactory
import app.reflect.RecurringScheduleReader
import app.reflect.RecurringScheduleUpdater
import app.reflect.SaturdayFactory
import app.reflect.SundayFactory
import app.reflect.SystemTimeFormatter
import app.reflect.TemporaryScheduleAdder
import app.reflect.TemporaryScheduleReader
import app.reflect.ThursdayFactory
import app.reflect.TuesdayFactory
import app.reflect.WednesdayFactory

import app.logging.core.Logger

import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.generic.PopFragmentResultParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.schedulelock.DatePickerParams
import com.telmetia.leopard.model.schedulelock.DateType
import com.telmetia.leopard.model.schedulelock.RecurringDay
import com.telmetia.leopard.model.schedulelock.RecurringSchedule
import com.telmetia.leopard.model.schedulelock.RecurringScheduleUpdate
import com.telmetia.leopard.model.schedulelock.RecurringScheduleValidationException
import com.telmetia.leopard.model.schedulelock.ScheduleTime
import com.telmetia.leopard.model.schedulelock.ScheduleType
import com.telmetia.leopard.model.schedulelock.ScheduleUpdateList
import com.telmetia.leopard.model.schedulelock.TemporarySchedule
import com.telmetia.leopard.model.schedulelock.TemporaryScheduleUpdate
import com.telmetia.leopard.model.schedulelock.TimePickerParams
import com.telmetia.leopard.model.schedulelock.TimeType
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Locale
import java.util.NoSuchElementException

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

/**
 * The three schedule models are mutable objects that this class writes into directly on every mode
 * change, checkbox toggle and picker answer, so the values seen at save time are whatever the
 * screen last set. scheduleUpdateList collects updates through RecurringScheduleUpdater and
 * TemporaryScheduleAdder and is read back with the matching readers just before the screen closes.
 */
class AccessCodeScheduleViewModelRefreshed(
    val device: SenseDevice,
    val recurringSchedule1: RecurringSchedule,
    val recurringSchedule2: RecurringSchedule,
    val temporarySchedule: TemporarySchedule,
    private val scheduleUpdateList: ScheduleUpdateList,
    private val validateRecurringScheduleUseCase: ValidateRecurringScheduleUseCase,
    private val validateTemporaryScheduleUseCase: ValidateTemporaryScheduleUseCase
) : BaseViewModel() {

    /**
     * Local Sunday-first mirror of recurringSchedule1's day selection, index 0 Sunday through 6
     * Saturday. The schedule 1 checkbox setters write the same index here, and getDays turns it
     * into the selected-days summary. Every entry starts unselected until updateSchedule1Days
     * copies the model's days in.
     */
    private var schedule1DaysArray: ArrayList<RecurringDay> = arrayListOf(
        SundayFactory.createSunday(false),
        MondayFactory.createMonday(false),
        TuesdayFactory.createTuesday(false),
        WednesdayFactory.createWednesday(false),
        ThursdayFactory.createThursday(false),
        FridayFactory.createFriday(false),
        SaturdayFactory.createSaturday(false),
    )

    /**
     * Same Sunday-first mirror for recurringSchedule2, kept in step by the schedule 2 checkbox
     * setters and read by getDays for schedule2SelectedDays.
     */
    private var schedule2DaysArray: ArrayList<RecurringDay> = arrayListOf(
        SundayFactory.createSunday(false),
        MondayFactory.createMonday(false),
        TuesdayFactory.createTuesday(false),
        WednesdayFactory.createWednesday(false),
        ThursdayFactory.createThursday(false),
        FridayFactory.createFriday(false),
        SaturdayFactory.createSaturday(false),
    )

    /**
     * Radio state for the three modes. Each branch of onScheduleSelected sets all three, one true
     * and the other two false.
     */
    private val _alwaysScheduleChecked = MutableLiveData<Boolean>()
    private val _recurringScheduleChecked = MutableLiveData<Boolean>()
    private val _temporaryScheduleChecked = MutableLiveData<Boolean>()
    /**
     * Visibility fields hold View constants, VISIBLE or GONE, which the view applies as they are.
     */
    private val _addNewScheduleButtonVisibility = MutableLiveData<Int>()
    private val _newScheduleLayoutVisibility = MutableLiveData<Int>()
    private val _recurringScheduleLayoutVisibility = MutableLiveData<Int>()
    private val _temporaryScheduleLayoutVisibility = MutableLiveData<Int>()
    private val _temporaryScheduleOptionVisibility = MutableLiveData<Int>()
    private val _showTimePickerDialogEvent = MutableLiveData<Event<TimePickerParams>>()
    /**
     * Time texts carry a block that formats with a Context, so the text is produced in the system
     * time format only when the view renders it.
     */
    private val _schedule1StartTimeText = MutableLiveData<Text>()
    private val _schedule1EndTimeText = MutableLiveData<Text>()
    private val _schedule2StartTimeText = MutableLiveData<Text>()
    private val _schedule2EndTimeText = MutableLiveData<Text>()
    private val _showDatePickerDialogEvent = MutableLiveData<Event<DatePickerParams>>()
    /**
     * Temporary schedule display parts: short weekday name, long date and time of day, for both
     * start and end.
     */
    private val _startDayOfWeekText = MutableLiveData<Text>()
    private val _startDateText = MutableLiveData<Text>()
    private val _endDayOfWeekText = MutableLiveData<Text>()
    private val _endDateText = MutableLiveData<Text>()
    private val _startTimeText = MutableLiveData<Text>()
    private val _endTimeText = MutableLiveData<Text>()
    /**
     * Comma-separated day summaries built by getDays from the two day arrays.
     */
    private val schedule1SelectedDays = MutableLiveData<String>()
    private val schedule2SelectedDays = MutableLiveData<String>()
    /**
     * Per-day checkbox state for each recurring schedule, set only through the matching
     * setSchedule… methods.
     */
    private val _schedule1CheckBoxSunChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxMonChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxTueChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxWedChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxThuChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxFriChecked = MutableLiveData<Boolean>()
    private val _schedule1CheckBoxSatChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxSunChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxMonChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxTueChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxWedChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxThuChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxFriChecked = MutableLiveData<Boolean>()
    private val _schedule2CheckBoxSatChecked = MutableLiveData<Boolean>()

    /**
     * Read-only views of the private fields for the view to observe.
     */
    fun observeAddNewScheduleButtonVisibility(): LiveData<Int> = _addNewScheduleButtonVisibility
    fun observeAlwaysScheduleChecked(): LiveData<Boolean> = _alwaysScheduleChecked
    fun observeEndDateText(): LiveData<Text> = _endDateText
    fun observeEndDayOfWeekText(): LiveData<Text> = _endDayOfWeekText
    fun observeEndTimeText(): LiveData<Text> = _endTimeText
    fun observeNewScheduleLayoutVisibility(): LiveData<Int> = _newScheduleLayoutVisibility
    fun observeRecurringScheduleChecked(): LiveData<Boolean> = _recurringScheduleChecked
    fun observeRecurringScheduleLayoutVisibility(): LiveData<Int> = _recurringScheduleLayoutVisibility
    fun observeSchedule1CheckBoxFriChecked(): LiveData<Boolean> = _schedule1CheckBoxFriChecked
    fun observeSchedule1CheckBoxMonChecked(): LiveData<Boolean> = _schedule1CheckBoxMonChecked
    fun observeSchedule1CheckBoxSatChecked(): LiveData<Boolean> = _schedule1CheckBoxSatChecked
    fun observeSchedule1CheckBoxSunChecked(): LiveData<Boolean> = _schedule1CheckBoxSunChecked
    fun observeSchedule1CheckBoxThuChecked(): LiveData<Boolean> = _schedule1CheckBoxThuChecked
    fun observeSchedule1CheckBoxTueChecked(): LiveData<Boolean> = _schedule1CheckBoxTueChecked
    fun observeSchedule1CheckBoxWedChecked(): LiveData<Boolean> = _schedule1CheckBoxWedChecked
    fun observeSchedule1EndTimeText(): LiveData<Text> = _schedule1EndTimeText
    fun observeSchedule1SelectedDays(): LiveData<String> = schedule1SelectedDays
    fun observeSchedule1StartTimeText(): LiveData<Text> = _schedule1StartTimeText
    fun observeSchedule2CheckBoxFriChecked(): LiveData<Boolean> = _schedule2CheckBoxFriChecked
    fun observeSchedule2CheckBoxMonChecked(): LiveData<Boolean> = _schedule2CheckBoxMonChecked
    fun observeSchedule2CheckBoxSatChecked(): LiveData<Boolean> = _schedule2CheckBoxSatChecked
    fun observeSchedule2CheckBoxSunChecked(): LiveData<Boolean> = _schedule2CheckBoxSunChecked
    fun observeSchedule2CheckBoxThuChecked(): LiveData<Boolean> = _schedule2CheckBoxThuChecked
    fun observeSchedule2CheckBoxTueChecked(): LiveData<Boolean> = _schedule2CheckBoxTueChecked
    fun observeSchedule2CheckBoxWedChecked(): LiveData<Boolean> = _schedule2CheckBoxWedChecked
    fun observeSchedule2EndTimeText(): LiveData<Text> = _schedule2EndTimeText
    fun observeSchedule2SelectedDays(): LiveData<String> = schedule2SelectedDays
    fun observeSchedule2StartTimeText(): LiveData<Text> = _schedule2StartTimeText
    fun observeShowDatePickerDialogEvent(): LiveData<Event<DatePickerParams>> = _showDatePickerDialogEvent
    fun observeShowTimePickerDialogEvent(): LiveData<Event<TimePickerParams>> = _showTimePickerDialogEvent
    fun observeStartDateText(): LiveData<Text> = _startDateText
    fun observeStartDayOfWeekText(): LiveData<Text> = _startDayOfWeekText
    fun observeStartTimeText(): LiveData<Text> = _startTimeText
    fun observeTemporaryScheduleChecked(): LiveData<Boolean> = _temporaryScheduleChecked
    fun observeTemporaryScheduleLayoutVisibility(): LiveData<Int> = _temporaryScheduleLayoutVisibility
    fun observeTemporaryScheduleOptionVisibility(): LiveData<Int> = _temporaryScheduleOptionVisibility

    /**
     * Before the second schedule's editor becomes visible, its start and end times are re-applied
     * through updateScheduleTime. This refreshes its texts, day checkboxes and summary from
     * recurringSchedule2's current values.
     */
    private fun addNewSchedule() {
        updateScheduleTime(2, TimeType.START_TIME, recurringSchedule2.startTime)
        updateScheduleTime(2, TimeType.END_TIME, recurringSchedule2.endTime)

        // make add new schedule button invisible
        _addNewScheduleButtonVisibility.value = View.GONE
        // make schedule2 layout visible
        _newScheduleLayoutVisibility.value = View.VISIBLE
    }

    fun onAddNewScheduleButtonClicked() {
        addNewSchedule()
    }

    /**
     * Clears the second recurring schedule in the model at once. Nothing is recorded in
     * scheduleUpdateList until a save.
     */
    fun onDeleteSchedule2ButtonClicked() {
        deleteSchedule2()
    }

    /**
     * Formats a recurring schedule time for display. Out-of-range values are logged and then
     * replaced, so the formatter gets a valid clock time: a start becomes 0 and 0, and an end
     * becomes 23 and 59. For example, hour 24 on an END_TIME renders as 23:59.
     */
    private fun buildTimeTextIn24HrTimeFormat(
        context: Context,
        scheduleTime: ScheduleTime,
        timeType: TimeType
    ): String {
        var hour = scheduleTime.hour
        var minute = scheduleTime.minute

        // ensure valid values before attempting to format
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
            val message = "Invalid time value"
            ExceptionHandlerUtility.logException(
                IllegalArgumentException(message),
                "Time conversion",
                "buildTimeTextIn24HrTimeFormat",
                null
            )

            // set to known default values
            hour = if (timeType == TimeType.START_TIME) 0 else 23
            minute = if (timeType == TimeType.START_TIME) 0 else 59
        }

        // The string is built from the raw ints with a colon, for example 7 and 30 give "7:30",
        // and is passed with the "HH:mm" pattern to SystemTimeFormatter, which returns the
        // displayed text.
        return SystemTimeFormatter.format24HrTimeInSystemFormat(
            context,
            "$hour:$minute",
            "HH:mm"
        )
    }

    /**
     * Formats the time part of a temporary schedule date-time. Unlike the ScheduleTime overload,
     * it only logs out-of-range values and formats them unchanged.
     */
    private fun buildTimeTextIn24HrTimeFormat(
        context: Context,
        localTime: LocalDateTime
    ): String {
        val hour = localTime.hour
        val minute = localTime.minute

        // log invalid values before attempting to format
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
            val message = "Invalid time value"
            ExceptionHandlerUtility.logException(
                IllegalArgumentException(message),
                "Time conversion",
                "buildTimeTextIn24HrTimeFormat",
                null
            )
        }

        return SystemTimeFormatter.format24HrTimeInSystemFormat(
            context,
            "$hour:$minute",
            "HH:mm"
        )
    }

    /**
     * Deletes schedule2.
     */
    private fun deleteSchedule2() {
        // Empties the model first, then re-renders schedule 2's times, day checkboxes and summary
        // from whatever recurringSchedule2 holds after clearing.
        recurringSchedule2.schedule(RxOptional.empty())
        updateScheduleTime(2, TimeType.START_TIME, recurringSchedule2.startTime)
        updateScheduleTime(2, TimeType.END_TIME, recurringSchedule2.endTime)

        // make add new schedule button visible
        _addNewScheduleButtonVisibility.value = View.VISIBLE
        // make schedule2 layout invisible
        _newScheduleLayoutVisibility.value = View.GONE
    }

    /**
     * Joins the day text of each selected entry, in array order, with ", " between them. For
     * example, with Monday and Friday selected the result is Monday's text, then ", ", then
     * Friday's text. The result is an empty string when no day is selected.
     */
    private fun getDays(recurringArray: ArrayList<RecurringDay>): String {
        val daysStringBuilder = StringBuilder()

        for (day in recurringArray) {
            if (day.isSelected) {
                var dayText = day.day
                // The separator is added only once something has been appended, so the first
                // selected day has no leading comma.
                if (daysStringBuilder.isNotEmpty()) {
                    dayText = ", ${dayText}"
                }

                daysStringBuilder.append(dayText)
            }
        }

        return daysStringBuilder.toString()
    }

    /**
     * Validates recurringSchedule2 and either saves recurringSchedule2 if valid or skips it and uses recurringSchedule1.
     *
     * @param schedule1 The representation of recurringSchedule1 in an RxOptional wrapper.
     */
    private fun recurringSchedule2ValidationRx(schedule1: RxOptional<AccessCode.Schedule>): Single<RxOptional<AccessCode.Schedule>> {
        // Decides what saving does with the second recurring schedule. When it has no updated
        // schedule, update 2 is recorded as null and the chain ends empty, so switchIfEmpty emits
        // schedule1 instead. When it has one, it is validated and updateSchedule2Value records the
        // result, and a validation failure fails the whole Single. The emitted value only lets
        // validateAndSaveRecurringSchedule continue, and that method's subscriber does not read
        // it.
        return recurringSchedule2.updatedSchedule
            .ifNotPresent { // if recurringSchedule2 has no value, make call to remove schedule from list and return recurringSchedule1
                RecurringScheduleUpdater.addRecurringScheduleUpdate(
                    scheduleUpdateList,
                    RecurringScheduleUpdate(2, null)
                )
            }
            .flatMap { // if recurringSchedule2 has a value, validate recurringSchedule2 and update schedule list accordingly
                // doOnSuccess runs only after validation passes, so a schedule 2 that fails
                // validation is never written to scheduleUpdateList.
                return@flatMap validateRecurringScheduleUseCase.invoke(recurringSchedule2).doOnSuccess(this::updateSchedule2Value)
                    .toMaybe()
            }
            .switchIfEmpty(Maybe.just(schedule1)) // if we don't save recurringSchedule2 because it has no new data, return recurringSchedule1
            .toSingle()
    }

    fun onEndDateScheduleClicked() {
        // No picker is requested while the end date is null. populateTemporarySchedule sets both
        // dates when temporary mode is selected, and the always and recurring modes clear them
        // again.
        val temporaryScheduleEndDate = temporarySchedule.endDate
        if (temporaryScheduleEndDate != null) {
            _showDatePickerDialogEvent.value = Event(
                DatePickerParams(
                    dateType = DateType.END_DATE,
                    currentDate = temporaryScheduleEndDate
                )
            )
        }
    }

    /**
     * Routes the save to the handler for the mode the view reports. The always mode saves without
     * checks, and the other two close the screen only after their validation succeeds.
     */
    fun onSaveClick(scheduleType: ScheduleType) {
        when (scheduleType) {
            ScheduleType.ALWAYS -> saveAlwaysSchedule()
            ScheduleType.RECURRING -> validateAndSaveRecurringSchedule()
            ScheduleType.TEMPORARY -> validateAndSaveTemporarySchedule()
        }
    }

    /**
     * Sets recurringSchedule1 to the default and clears recurringSchedule2 and the temporarySchedule.
     */
    private fun saveAlwaysSchedule() {
        // Always mode is saved as schedule 1 allowing all days and all hours, with schedule 2 and
        // the temporary window removed. The current models are not consulted.
        RecurringScheduleUpdater.addRecurringScheduleUpdate(
            scheduleUpdateList,
            RecurringScheduleUpdate(1, AccessCode.Schedule.getAllDayAllDaysSchedule())
        )
        RecurringScheduleUpdater.addRecurringScheduleUpdate(
            scheduleUpdateList,
            RecurringScheduleUpdate(2, null)
        )
        TemporaryScheduleAdder.addTemporaryScheduleUpdate(
            scheduleUpdateList,
            TemporaryScheduleUpdate(null, null)
        )

        // pass updates to previous screens
        val recurringScheduleUpdateList =
            RecurringScheduleReader.getRecurringScheduleUpdateList(scheduleUpdateList)
        // The readers turn the accumulated updates into the two lists placed in the result bundle.
        val temporaryScheduleUpdateList =
            TemporaryScheduleReader.getTemporaryScheduleUpdateList(scheduleUpdateList)
        popFragmentWithResult(recurringScheduleUpdateList, temporaryScheduleUpdateList)
    }

    /**
     * Each time picker opens at the current time, not at the schedule's stored time. scheduleId
     * tells updateScheduleTime which schedule the chosen time belongs to.
     */
    fun onSchedule1EndTimeTextViewClicked() {
        _showTimePickerDialogEvent.value = Event(
            TimePickerParams(
                defaultDate = LocalDateTime.now(),
                scheduleId = 1,
                timeType = TimeType.END_TIME
            )
        )
    }

    fun onSchedule1StartTimeTextViewClicked() {
        _showTimePickerDialogEvent.value = Event(
            TimePickerParams(
                defaultDate = LocalDateTime.now(),
                scheduleId = 1,
                timeType = TimeType.START_TIME
            )
        )
    }

    /**
     * scheduleId 2 routes the chosen time to recurringSchedule2 and its texts.
     */
    fun onSchedule2EndTimeTextViewClicked() {
        _showTimePickerDialogEvent.value = Event(
            TimePickerParams(
                defaultDate = LocalDateTime.now(),
                scheduleId = 2,
                timeType = TimeType.END_TIME
            )
        )
    }

    fun onSchedule2StartTimeTextViewClicked() {
        _showTimePickerDialogEvent.value = Event(
            TimePickerParams(
                defaultDate = LocalDateTime.now(),
                scheduleId = 2,
                timeType = TimeType.START_TIME
            )
        )
    }

    /**
     * Updates layout visibility, checked state and schedules for the selected schedule type.
     */
    fun onScheduleSelected(scheduleType: ScheduleType) {
        // Each branch sets all three checked flags and the four layout visibilities; the recurring
        // branch sets the second-schedule layout through addNewSchedule or deleteSchedule2. The
        // temporary option's visibility is not touched here.
        when (scheduleType) {
            // Choosing always wipes both recurring schedules and the temporary dates in the shared
            // models right away. Switching to another mode afterwards therefore starts from empty
            // schedules or default dates, not from the earlier edits.
            ScheduleType.ALWAYS -> {
                // hide recurringScheduleLayout
                _recurringScheduleLayoutVisibility.value = View.GONE
                // hide temporaryScheduleLayout
                _temporaryScheduleLayoutVisibility.value = View.GONE

                // hide addNewScheduleButton
                _addNewScheduleButtonVisibility.value = View.GONE
                // make newScheduleLayout invisible
                _newScheduleLayoutVisibility.value = View.GONE

                // delete both recurringSchedules
                recurringSchedule1.schedule(RxOptional.empty())
                recurringSchedule2.schedule(RxOptional.empty())

                // clear temporaryScheduleTimes
                temporarySchedule.startDate = null
                temporarySchedule.endDate = null

                // mark always schedule as checked
                _alwaysScheduleChecked.value = true
                _recurringScheduleChecked.value = false
                _temporaryScheduleChecked.value = false
            }
            // Recurring mode drops the temporary dates and re-renders schedule 1 from its model.
            // It then shows or hides schedule 2's editor depending on whether recurringSchedule2
            // has an updated schedule.
            ScheduleType.RECURRING -> {
                // show recurringScheduleLayout
                _recurringScheduleLayoutVisibility.value = View.VISIBLE
                // hide temporaryScheduleLayout
                _temporaryScheduleLayoutVisibility.value = View.GONE

                // show addNewScheduleButton
                _addNewScheduleButtonVisibility.value = View.VISIBLE

                // clear temporaryScheduleTimes
                temporarySchedule.startDate = null
                temporarySchedule.endDate = null

                // Each time is passed back into updateScheduleTime and assigned to itself. This
                // refreshes the time texts and, through updateSchedule1Days, the day checkboxes
                // and summary.
                updateScheduleTime(1, TimeType.START_TIME, recurringSchedule1.startTime)
                updateScheduleTime(1, TimeType.END_TIME, recurringSchedule1.endTime)

                // Presence of an updated second schedule picks between showing its editor with the
                // stored values and clearing it with the add button shown.
                recurringSchedule2.updatedSchedule
                    .ifNotPresent { // hide newScheduleLayout
                        deleteSchedule2()
                    }
                    .ifPresent { // make newScheduleLayout visible
                        addNewSchedule()
                    }

                // mark recurring schedule as checked
                _recurringScheduleChecked.value = true
                _alwaysScheduleChecked.value = false
                _temporaryScheduleChecked.value = false
            }
            // Temporary mode clears both recurring schedules, then fills the dates, keeping any
            // existing ones and defaulting the missing ones.
            ScheduleType.TEMPORARY -> {
                // hide recurringScheduleLayout
                _recurringScheduleLayoutVisibility.value = View.GONE
                // hide newScheduleLayout
                _newScheduleLayoutVisibility.value = View.GONE
                // hide addNewScheduleButton
                _addNewScheduleButtonVisibility.value = View.GONE
                // make temporaryScheduleLayout visible
                _temporaryScheduleLayoutVisibility.value = View.VISIBLE

                // delete both recurringSchedules
                recurringSchedule1.schedule(RxOptional.empty())
                recurringSchedule2.schedule(RxOptional.empty())

                // populateTemporarySchedule also posts all six temporary texts, so the layout made
                // visible above is filled in.
                populateTemporarySchedule()

                _temporaryScheduleChecked.value = true
                _alwaysScheduleChecked.value = false
                _recurringScheduleChecked.value = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The title is set first. The mode is then derived from the current schedules and dates
        // through ScheduleType.getScheduleType and applied with onScheduleSelected, which builds
        // the initial display state.
        setTitle(Text(messageBlock = { context ->
            context.getString(R.string.access_code_schedule)
        }))
        // create values based on the present schedules
        onScheduleSelected(
            ScheduleType.getScheduleType(
                recurringSchedule1.updatedSchedule,
                recurringSchedule2.updatedSchedule,
                temporarySchedule.startDate,
                temporarySchedule.endDate
            )
        )

        // temporary schedules are not offered for sense locks
        if (device.isSenseLock()) {
            // This runs after onScheduleSelected, so for a sense lock the temporary option is
            // hidden even if the stored dates selected temporary mode above. For other devices
            // this field is never set here.
            _temporaryScheduleOptionVisibility.value = View.GONE
        }
    }

    /**
     * Opens the date picker at the stored start date. Does nothing while the start date is null.
     */
    fun onStartDateScheduleClicked() {
        val temporaryScheduleStartDate = temporarySchedule.startDate
        if (temporaryScheduleStartDate != null) {
            _showDatePickerDialogEvent.value = Event(
                DatePickerParams(
                    dateType = DateType.START_DATE,
                    currentDate = temporaryScheduleStartDate
                )
            )
        }
    }

    /**
     * Pops fragment off back stack, returning activity result with the provided parameters.
     *
     * @param recurringScheduleResults List of recurring schedule updates.
     * @param temporaryScheduleResults List of temporary schedule updates.
     */
    fun popFragmentWithResult(
        recurringScheduleResults: List<RecurringScheduleUpdate>,
        temporaryScheduleResults: List<TemporaryScheduleUpdate>
    ) {
        // putParcelableArrayList takes an ArrayList, so each list is copied into one. The
        // receiving screen must read the lists with these same two keys.
        val bundle = Bundle()
        bundle.putParcelableArrayList(
            "recurringScheduleUpdateList",
            ArrayList(recurringScheduleResults)
        )
        bundle.putParcelableArrayList(
            "temporaryScheduleUpdateList",
            ArrayList(temporaryScheduleResults)
        )
        // Request code 101, RESULT_OK and the tag "accessCodeEditSchedule" go with the bundle to
        // sendPopFragmentWithResultEvent.
        sendPopFragmentWithResultEvent(
            PopFragmentResultParams(
                101,
                Activity.RESULT_OK,
                bundle,
                "accessCodeEditSchedule"
            )
        )
    }

    /**
     * Populates the temporary schedule UI from the temporary schedule dates.
     */
    fun populateTemporarySchedule() {
        // Missing dates get defaults trimmed to the minute: the start is now and the end is one
        // week later. For example, 14:37:22 now gives a start at 14:37 today and an end at 14:37
        // seven days on. Existing dates are kept.
        if (temporarySchedule.startDate == null) {
            temporarySchedule.startDate = LocalDateTime.now().withSecond(0).withNano(0)
        }

        if (temporarySchedule.endDate == null) {
            temporarySchedule.endDate = LocalDateTime.now().plusWeeks(1).withSecond(0).withNano(0)
        }

        // The nested null checks unwrap the mutable properties into local values. Both were just
        // set above if they were missing.
        val startDate = temporarySchedule.startDate
        if (startDate != null) {
            val endDate = temporarySchedule.endDate
            if (endDate != null) {
                val startDayOfWeekText =
                    Text(startDate.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()))
                // ofPattern without a locale uses the default locale, so the month name is
                // localized. "MMMM dd, yyyy" gives the full month name, a two-digit day and the
                // year.
                val startDateText =
                    Text(startDate.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy")))
                // The time text is built lazily with the Context the view supplies when it
                // renders.
                val startTimeText = Text(messageBlock = { context ->
                    buildTimeTextIn24HrTimeFormat(context, startDate)
                })
                val endDayOfWeekText =
                    Text(endDate.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()))
                val endDateText =
                    Text(endDate.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy")))
                val endTimeText = Text(messageBlock = { context ->
                    buildTimeTextIn24HrTimeFormat(context, endDate)
                })

                _startDayOfWeekText.value = startDayOfWeekText
                _startDateText.value = startDateText
                _startTimeText.value = startTimeText
                _endDayOfWeekText.value = endDayOfWeekText
                _endDateText.value = endDateText
                _endTimeText.value = endTimeText
            }
        }
    }

    /**
     * Each day setter updates, in this order, the model, the local mirror at the day's
     * Sunday-first index (Friday is 5), the summary string and the checkbox state. The view calls
     * these on toggles, and updateSchedule1Days calls them to load the model.
     */
    fun setSchedule1CheckBoxFriChecked(isChecked: Boolean) {
        recurringSchedule1.setDay(DayOfWeek.FRIDAY, isChecked)
        // The index must match the day's position in schedule1DaysArray, or the summary would list
        // a different day than the model holds.
        schedule1DaysArray[5].isSelected = isChecked
        schedule1SelectedDays.value = getDays(schedule1DaysArray)
        _schedule1CheckBoxFriChecked.value = isChecked
    }

    fun setSchedule1CheckBoxMonChecked(isChecked: Boolean) {
        recurringSchedule1.setDay(DayOfWeek.MONDAY, isChecked)
        schedule1DaysArray[1].isSelected = isChecked
        schedule1SelectedDays.value = getDays(schedule1DaysArray)
        _schedule1CheckBoxMonChecked.value = isChecked
    }

    fun setSchedule1CheckBoxSatChecked(isChecked: Boolean) {
        recurringSchedule1.setDay(DayOfWeek.SATURDAY, isChecked)
        schedule1DaysArray[6].isSelected = isChecked
        schedule1SelectedDays.value = getDays(schedule1DaysArray)
        _schedule1CheckBoxSatChecked.value = isChecked
    }

    fun setSchedule1CheckBoxSunChecked(isChecked: Boolean) {
        recurringSchedule1.setDay(DayOfWeek.SUNDAY, isChecked)
        schedule1DaysArray[0].isSelected = isChecked
        schedule1SelectedDays.value = getDays(schedule1DaysArray)
        _schedule1CheckBoxSunChecked.value = isChecked
    }

    fun setSchedule1CheckBoxThuChecked(isChecked: Boolean) {
        recurringSchedule1.setDay(DayOfWeek.THURSDAY, isChecked)
        schedule1DaysArray[4].isSelected = isChecked
        schedule1SelectedDays.value = getDays(schedule1DaysArray)
        _schedule1CheckBoxThuChecked.value = isChecked
    }

    fun setSchedule1CheckBoxTueChecked(isChecked: Boolean) {
        recurringSchedule1.setDay(DayOfWeek.TUESDAY, isChecked)
        schedule1DaysArray[2].isSelected = isChecked
        schedule1SelectedDays.value = getDays(schedule1DaysArray)
        _schedule1CheckBoxTueChecked.value = isChecked
    }

    fun setSchedule1CheckBoxWedChecked(isChecked: Boolean) {
        recurringSchedule1.setDay(DayOfWeek.WEDNESDAY, isChecked)
        schedule1DaysArray[3].isSelected = isChecked
        schedule1SelectedDays.value = getDays(schedule1DaysArray)
        _schedule1CheckBoxWedChecked.value = isChecked
    }

    /**
     * The schedule 2 setters follow the same pattern against recurringSchedule2,
     * schedule2DaysArray and schedule2SelectedDays.
     */
    fun setSchedule2CheckBoxFriChecked(isChecked: Boolean) {
        recurringSchedule2.setDay(DayOfWeek.FRIDAY, isChecked)
        schedule2DaysArray[5].isSelected = isChecked
        schedule2SelectedDays.value = getDays(schedule2DaysArray)
        _schedule2CheckBoxFriChecked.value = isChecked
    }

    fun setSchedule2CheckBoxMonChecked(isChecked: Boolean) {
        recurringSchedule2.setDay(DayOfWeek.MONDAY, isChecked)
        schedule2DaysArray[1].isSelected = isChecked
        schedule2SelectedDays.value = getDays(schedule2DaysArray)
        _schedule2CheckBoxMonChecked.value = isChecked
    }

    fun setSchedule2CheckBoxSatChecked(isChecked: Boolean) {
        recurringSchedule2.setDay(DayOfWeek.SATURDAY, isChecked)
        schedule2DaysArray[6].isSelected = isChecked
        schedule2SelectedDays.value = getDays(schedule2DaysArray)
        _schedule2CheckBoxSatChecked.value = isChecked
    }

    fun setSchedule2CheckBoxSunChecked(isChecked: Boolean) {
        recurringSchedule2.setDay(DayOfWeek.SUNDAY, isChecked)
        schedule2DaysArray[0].isSelected = isChecked
        schedule2SelectedDays.value = getDays(schedule2DaysArray)
        _schedule2CheckBoxSunChecked.value = isChecked
    }

    fun setSchedule2CheckBoxThuChecked(isChecked: Boolean) {
        recurringSchedule2.setDay(DayOfWeek.THURSDAY, isChecked)
        schedule2DaysArray[4].isSelected = isChecked
        schedule2SelectedDays.value = getDays(schedule2DaysArray)
        _schedule2CheckBoxThuChecked.value = isChecked
    }

    fun setSchedule2CheckBoxTueChecked(isChecked: Boolean) {
        recurringSchedule2.setDay(DayOfWeek.TUESDAY, isChecked)
        schedule2DaysArray[2].isSelected = isChecked
        schedule2SelectedDays.value = getDays(schedule2DaysArray)
        _schedule2CheckBoxTueChecked.value = isChecked
    }

    fun setSchedule2CheckBoxWedChecked(isChecked: Boolean) {
        recurringSchedule2.setDay(DayOfWeek.WEDNESDAY, isChecked)
        schedule2DaysArray[3].isSelected = isChecked
        schedule2SelectedDays.value = getDays(schedule2DaysArray)
        _schedule2CheckBoxWedChecked.value = isChecked
    }

    /**
     * Updates the schedule date
     */
    fun updateScheduleDate(dateType: DateType, year: Int, month: Int, dayOfMonth: Int) {
        // Called with the date picker's answer. The month arrives zero-based and is shifted, so 0
        // becomes January and 11 becomes December. A month outside 0..11, or a day invalid for the
        // month, makes the threetenbp with-methods throw DateTimeException. The time of day is
        // kept, and nothing happens unless both dates are already set.
        val start = temporarySchedule.startDate
        if (start != null) {
            val end = temporarySchedule.endDate
            if (end != null) {
                if (dateType == DateType.START_DATE) {
                    temporarySchedule.startDate = start
                        .withYear(year)
                        .withMonth(month + 1)
                        .withDayOfMonth(dayOfMonth)

                    // The stored value is re-read for display. Only the weekday and date texts
                    // change here; the start time text stays as it was.
                    val startDate = temporarySchedule.startDate
                    if (startDate != null) {
                        val startDayText =
                            Text(startDate.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()))
                        val startDateText =
                            Text(startDate.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy")))

                        _startDayOfWeekText.value = startDayText
                        _startDateText.value = startDateText

                        // After a date is picked, a time picker is requested at the new date with
                        // scheduleId 3. The chosen time then flows back through updateScheduleTime
                        // into updateTemporaryScheduleDate.
                        _showTimePickerDialogEvent.value = Event(
                            TimePickerParams(
                                defaultDate = startDate,
                                scheduleId = 3,
                                timeType = TimeType.START_TIME
                            )
                        )
                    }
                } else {
                    // Changing the end date does not move the start, and the two are not compared
                    // here.
                    temporarySchedule.endDate = end
                        .withYear(year)
                        .withMonth(month + 1)
                        .withDayOfMonth(dayOfMonth)

                    val endDate = temporarySchedule.endDate
                    if (endDate != null) {
                        val endDayText =
                            Text(endDate.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()))
                        val endDateText =
                            Text(endDate.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy")))

                        _endDayOfWeekText.value = endDayText
                        _endDateText.value = endDateText

                        _showTimePickerDialogEvent.value = Event(
                            TimePickerParams(
                                defaultDate = endDate,
                                scheduleId = 3,
                                timeType = TimeType.END_TIME
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Updates the schedule time based on the said id.
     *
     * @param scheduleId The id associated with the selected schedule.
     * @param timeType The time type associated with the timepicker.
     * @param scheduleTime The time that is selected and must be displayed.
     */
    fun updateScheduleTime(scheduleId: Int, timeType: TimeType, scheduleTime: ScheduleTime) {
        // Ids outside 1..3 are ignored.
        when (scheduleId) {
            1 -> {
                // The time is stored and shown first, then the day checkboxes are reloaded from
                // the model, so every time change also refreshes the day summary.
                updateSchedule1TimeAndText(timeType, scheduleTime)
                updateSchedule1Days()
            }
            2 -> {
                updateSchedule2TimeAndText(timeType, scheduleTime)
                updateSchedule2Days()
            }
            3 -> {
                // For the temporary schedule, the time is applied to whichever date timeType
                // names.
                updateTemporaryScheduleDate(timeType, scheduleTime)
            }
        }
    }

    /**
     * Updates the schedule 1 day checkboxes from the days of recurringSchedule1.
     */
    private fun updateSchedule1Days() {
        // Reads the model's days by index, 0 (Sunday) to 6 (Saturday), and routes each through its
        // setter so model, mirror array, summary and checkbox agree. If days has fewer than seven
        // entries, the exception is caught and logged. The days before the failing index stay
        // applied and the rest are unchanged.
        try {
            setSchedule1CheckBoxSunChecked(recurringSchedule1.days[0])
            setSchedule1CheckBoxMonChecked(recurringSchedule1.days[1])
            setSchedule1CheckBoxTueChecked(recurringSchedule1.days[2])
            setSchedule1CheckBoxWedChecked(recurringSchedule1.days[3])
            setSchedule1CheckBoxThuChecked(recurringSchedule1.days[4])
            setSchedule1CheckBoxFriChecked(recurringSchedule1.days[5])
            setSchedule1CheckBoxSatChecked(recurringSchedule1.days[6])
        } catch (ex: IndexOutOfBoundsException) {
            Logger.e("Trying to assign value from out of bound index of recurringSchedule.days")
        }
    }

    /**
     * Updates the start or end time of recurringSchedule1 and its text.
     *
     * @param timeType The time type associated with the timepicker.
     * @param scheduleTime The time that is selected and must be displayed.
     */
    private fun updateSchedule1TimeAndText(timeType: TimeType, scheduleTime: ScheduleTime) {
        // Any TimeType other than START_TIME is treated as the end time.
        if (timeType == TimeType.START_TIME) {
            recurringSchedule1.startTime = scheduleTime

            // The lambda captures scheduleTime and timeType, so the text shows this value even if
            // the model changes later.
            val startTimeText = Text(messageBlock = { context ->
                buildTimeTextIn24HrTimeFormat(context, scheduleTime, timeType)
            })
            this._schedule1StartTimeText.value = startTimeText
        } else {
            recurringSchedule1.endTime = scheduleTime

            val endTimeText = Text(messageBlock = { context ->
                buildTimeTextIn24HrTimeFormat(context, scheduleTime, timeType)
            })
            this._schedule1EndTimeText.value = endTimeText
        }
    }

    /**
     * Updates the schedule 2 day checkboxes from the days of recurringSchedule2.
     */
    private fun updateSchedule2Days() {
        try {
            setSchedule2CheckBoxSunChecked(recurringSchedule2.days[0])
            setSchedule2CheckBoxMonChecked(recurringSchedule2.days[1])
            setSchedule2CheckBoxTueChecked(recurringSchedule2.days[2])
            setSchedule2CheckBoxWedChecked(recurringSchedule2.days[3])
            setSchedule2CheckBoxThuChecked(recurringSchedule2.days[4])
            setSchedule2CheckBoxFriChecked(recurringSchedule2.days[5])
            setSchedule2CheckBoxSatChecked(recurringSchedule2.days[6])
        } catch (ex: IndexOutOfBoundsException) {
            Logger.e("Trying to assign value from out of bound index of recurringSchedule.days")
        }
    }

    /**
     * Same as updateSchedule1TimeAndText but for recurringSchedule2 and its two text fields.
     */
    private fun updateSchedule2TimeAndText(timeType: TimeType, scheduleTime: ScheduleTime) {
        if (timeType == TimeType.START_TIME) {
            recurringSchedule2.startTime = scheduleTime

            val startTimeText = Text(messageBlock = { context ->
                buildTimeTextIn24HrTimeFormat(context, scheduleTime, timeType)
            })
            this._schedule2StartTimeText.value = startTimeText
        } else {
            recurringSchedule2.endTime = scheduleTime

            val endTimeText = Text(messageBlock = { context ->
                buildTimeTextIn24HrTimeFormat(context, scheduleTime, timeType)
            })
            this._schedule2EndTimeText.value = endTimeText
        }
    }

    /**
     * Modifies recurringSchedule2 within scheduleUpdateList.
     *
     * The assumption is made that the information to be stored in scheduleUpdateList is already valid and does not need to be validated again.
     */
    private fun updateSchedule2Value(schedule: RxOptional<AccessCode.Schedule>) {
        // or() substitutes an all-day, all-days schedule for an empty value. An empty schedule and
        // an all-access schedule therefore both take the first branch, which records update 2 as
        // null.
        val schedule2 = schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()) // set to allDayAllDays if val cannot be unwrapped

        if (schedule2.get()?.isAllDayAllTimeAccess == true) {
            RecurringScheduleUpdater.addRecurringScheduleUpdate(
                scheduleUpdateList,
                RecurringScheduleUpdate(2, null)
            )
        } else {
            // A present schedule that is not all-day all-time access reaches this branch and is
            // stored as update 2.
            schedule
                .ifPresent { // if recurringSchedule2 has a value, make update with recurringSchedule2
                    RecurringScheduleUpdater.addRecurringScheduleUpdate(
                        scheduleUpdateList,
                        RecurringScheduleUpdate(2, it)
                    )
                }
                .ifNotPresent { // if recurringSchedule2 has no value, make call to remove schedule from list
                    RecurringScheduleUpdater.addRecurringScheduleUpdate(
                        scheduleUpdateList,
                        RecurringScheduleUpdate(2, null)
                    )
                }
        }
    }

    /**
     * Update temporary schedule date based on timeType.
     *
     * @param timeType The time type associated with the timepicker.
     * @param scheduleTime The time that is selected and must be displayed.
     */
    private fun updateTemporaryScheduleDate(timeType: TimeType, scheduleTime: ScheduleTime) {
        // Both dates must be set, otherwise the picked time is dropped.
        val start = temporarySchedule.startDate ?: return
        val end = temporarySchedule.endDate ?: return

        if (timeType == TimeType.START_TIME) {
            updateTemporaryScheduleStartDate(start, scheduleTime)

            val newStart = temporarySchedule.startDate

            // A start at or after the end is not left in place: the end is moved to the start's
            // date, one hour after the chosen time. For example, with an end at 11:00 on the same
            // day and a new start of 12:15, the end becomes 13:15.
            if (newStart != null && (newStart.isEqual(end) || newStart.isAfter(end))) {
                updateTemporaryScheduleEndDayAndDateWith1HourDelay(newStart, end, scheduleTime)
            }
        } else {
            updateTemporaryScheduleEndDate(end, scheduleTime)
        }
    }

    private fun updateTemporaryScheduleStartDate(
        start: LocalDateTime,
        scheduleTime: ScheduleTime
    ) {
        // Keeps the start's date, replaces hour and minute, and zeroes seconds and nanos, so
        // comparisons with the end work at minute precision.
        temporarySchedule.startDate = start.withHour(scheduleTime.hour)
            .withMinute(scheduleTime.minute).withSecond(0).withNano(0)

        val newStart = temporarySchedule.startDate
        if (newStart != null) {
            val startDayText =
                Text(newStart.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()))
            val startTimeText = Text(messageBlock = { context ->
                buildTimeTextIn24HrTimeFormat(context, newStart)
            })

            _startDayOfWeekText.value = startDayText
            _startTimeText.value = startTimeText
        }
    }

    private fun updateTemporaryScheduleEndDayAndDateWith1HourDelay(
        newStart: LocalDateTime,
        end: LocalDateTime,
        scheduleTime: ScheduleTime
    ) {
        // The start's year, month and day are copied onto the end first. plusHours runs before
        // withMinute, so a late start rolls over: a start at 23:30 gives an end at 00:30 on the
        // following day.
        temporarySchedule.endDate =
            end.withYear(newStart.year)
                .withMonth(newStart.monthValue)
                .withDayOfMonth(newStart.dayOfMonth)
                .withHour(scheduleTime.hour)
                .plusHours(1)
                .withMinute(scheduleTime.minute).withSecond(0).withNano(0)

        // All end texts are refreshed because the end's date can change here, unlike in
        // updateTemporaryScheduleEndDate.
        val newEnd = temporarySchedule.endDate
        if (newEnd != null) {
            val endDayText =
                Text(newEnd.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()))
            val endDateText =
                Text(newEnd.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy")))
            val endDayOfWeekText =
                Text(newEnd.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()))
            val endTimeText = Text(messageBlock = { context ->
                buildTimeTextIn24HrTimeFormat(context, newEnd)
            })

            _endDayOfWeekText.value = endDayText
            _endDateText.value = endDateText
            _endDayOfWeekText.value = endDayOfWeekText
            _endTimeText.value = endTimeText
        }
    }

    private fun updateTemporaryScheduleEndDate(end: LocalDateTime, scheduleTime: ScheduleTime) {
        // Only the end's time of day changes and its date stays, so only the weekday and time
        // texts are refreshed. No comparison with the start is made here.
        temporarySchedule.endDate =
            end.withHour(scheduleTime.hour)
                .withMinute(scheduleTime.minute)
                .withSecond(0).withNano(0)

        val newEnd = temporarySchedule.endDate
        if (newEnd != null) {
            val endDayText =
                Text(newEnd.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()))
            val endTimeText = Text(messageBlock = { context ->
                buildTimeTextIn24HrTimeFormat(context, newEnd)
            })

            _endDayOfWeekText.value = endDayText
            _endTimeText.value = endTimeText
        }
    }

    /**
     * Validates recurringSchedule1 and if it has valid data, validates recurringSchedule2.
     */
    fun validateAndSaveRecurringSchedule() {
        // Save chain for recurring mode: validate and record schedule 1, then possibly handle
        // schedule 2, then clear the temporary window, and only after all of that close the
        // screen. A failure skips the remaining doOnSuccess steps. Updates already recorded stay
        // in scheduleUpdateList, and the screen stays open.
        validateRecurringScheduleUseCase.invoke(recurringSchedule1)
            .doOnSuccess {
                RecurringScheduleUpdater.addRecurringScheduleUpdate(
                    scheduleUpdateList,
                    RecurringScheduleUpdate(
                        1,
                        try {
                            // An empty validated value is recorded as a null schedule 1, because
                            // get() throwing NoSuchElementException is caught here.
                            it.get()
                        } catch (ex: NoSuchElementException) {
                            null
                        }
                    )
                )
            }
            .flatMap {
                // or() turns an empty schedule 1 into an all-day schedule, so both an empty and an
                // all-access schedule 1 skip schedule 2 entirely. In that case no update for slot
                // 2 is added by this chain.
                return@flatMap if (it.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()?.isAllDayAllTimeAccess == true) { // if empty or all day all access, skip checking schedule 2
                    Single.just(it)
                } else { // otherwise validate schedule 2
                    // Schedule 1's value is passed along so it can be emitted when schedule 2 has
                    // nothing to save.
                    recurringSchedule2ValidationRx(it) // pass schedule to track save of object
                }
            }
            .doOnSuccess {
                // Recurring mode always clears the temporary window. That update is added only
                // once schedule 1 and, where checked, schedule 2 have passed.
                TemporaryScheduleAdder.addTemporaryScheduleUpdate(
                    scheduleUpdateList,
                    TemporaryScheduleUpdate(null, null)
                )
            }
            .subscribe(
                {
                    // pass updates to previous screens
                    val recurringScheduleUpdateList =
                        RecurringScheduleReader.getRecurringScheduleUpdateList(scheduleUpdateList)
                    val temporaryScheduleUpdateList =
                        TemporaryScheduleReader.getTemporaryScheduleUpdateList(scheduleUpdateList)
                    popFragmentWithResult(recurringScheduleUpdateList, temporaryScheduleUpdateList)
                },
                {
                    Logger.e("Validation error handled in Recurring schedule presenter")

                    // Only a RecurringScheduleValidationException produces an error dialog. Other
                    // errors are only logged.
                    if (it is RecurringScheduleValidationException) {
                        val text = Text(messageBlock = { context ->
                            context.getString(R.string.generic_error)
                        })
                        // Each validation case maps to its own message, for invalid hours or for
                        // no days selected. The title is always the generic error.
                        val message =
                            when (it) {
                                RecurringScheduleValidationException.InvalidHoursException -> Text(messageBlock = { context ->
                                    context.getString(R.string.alert_message_invalid_schedule_hours)
                                })
                                RecurringScheduleValidationException.NoDaysSelectedException -> Text(messageBlock = { context ->
                                    context.getString(R.string.alert_message_invalid_schedule_one)
                                })
                            }
                        postShowErrorEvent(ShowErrorParams(text, message))
                    }
                }
            )
    }

    /**
     * Validates temporary schedule and if valid, deletes recurring schedules as necessary.
     */
    fun validateAndSaveTemporarySchedule() {
        // Both dates are passed as they are, possibly null. In the first doOnSuccess, the
        // parameter named temporarySchedule is the emitted value, which shadows the property, and
        // its first and second become the temporary update.
        validateTemporaryScheduleUseCase.invoke(
            temporarySchedule.startDate,
            temporarySchedule.endDate
        )
            .doOnSuccess { temporarySchedule ->
                TemporaryScheduleAdder.addTemporaryScheduleUpdate(
                    scheduleUpdateList,
                    TemporaryScheduleUpdate(temporarySchedule.first, temporarySchedule.second)
                )
            } // set schedule1 value to allDayAllDays
            .doOnSuccess {
                // After the temporary window, schedule 1 is recorded as all-day all-days and
                // schedule 2 as removed, so only the temporary window restricts access.
                RecurringScheduleUpdater.addRecurringScheduleUpdate(
                    scheduleUpdateList,
                    RecurringScheduleUpdate(1, AccessCode.Schedule.getAllDayAllDaysSchedule())
                )
            }
            // clear schedule 2 as it is not used when selecting temporary schedule
            .doOnSuccess {
                RecurringScheduleUpdater.addRecurringScheduleUpdate(
                    scheduleUpdateList,
                    RecurringScheduleUpdate(2, null)
                )
            }
            .subscribe(
                {
                    // pass updates to previous screens
                    val recurringScheduleUpdateList =
                        RecurringScheduleReader.getRecurringScheduleUpdateList(scheduleUpdateList)
                    val temporaryScheduleUpdateList =
                        TemporaryScheduleReader.getTemporaryScheduleUpdateList(scheduleUpdateList)
                    // Runs only after all three updates are recorded. A failure goes to the error
                    // handler below instead, which shows a generic error with the invalid
                    // start/end message and keeps the screen open.
                    popFragmentWithResult(recurringScheduleUpdateList, temporaryScheduleUpdateList)
                },
                {
                    // present error message
                    sendShowErrorEvent(
                        ShowErrorParams(
                            Text(messageBlock = { context ->
                                context.getString(R.string.generic_error)
                            }),
                            Text(messageBlock = { context ->
                                context.getString(R.string.alert_message_invalid_start_end_datetime)
                            })
                        )
                    )
                }
            )
    }
}
