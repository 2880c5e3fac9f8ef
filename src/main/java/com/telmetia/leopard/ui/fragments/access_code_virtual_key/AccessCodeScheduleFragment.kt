/*
 * Edits when an access code is valid: a recurring schedule with two day-and-time slots, a
 * temporary schedule between a start and an end date, or always. Every user action is sent to
 * AccessCodeScheduleViewModelRefreshed. Click and check listeners dispatch by view id into the
 * view model. The view model's LiveData streams come back through observers that set texts, check
 * states and visibilities. The view model's factory must be set before onCreate runs: newInstance
 * sets it through with(), and after recreation restoreInstanceState rebuilds it from the keys
 * saveState wrote. Pressing back passes the selected schedule kind to the view model's
 * onSaveClick.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.lifecycle.ViewModelProvider
import app.reflect.AccessCodeScheduleInflater
import app.reflect.AccessCodeScheduleRootAccessor
import app.reflect.BundleParcelableReader
import app.reflect.BundleSerializableReader
import app.reflect.EventConsumer
import app.reflect.ScheduleUpdateListFactory
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentAccessCodeScheduleRefreshedBinding
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.accesscode.AccessCode.Schedule
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.schedulelock.DatePickerParams
import com.telmetia.leopard.model.schedulelock.ScheduleTime
import com.telmetia.leopard.model.schedulelock.ScheduleType
import com.telmetia.leopard.model.schedulelock.ScheduleUpdateList
import com.telmetia.leopard.model.schedulelock.TemporarySchedule
import com.telmetia.leopard.model.schedulelock.TimePickerParams
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.access_codes.AccessCodeScheduleViewModelFactoryRefreshed
import com.telmetia.leopard.view_model.access_codes.AccessCodeScheduleViewModelRefreshed
import com.telmetia.leopard.view_model.access_codes.ValidateRecurringScheduleUseCase
import com.telmetia.leopard.view_model.access_codes.ValidateTemporaryScheduleUseCase
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.threeten.bp.LocalDateTime

/**
 * A Hilt entry point, but its view model factory is not injected: with() or restoreInstanceState
 * builds it by hand. The fragment acts as the single click and check-change listener for its
 * views, and both handlers dispatch on the view id.
 */
@AndroidEntryPoint
class AccessCodeScheduleFragment : ViewModelBaseFragment(), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in onCreateView, so onBackPressed and the observers may only run once a view
     * exists; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentAccessCodeScheduleRefreshedBinding
    /**
     * Assigned in onCreate from the provider; getViewModel, saveState and every handler read it,
     * so none of them may run before onCreate.
     */
    private lateinit var accessCodeScheduleViewModel: AccessCodeScheduleViewModelRefreshed
    private val selectedDaysBuilder = StringBuilder()
    /**
     * Set either by with() on a newly built instance or by restoreInstanceState on recreation. If
     * neither has run, the ViewModelProvider call in onCreate fails on the uninitialised lateinit.
     */
    private lateinit var accessCodeScheduleViewModelFactory: AccessCodeScheduleViewModelFactoryRefreshed

    /**
     * Hands the base fragment the same view model instance this fragment drives; it is valid only
     * after onCreate has assigned it.
     */
    override fun getViewModel(): BaseViewModel {
        return accessCodeScheduleViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before the provider call: on recreation it is the only place that rebuilds the
        // factory, because with() is not run again for a system-recreated fragment.
        restoreInstanceState(savedInstanceState)
        // ViewModelProvider returns the view model already held for this owner when there is one,
        // for example after a configuration change. In that case the factory is not used and the
        // restored arguments are ignored.
        accessCodeScheduleViewModel = ViewModelProvider(this, accessCodeScheduleViewModelFactory)
                .get(AccessCodeScheduleViewModelRefreshed::class.java)
        // Called after the view model is assigned, so any getViewModel call made during the base
        // class's onCreate already finds it set.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Every view touched below and in the observers comes from this binding, so it is created
        // first.
        binding = AccessCodeScheduleInflater.inflateAccessCodeSchedule(inflater, container, false)
        setHasOptionsMenu(false)
        // The listeners go on the row layouts, not on the radio buttons themselves. The radio
        // checks are then set only by the view model observers in observeLiveData.
        binding.llRecurringScheduleLayout.setOnClickListener(this)
        binding.llTemporaryScheduleLayout.setOnClickListener(this)
        binding.llAlwaysScheduleLayout.setOnClickListener(this)
        binding.deleteSchedule2.setOnClickListener(this)
        binding.addNewScheduleButton.setOnClickListener(this)
        binding.schedule1TimesLayout.tvSchedule1StartTime.setOnClickListener(this)
        binding.schedule1TimesLayout.tvSchedule1EndTime.setOnClickListener(this)
        binding.schedule2TimesLayout.tvSchedule2StartTime.setOnClickListener(this)
        binding.schedule2TimesLayout.tvSchedule2EndTime.setOnClickListener(this)
        binding.temporaryScheduleLayout.startDateSchedule.setOnClickListener(this)
        binding.temporaryScheduleLayout.endDateSchedule.setOnClickListener(this)
        // The fourteen day check boxes share onCheckedChanged, which tells them apart by id. The
        // observers later write isChecked back into these same boxes.
        binding.schedule1DaysLayout.chkboxSchedule1DaySun.setOnCheckedChangeListener(this)
        binding.schedule1DaysLayout.chkboxSchedule1DayMon.setOnCheckedChangeListener(this)
        binding.schedule1DaysLayout.chkboxSchedule1DayTue.setOnCheckedChangeListener(this)
        binding.schedule1DaysLayout.chkboxSchedule1DayWed.setOnCheckedChangeListener(this)
        binding.schedule1DaysLayout.chkboxSchedule1DayThu.setOnCheckedChangeListener(this)
        binding.schedule1DaysLayout.chkboxSchedule1DayFri.setOnCheckedChangeListener(this)
        binding.schedule1DaysLayout.chkboxSchedule1DaySat.setOnCheckedChangeListener(this)
        binding.schedule2DaysLayout.chkboxSchedule2DaySun.setOnCheckedChangeListener(this)
        binding.schedule2DaysLayout.chkboxSchedule2DayMon.setOnCheckedChangeListener(this)
        binding.schedule2DaysLayout.chkboxSchedule2DayTue.setOnCheckedChangeListener(this)
        binding.schedule2DaysLayout.chkboxSchedule2DayWed.setOnCheckedChangeListener(this)
        binding.schedule2DaysLayout.chkboxSchedule2DayThu.setOnCheckedChangeListener(this)
        binding.schedule2DaysLayout.chkboxSchedule2DayFri.setOnCheckedChangeListener(this)
        binding.schedule2DaysLayout.chkboxSchedule2DaySat.setOnCheckedChangeListener(this)
        // Observers are registered on each onCreateView with viewLifecycleOwner. They are removed
        // when the view is destroyed, so a recreated view does not collect duplicates.
        observeBaseLiveData()
        observeLiveData()
        return AccessCodeScheduleRootAccessor.getAccessCodeScheduleRoot(binding)
    }

    override fun onBackPressed(): Boolean {
        // The checks are tried in order recurring, temporary, then always. If no radio button is
        // checked, the result falls through to ALWAYS.
        val schedule: ScheduleType = if (binding.rbRecurringSchedule.isChecked) {
            ScheduleType.RECURRING
        } else if (binding.rbTemporarySchedule.isChecked) {
            ScheduleType.TEMPORARY
        } else {
            ScheduleType.ALWAYS
        }
        accessCodeScheduleViewModel.onSaveClick(schedule)
        // Returns true on every path, after the view model has been given the chosen schedule
        // kind.
        return true
    }

    private fun observeLiveData() {
        // Each observer copies one view-model stream into one view. Because they are bound to
        // viewLifecycleOwner, they fire only while the view exists.
        accessCodeScheduleViewModel.observeAlwaysScheduleChecked().observe(viewLifecycleOwner) { binding.rbAlwaysSchedule.isChecked = it }
        accessCodeScheduleViewModel.observeRecurringScheduleChecked().observe(viewLifecycleOwner) { binding.rbRecurringSchedule.isChecked = it }
        accessCodeScheduleViewModel.observeTemporaryScheduleChecked().observe(viewLifecycleOwner) { binding.rbTemporarySchedule.isChecked = it }
        accessCodeScheduleViewModel.observeAddNewScheduleButtonVisibility().observe(
                viewLifecycleOwner
        ) { binding.addNewScheduleButton.visibility = it }
        accessCodeScheduleViewModel.observeNewScheduleLayoutVisibility().observe(
                viewLifecycleOwner
        ) { showRecurringSchedule2Layout(it) }
        accessCodeScheduleViewModel.observeRecurringScheduleLayoutVisibility().observe(
                viewLifecycleOwner
        ) { showRecurringSchedule1Layout(it) }
        // The temporary option visibility stream is observed twice: here for the option row and
        // below for its radio button, so both stay in step.
        accessCodeScheduleViewModel.observeTemporaryScheduleOptionVisibility().observe(
                viewLifecycleOwner
        ) { binding.llTemporaryScheduleLayout.visibility = it }
        accessCodeScheduleViewModel.observeTemporaryScheduleLayoutVisibility().observe(
                viewLifecycleOwner
        ) {
            binding.temporaryScheduleLayout.temporaryScheduleLayoutContainer.visibility = it
        }
        accessCodeScheduleViewModel.observeTemporaryScheduleOptionVisibility().observe(
                viewLifecycleOwner
        ) { binding.rbTemporarySchedule.visibility = it }
        // EventConsumer hands the parameters on once per event, so a stored event redelivered to a
        // new view does not reopen the picker. The chosen hour and minute go back with the
        // scheduleId and timeType taken from that event.
        accessCodeScheduleViewModel.observeShowTimePickerDialogEvent()
                .observe(viewLifecycleOwner) { event: Event<TimePickerParams?> ->
                    EventConsumer.consumeEvent(event) { timePickerParams: TimePickerParams ->
                        showTimePickerDialog(timePickerParams.defaultDate) { _: TimePicker?, hourOfDay: Int, minute: Int ->
                            accessCodeScheduleViewModel.updateScheduleTime(
                                    timePickerParams.scheduleId,
                                    timePickerParams.timeType,
                                    ScheduleTime(hourOfDay, minute)
                            )
                        }
                    }
                }
        accessCodeScheduleViewModel.observeSchedule1StartTimeText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.schedule1TimesLayout.tvSchedule1StartTime.text =
                    text.getText(requireActivity()).toString()
        }
        accessCodeScheduleViewModel.observeSchedule1EndTimeText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.schedule1TimesLayout.tvSchedule1EndTime.text =
                    text.getText(requireActivity()).toString()
        }
        accessCodeScheduleViewModel.observeSchedule2StartTimeText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.schedule2TimesLayout.tvSchedule2StartTime.text =
                    text.getText(requireActivity()).toString()
        }
        accessCodeScheduleViewModel.observeSchedule2EndTimeText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.schedule2TimesLayout.tvSchedule2EndTime.text =
                    text.getText(requireActivity()).toString()
        }
        // As in Android's date-set callback, monthOfYear is zero-based (March arrives as 2). It is
        // passed to updateScheduleDate unchanged, together with the dateType carried by the event.
        accessCodeScheduleViewModel.observeShowDatePickerDialogEvent()
                .observe(viewLifecycleOwner) { datePickerParamsEvent: Event<DatePickerParams?> ->
                    EventConsumer.consumeEvent(datePickerParamsEvent) { datePickerParams: DatePickerParams ->
                        showDatePickerDialog(datePickerParams.currentDate) { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                            accessCodeScheduleViewModel.updateScheduleDate(
                                    datePickerParams.dateType,
                                    year,
                                    monthOfYear,
                                    dayOfMonth
                            )
                        }
                    }
                }
        // After the day name is set, a comma is added only if the text is not empty. For example
        // "Mon" becomes "Mon,", while an empty day text stays empty with no lone comma.
        accessCodeScheduleViewModel.observeStartDayOfWeekText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.temporaryScheduleLayout.tvTemporaryScheduleStartDay.text =
                    text.getText(
                            requireActivity()
                    ).toString()
            if (binding.temporaryScheduleLayout.tvTemporaryScheduleStartDay.text.isNotEmpty()) {
                binding.temporaryScheduleLayout.tvTemporaryScheduleStartDay.append(",")
            }
        }
        accessCodeScheduleViewModel.observeStartDateText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.temporaryScheduleLayout.tvTemporaryScheduleStartDate.text =
                    text.getText(
                            requireActivity()
                    ).toString()
        }
        accessCodeScheduleViewModel.observeEndDayOfWeekText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.temporaryScheduleLayout.tvTemporaryScheduleEndDay.text =
                    text.getText(
                            requireActivity()
                    ).toString()
            if (binding.temporaryScheduleLayout.tvTemporaryScheduleEndDay.text.isNotEmpty()) {
                binding.temporaryScheduleLayout.tvTemporaryScheduleEndDay.append(",")
            }
        }
        accessCodeScheduleViewModel.observeEndDateText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.temporaryScheduleLayout.tvTemporaryScheduleEndDate.text =
                    text.getText(
                            requireActivity()
                    ).toString()
        }
        accessCodeScheduleViewModel.observeStartTimeText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.temporaryScheduleLayout.tvTemporaryScheduleStartTime.text =
                    text.getText(
                            requireActivity()
                    ).toString()
        }
        accessCodeScheduleViewModel.observeEndTimeText().observe(
                viewLifecycleOwner
        ) { text: Text ->
            binding.temporaryScheduleLayout.tvTemporaryScheduleEndTime.text =
                    text.getText(
                            requireActivity()
                    ).toString()
        }
        // An empty selected-days string shows the label_choose_days placeholder. Any other value
        // is shown as given.
        accessCodeScheduleViewModel.observeSchedule1SelectedDays().observe(
                viewLifecycleOwner
        ) { schedule1SelectedDays: String ->
            binding.schedule1DaysLayout.txtRecurringSchedule1SelectedDays.text =
                    if (schedule1SelectedDays.isEmpty()) getString(
                            R.string.label_choose_days
                    ) else schedule1SelectedDays
        }
        accessCodeScheduleViewModel.observeSchedule2SelectedDays().observe(
                viewLifecycleOwner
        ) { schedule2SelectedDays: String ->
            binding.schedule2DaysLayout.txtRecurringSchedule2SelectedDays.text =
                    if (schedule2SelectedDays.isEmpty()) getString(
                            R.string.label_choose_days
                    ) else schedule2SelectedDays
        }
        // Setting isChecked here fires onCheckedChanged, which sends the value back to the
        // matching view-model setter. CompoundButton calls its listener only when the state
        // changes, so each pushed value echoes back at most once.
        accessCodeScheduleViewModel.observeSchedule1CheckBoxSunChecked()
                .observe(viewLifecycleOwner) { checked: Boolean ->
                    binding.schedule1DaysLayout.chkboxSchedule1DaySun.isChecked = checked
                }
        accessCodeScheduleViewModel.observeSchedule1CheckBoxMonChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule1DaysLayout.chkboxSchedule1DayMon.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule1CheckBoxTueChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule1DaysLayout.chkboxSchedule1DayTue.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule1CheckBoxWedChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule1DaysLayout.chkboxSchedule1DayWed.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule1CheckBoxThuChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule1DaysLayout.chkboxSchedule1DayThu.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule1CheckBoxFriChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule1DaysLayout.chkboxSchedule1DayFri.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule1CheckBoxSatChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule1DaysLayout.chkboxSchedule1DaySat.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule2CheckBoxSunChecked()
                .observe(viewLifecycleOwner) { checked: Boolean ->
                    binding.schedule2DaysLayout.chkboxSchedule2DaySun.isChecked = checked
                }
        accessCodeScheduleViewModel.observeSchedule2CheckBoxMonChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule2DaysLayout.chkboxSchedule2DayMon.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule2CheckBoxTueChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule2DaysLayout.chkboxSchedule2DayTue.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule2CheckBoxWedChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule2DaysLayout.chkboxSchedule2DayWed.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule2CheckBoxThuChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule2DaysLayout.chkboxSchedule2DayThu.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule2CheckBoxFriChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule2DaysLayout.chkboxSchedule2DayFri.isChecked = checked }
        accessCodeScheduleViewModel.observeSchedule2CheckBoxSatChecked().observe(
                viewLifecycleOwner
        ) { checked: Boolean -> binding.schedule2DaysLayout.chkboxSchedule2DaySat.isChecked = checked }
    }

    private fun showRecurringSchedule1Layout(visibility: Int) {
        binding.llSchedule1Layout.visibility = visibility
    }

    /**
     * The divider below slot 1 shares slot 2's visibility, so it is shown only when a second slot
     * is shown.
     */
    private fun showRecurringSchedule2Layout(visibility: Int) {
        binding.viewBelowSchedule1Layout.visibility = visibility
        binding.llSchedule2Layout.visibility = visibility
    }

    /**
     * Runs only when there is a saved bundle. The factory is built only when a device could be
     * read; otherwise the field keeps whatever value it already had.
     */
    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val device = BundleParcelableReader.readParcelableFromBundle(
                    savedInstanceState,
                    SENSE_DEVICE_KEY,
                    SenseDevice::class.java
            )
            var schedule1: RxOptional<Schedule>
            var schedule2: RxOptional<Schedule>
            val temporarySchedule: TemporarySchedule
            // saveState writes SCHEDULE_1_KEY only in its branch without dates, so this key tells
            // which branch produced the bundle. When it is missing, slot 1 is set to the all-day
            // default schedule.
            if (savedInstanceState.containsKey(SCHEDULE_1_KEY)) {
                schedule1 = RxOptional.maybe<Schedule?>(
                        BundleParcelableReader.readParcelableFromBundle(
                                savedInstanceState,
                                SCHEDULE_1_KEY,
                                Schedule::class.java
                        )
                )
            } else {
                schedule1 = RxOptional.maybe<Schedule?>(Schedule.getAllDayAllDaysSchedule())
            }
            // Slot 2 is restored only if it was present at save time; otherwise it starts empty.
            if (savedInstanceState.containsKey(SCHEDULE_2_KEY)) {
                schedule2 = RxOptional.maybe<Schedule?>(
                        BundleParcelableReader.readParcelableFromBundle(
                                savedInstanceState,
                                SCHEDULE_2_KEY,
                                Schedule::class.java
                        )
                )
            } else {
                schedule2 = RxOptional.empty<Schedule?>()
            }
            // A saved schedule 1 means no temporary dates are restored
            if (savedInstanceState.containsKey(SCHEDULE_1_KEY)) {
                temporarySchedule = TemporarySchedule(null, null)
            } else {
                // Trace of a bundle saved with both dates: there is no SCHEDULE_1_KEY, so slot 1
                // becomes the all-day default, slot 2 is empty, and both dates are read back into
                // the temporary schedule.
                val startDate = BundleSerializableReader.readSerializableFromBundle(
                        savedInstanceState,
                        START_DATE_KEY,
                        LocalDateTime::class.java
                )
                val endDate =
                        BundleSerializableReader.readSerializableFromBundle(
                                savedInstanceState,
                                END_DATE_KEY,
                                LocalDateTime::class.java
                        )
                temporarySchedule = TemporarySchedule(startDate, endDate)
            }
            if (device != null) {
                // requireContext is usable here because onCreate runs while the fragment is
                // attached. Only the application context is handed to the factory.
                val applicationContext = requireContext().applicationContext
                // The update list and both validators are built with the same arguments as in
                // with(). The two creation paths then differ only in where the device, schedules
                // and dates come from.
                val scheduleUpdateList: ScheduleUpdateList =
                        ScheduleUpdateListFactory.newScheduleUpdateList(null, null, 3, null)
                val scheduleValidator: ValidateRecurringScheduleUseCase =
                        ValidateRecurringScheduleUseCase()
                val temporaryScheduleValidator: ValidateTemporaryScheduleUseCase =
                        ValidateTemporaryScheduleUseCase()
                accessCodeScheduleViewModelFactory =
                        AccessCodeScheduleViewModelFactoryRefreshed(
                                applicationContext,
                                device,
                                schedule1,
                                schedule2,
                                temporarySchedule,
                                scheduleUpdateList,
                                scheduleValidator,
                                temporaryScheduleValidator
                        )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes this fragment's keys into the same bundle before the base class adds its own
        // state.
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Requires onCreate to have run, because it reads the device and schedules from the view
     * model. The device is always written; the schedule data is written in exactly one of two
     * shapes.
     */
    fun saveState(outState: Bundle) {
        outState.putParcelable(SENSE_DEVICE_KEY, accessCodeScheduleViewModel.device)
        // The temporary dates are saved without schedule 1, as restoreInstanceState reads them only then
        val temporarySchedule = accessCodeScheduleViewModel.temporarySchedule
        // Both dates must be non-null for this branch. A half-filled pair, such as a start date
        // with no end, takes the other branch, and that single date is not saved.
        if (temporarySchedule.startDate != null && temporarySchedule.endDate != null) {
            outState.putSerializable(START_DATE_KEY, temporarySchedule.startDate)
            outState.putSerializable(END_DATE_KEY, temporarySchedule.endDate)
        } else {
            // Schedule 1 falls back to the all-day default while no day of it is chosen
            outState.putParcelable(
                    SCHEDULE_1_KEY,
                    accessCodeScheduleViewModel.recurringSchedule1.updatedSchedule.or(Schedule.getAllDayAllDaysSchedule()).get()
            )
            // Slot 2 is written only when it holds a schedule, so restoreInstanceState finds no
            // key and restores it as empty.
            accessCodeScheduleViewModel.recurringSchedule2.updatedSchedule.ifPresent { outState.putParcelable(SCHEDULE_2_KEY, it) }
        }
    }

    /**
     * A null view or an id not listed below does nothing. Each listed id maps to exactly one
     * view-model call, and the view model decides what the UI shows next through its streams.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_recurring_schedule_layout -> accessCodeScheduleViewModel.onScheduleSelected(
                    ScheduleType.RECURRING
            )
            R.id.ll_temporary_schedule_layout -> accessCodeScheduleViewModel.onScheduleSelected(
                    ScheduleType.TEMPORARY
            )
            R.id.ll_always_schedule_layout -> accessCodeScheduleViewModel.onScheduleSelected(
                    ScheduleType.ALWAYS
            )
            R.id.add_new_schedule_button -> accessCodeScheduleViewModel.onAddNewScheduleButtonClicked()
            R.id.delete_schedule_2 -> accessCodeScheduleViewModel.onDeleteSchedule2ButtonClicked()
            R.id.tv_schedule_1_start_time -> accessCodeScheduleViewModel.onSchedule1StartTimeTextViewClicked()
            R.id.tv_schedule_1_end_time -> accessCodeScheduleViewModel.onSchedule1EndTimeTextViewClicked()
            R.id.tv_schedule_2_start_time -> accessCodeScheduleViewModel.onSchedule2StartTimeTextViewClicked()
            R.id.tv_schedule_2_end_time -> accessCodeScheduleViewModel.onSchedule2EndTimeTextViewClicked()
            R.id.start_date_schedule -> accessCodeScheduleViewModel.onStartDateScheduleClicked()
            R.id.end_date_schedule -> accessCodeScheduleViewModel.onEndDateScheduleClicked()
        }
    }

    /**
     * This handler receives both user taps and the changes made by the check-box observers, and
     * sends the new state to the setter for the matching slot and day.
     */
    override fun onCheckedChanged(
            compoundButton: CompoundButton?,
            isChecked: Boolean
    ) {
        when (compoundButton?.id) {
            R.id.chkbox_schedule_1_day_sun -> {
                accessCodeScheduleViewModel.setSchedule1CheckBoxSunChecked(isChecked)
            }
            R.id.chkbox_schedule_1_day_mon -> {
                accessCodeScheduleViewModel.setSchedule1CheckBoxMonChecked(isChecked)
            }
            R.id.chkbox_schedule_1_day_tue -> {
                accessCodeScheduleViewModel.setSchedule1CheckBoxTueChecked(isChecked)
            }
            R.id.chkbox_schedule_1_day_wed -> {
                accessCodeScheduleViewModel.setSchedule1CheckBoxWedChecked(isChecked)
            }
            R.id.chkbox_schedule_1_day_thu -> {
                accessCodeScheduleViewModel.setSchedule1CheckBoxThuChecked(isChecked)
            }
            R.id.chkbox_schedule_1_day_fri -> {
                accessCodeScheduleViewModel.setSchedule1CheckBoxFriChecked(isChecked)
            }
            R.id.chkbox_schedule_1_day_sat -> {
                accessCodeScheduleViewModel.setSchedule1CheckBoxSatChecked(isChecked)
            }
            R.id.chkbox_schedule_2_day_sun -> {
                accessCodeScheduleViewModel.setSchedule2CheckBoxSunChecked(isChecked)
            }
            R.id.chkbox_schedule_2_day_mon -> {
                accessCodeScheduleViewModel.setSchedule2CheckBoxMonChecked(isChecked)
            }
            R.id.chkbox_schedule_2_day_tue -> {
                accessCodeScheduleViewModel.setSchedule2CheckBoxTueChecked(isChecked)
            }
            R.id.chkbox_schedule_2_day_wed -> {
                accessCodeScheduleViewModel.setSchedule2CheckBoxWedChecked(isChecked)
            }
            R.id.chkbox_schedule_2_day_thu -> {
                accessCodeScheduleViewModel.setSchedule2CheckBoxThuChecked(isChecked)
            }
            R.id.chkbox_schedule_2_day_fri -> {
                accessCodeScheduleViewModel.setSchedule2CheckBoxFriChecked(isChecked)
            }
            R.id.chkbox_schedule_2_day_sat -> {
                accessCodeScheduleViewModel.setSchedule2CheckBoxSatChecked(isChecked)
            }
        }
    }

    /**
     * Removes only the first occurrence of key from the builder, in place. If key is not found,
     * nothing changes. Example: "Mon, Tue, " with key "Tue, " gives start 5 and end 10, leaving
     * "Mon, ". An empty key gives start 0 and end 0, so nothing is deleted.
     */
    fun delete(
            stringBuilder: StringBuilder,
            key: String
    ) {
        val start = stringBuilder.indexOf(key)
        if (start < 0) {
            return
        }
        val end = start + key.length
        stringBuilder.delete(start, end)
    }

    companion object {
        /**
         * Bundle keys shared by saveState and restoreInstanceState. The presence of SCHEDULE_1_KEY
         * also decides whether the temporary dates are read back.
         */
        const val END_DATE_KEY = "end_date_key"
        const val SCHEDULE_1_KEY = "schedule_1_key"
        const val SCHEDULE_2_KEY = "schedule_2_key"
        const val SENSE_DEVICE_KEY = "sense_device_key"
        const val START_DATE_KEY = "start_date_key"

        @JvmStatic
        fun newInstance(
                applicationContext: Context,
                fragmentHandler: FragmentHandler,
                senseDevice: SenseDevice,
                schedule1: RxOptional<Schedule>,
                schedule2: RxOptional<Schedule>,
                startDate: LocalDateTime?,
                endDate: LocalDateTime?
        ): AccessCodeScheduleFragment {
            // The result of withFragmentHandler is cast back to this class so callers get the
            // concrete type.
            return AccessCodeScheduleFragment()
                    .with(
                            applicationContext,
                            senseDevice,
                            schedule1,
                            schedule2,
                            startDate,
                            endDate
                    )
                    .withFragmentHandler(fragmentHandler) as AccessCodeScheduleFragment
        }
    }

    /**
     * Wraps the two nullable dates into one TemporarySchedule and builds a new update list and
     * validators for the factory. It returns this so newInstance can chain the call.
     */
    private fun with(
            applicationContext: Context,
            senseDevice: SenseDevice,
            schedule1: RxOptional<Schedule>,
            schedule2: RxOptional<Schedule>,
            startDate: LocalDateTime?,
            endDate: LocalDateTime?
    ): AccessCodeScheduleFragment {
        accessCodeScheduleViewModelFactory =
                AccessCodeScheduleViewModelFactoryRefreshed(
                        applicationContext,
                        senseDevice,
                        schedule1,
                        schedule2,
                        TemporarySchedule(startDate, endDate),
                        ScheduleUpdateListFactory.newScheduleUpdateList(null, null, 3, null),
                        ValidateRecurringScheduleUseCase(),
                        ValidateTemporaryScheduleUseCase()
                )
        return this
    }
}
