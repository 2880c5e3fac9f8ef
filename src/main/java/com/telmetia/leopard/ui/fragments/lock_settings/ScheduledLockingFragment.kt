/*
 * Shows and edits a device's scheduled-locking settings: a master switch and up to two schedules,
 * each with a start time and seven weekday check boxes. Each toggle, tap and button press is
 * forwarded to ScheduledLockingViewModel. The view model's LiveData streams, observed with the
 * view lifecycle, write back the switch, check boxes, time and day texts and visibilities. Time
 * changes arrive as events that open a picker whose result goes back to the view model, and saving
 * runs when the view model emits its save event. The fragment must come from newInstance so the
 * SenseDevice argument exists when onCreate builds the view model that onCreateView then observes.
 */
package com.telmetia.leopard.ui.fragments.lock_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.reflect.DateUtilityFormatInvoker
import app.reflect.DateUtilityHourInvoker
import app.reflect.DateUtilityMinuteInvoker
import app.reflect.EventConsumer
import app.reflect.ScheduledLockingInflater
import app.reflect.ScheduledLockingRootAccessor
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.schedule_locking.ScheduleLockingAnalytics
import com.telmetia.leopard.databinding.FragementScheduledLockingBinding
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.extension.getParcelableByVersion
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.settings.ScheduledLockingViewModel
import com.telmetia.leopard.view_model.settings.ScheduledLockingViewModelFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScheduledLockingFragment : ViewModelBaseFragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private lateinit var scheduleLockingAnalytics: ScheduleLockingAnalytics
    private lateinit var binding: FragementScheduledLockingBinding
    private lateinit var senseDevice: SenseDevice
    private lateinit var scheduledLockingViewModel: ScheduledLockingViewModel
    /**
     * Set only by the observeIsAdd2ScheduleButtonClicked observer; while true, the add-time button
     * stays GONE whatever visibility hideAddLockTimeButton emits.
     */
    private var isAddLockTimeButtonClicked: Boolean = false
    private var isSecondScheduleEnabled = false
    private var isScheduleToggleEnabled = false

    /**
     * Hands the fragment's view model to the base class; it is a lateinit field, so it must not be
     * read before onCreate assigns it.
     */
    override fun getViewModel(): BaseViewModel = scheduledLockingViewModel

    /**
     * Back presses go only through saveScheduleValidation; this class calls saveScheduledLocking
     * only from the observeSaveScheduleLockEvent observer.
     */
    override fun onBackPressed() = scheduledLockingViewModel.saveScheduleValidation()

    // Converts the displayed time to 24-hour form and stores its hour and minute as the first schedule time
    private fun convert24HoursTimeAndSetUpdatedTime(time :String){
        // Runs on every schedule 1 text update, so the view model's first-schedule hour and minute
        // follow whatever text is shown, including text the view model set itself.
        val time24HourFormat = DateUtilityFormatInvoker.formatTo24Hour(requireContext() , time)
        scheduledLockingViewModel.setFirstScheduleHourTime(DateUtilityHourInvoker.readHour(requireContext() , time24HourFormat))
        scheduledLockingViewModel.setFirstScheduleMinuteTime(DateUtilityMinuteInvoker.readMinute(requireContext() ,time24HourFormat ))
    }

    /**
     * Reads the switch on screen rather than view model state, so a save uses what the user
     * currently sees.
     */
    private fun isScheduledLockingEnabled() : Boolean {
        return binding.switchScheduleLocking.isChecked
    }

    /**
     * Observers below also set isChecked in code; a CompoundButton calls this listener only when
     * its state actually changes, so writing back the same value stops after one pass through the
     * view model.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(buttonView?.id){
            // buttonView.isChecked equals isChecked here; the safe call on id means a null
            // buttonView matches no branch and is ignored.
            R.id.switch_schedule_locking -> scheduledLockingViewModel.scheduleLockingEnabled(buttonView.isChecked)
            R.id.chkbox_schedule_1_day_sun -> scheduledLockingViewModel.setSchedule1CheckBoxSunChecked(isChecked)
            R.id.chkbox_schedule_1_day_mon -> scheduledLockingViewModel.setSchedule1CheckBoxMonChecked(isChecked)
            R.id.chkbox_schedule_1_day_Tue -> scheduledLockingViewModel.setSchedule1CheckBoxTueChecked(isChecked)
            R.id.chkbox_schedule_1_day_wed -> scheduledLockingViewModel.setSchedule1CheckBoxWedChecked(isChecked)
            R.id.chkbox_schedule_1_day_thu -> scheduledLockingViewModel.setSchedule1CheckBoxThusChecked(isChecked)
            R.id.chkbox_schedule_1_day_fri -> scheduledLockingViewModel.setSchedule1CheckBoxFriChecked(isChecked)
            R.id.chkbox_schedule_1_day_sat -> scheduledLockingViewModel.setSchedule1CheckBoxSatChecked(isChecked)

            R.id.chkbox_schedule_2_day_sun -> scheduledLockingViewModel.setSchedule2CheckBoxSunChecked(isChecked)
            R.id.chkbox_schedule_2_day_mon -> scheduledLockingViewModel.setSchedule2CheckBoxMonChecked(isChecked)
            R.id.chkbox_schedule_2_day_tue -> scheduledLockingViewModel.setSchedule2CheckBoxTueChecked(isChecked)
            R.id.chkbox_schedule_2_day_wed -> scheduledLockingViewModel.setSchedule2CheckBoxWedChecked(isChecked)
            R.id.chkbox_schedule_2_day_thu -> scheduledLockingViewModel.setSchedule2CheckBoxThusChecked(isChecked)
            R.id.chkbox_schedule_2_day_fri -> scheduledLockingViewModel.setSchedule2CheckBoxFriChecked(isChecked)
            R.id.chkbox_schedule_2_day_sat -> scheduledLockingViewModel.setSchedule2CheckBoxSatChecked(isChecked)
        }
    }

    /**
     * Time texts do not open pickers directly; the view model decides and emits a picker event
     * handled in observeLiveData.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.main_time_text -> {
                scheduledLockingViewModel.onScheduleTime1Clicked()
            }
            R.id.main_time_text2 -> {
                scheduledLockingViewModel.onScheduleTime2Clicked()
            }
            R.id.btn_add_lock_time -> {
                scheduledLockingViewModel.showNextScheduledWeekDays()
            }
            R.id.btn_schedule_time2_delete -> {
                scheduledLockingViewModel.onRemoveSecondScheduleClick()
            }
        }
    }

    /**
     * Both assignments come before super.onCreate, so getViewModel() returns a set field if the
     * base class reads it there; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        this.scheduleLockingAnalytics = ScheduleLockingAnalytics(this)
        // Read back from the arguments that with() set, also for a fragment the system recreates.
        senseDevice = requireArguments().getParcelableByVersion("senseDevice", SenseDevice::class.java)!!
        // The !! above throws NullPointerException when the fragment was built without with(), so
        // newInstance is the required entry point.
        val factory =  ScheduledLockingViewModelFactory(senseDevice , scheduleLockingAnalytics)
        // ViewModelProvider scopes the view model to this fragment; the factory runs only when no
        // instance exists yet, so a configuration change keeps the existing one.
        scheduledLockingViewModel = ViewModelProvider(this , factory)[ScheduledLockingViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = ScheduledLockingInflater.inflate(inflater , container , false)
        // Set before the switch's listener is attached further down, so this reset does not reach
        // the view model.
        binding.switchScheduleLocking.isChecked = false
        binding.schedule2Days.txtRecurringSchedule2SelectedDays.text =
            requireContext().getString(R.string.repeat_days)
        // All fourteen day boxes share this fragment as listener and onCheckedChanged routes them
        // by view id; a box added to the layout needs both a listener line here and an id branch
        // there.
        binding.schedule1Days.chkboxSchedule1DaySun.setOnCheckedChangeListener(this)
        binding.schedule1Days.chkboxSchedule1DayMon.setOnCheckedChangeListener(this)
        binding.schedule1Days.chkboxSchedule1DayTue.setOnCheckedChangeListener(this)
        binding.schedule1Days.chkboxSchedule1DayWed.setOnCheckedChangeListener(this)
        binding.schedule1Days.chkboxSchedule1DayThu.setOnCheckedChangeListener(this)
        binding.schedule1Days.chkboxSchedule1DayFri.setOnCheckedChangeListener(this)
        binding.schedule1Days.chkboxSchedule1DaySat.setOnCheckedChangeListener(this)
        binding.schedule2Days.chkboxSchedule2DaySun.setOnCheckedChangeListener(this)
        binding.schedule2Days.chkboxSchedule2DayMon.setOnCheckedChangeListener(this)
        binding.schedule2Days.chkboxSchedule2DayTue.setOnCheckedChangeListener(this)
        binding.schedule2Days.chkboxSchedule2DayWed.setOnCheckedChangeListener(this)
        binding.schedule2Days.chkboxSchedule2DayThu.setOnCheckedChangeListener(this)
        binding.schedule2Days.chkboxSchedule2DayFri.setOnCheckedChangeListener(this)
        binding.schedule2Days.chkboxSchedule2DaySat.setOnCheckedChangeListener(this)


        binding.switchScheduleLocking.setOnCheckedChangeListener(this)

        binding.mainTimeText.setOnClickListener(this)
        binding.mainTimeText2.setOnClickListener(this)
        binding.btnScheduleTime2Delete.setOnClickListener(this)
        binding.btnAddLockTime.setOnClickListener(this)

        // Observers are registered after the listeners, so values delivered once the view
        // lifecycle starts also pass through onCheckedChanged wherever they change a box or the
        // switch.
        observeLiveData()
        return ScheduledLockingRootAccessor.getRoot(binding)
    }


    // Private Methods
    private fun observeLiveData() {
        scheduledLockingViewModel.observeIsScheduledLockingEnabled()
            .observe(viewLifecycleOwner) {
                binding.switchScheduleLocking.isChecked = it
            }

        scheduledLockingViewModel.hideAddLockTimeButton().observe(viewLifecycleOwner) {
             // The flag comes from a separate LiveData, so a value that arrives here before the
             // flag turns true is applied as emitted.
             if (isAddLockTimeButtonClicked) {
                 binding.btnAddLockTime.visibility = View.GONE
             } else {
                 binding.btnAddLockTime.visibility = it
             }
        }

        scheduledLockingViewModel.observeShowTimePickerDialogFirstScheduleEvent().observe(viewLifecycleOwner){
            // The picker is opened at params.defaultDate; the chosen hour and minute are stored
            // before updateScheduledTime1 runs with the same values.
            EventConsumer.consumeEvent(it){ params ->
                showTimePickerDialog(params.defaultDate){ timePicker: TimePicker, selectedHour: Int, selectedMinute: Int ->
                    scheduledLockingViewModel.setFirstScheduleHourTime(selectedHour)
                    scheduledLockingViewModel.setFirstScheduleMinuteTime(selectedMinute)
                    scheduledLockingViewModel.updateScheduledTime1(selectedHour , selectedMinute )
                }
            }
        }


        scheduledLockingViewModel.observeShowTimePickerDialogSecondScheduleEvent().observe(viewLifecycleOwner){
            EventConsumer.consumeEvent(it){ params ->
                showTimePickerDialog(params.defaultDate){ timePicker: TimePicker, selectedHour: Int, selectedMinute: Int ->
                    if (scheduledLockingViewModel.isBothScheduleTimeEquals(selectedHour , selectedMinute)) {
                        scheduledLockingViewModel.setSecondScheduleHourTime(selectedHour)
                        scheduledLockingViewModel.setSecondScheduleMinuteTime(selectedMinute)
                        scheduledLockingViewModel.updateScheduledTime2(selectedHour, selectedMinute)
                    } else {
                        scheduledLockingViewModel.showErrorPopUp(
                            Text{ context ->
                                context.getString(R.string.duplicate_time_will_not_allowed_user)
                            }
                        )
                    }
                }
            }
        }

        scheduledLockingViewModel.observeNextScheduledWeekDays().observe(viewLifecycleOwner) {
            // Both views take the same emitted visibility, so the second container and its
            // separator line appear and disappear together.
            binding.scheduleSecondContainer.visibility = it
            binding.separateLine3.visibility = it
        }

        scheduledLockingViewModel.observeIsHintTextVisible().observe(viewLifecycleOwner) {
            binding.hintText.visibility = it
        }

        scheduledLockingViewModel.observeEnabledScheduledLockingContianer1().observe(viewLifecycleOwner) {
            binding.scheduleFirstContainer.visibility = it
        }


        scheduledLockingViewModel.observeSchedule2StartTimeText().observe(viewLifecycleOwner) {
            // The text is resolved against the activity, so this observer runs only while the view
            // lifecycle is active and attached.
            binding.mainTimeText2.text = it.getText(requireActivity()).toString()
        }

        scheduledLockingViewModel.observeSchedule1StartTimeText().observe(viewLifecycleOwner) {
            binding.mainTimeText.text = it.getText(requireActivity()).toString()
            // Unlike schedule 2, the first schedule's displayed time is converted back and pushed
            // to the view model on every update.
            convert24HoursTimeAndSetUpdatedTime(binding.mainTimeText.text.toString())
        }

        // Each observer here writes one box; any change it makes fires onCheckedChanged, which
        // sends the same value to the matching view model setter.
        scheduledLockingViewModel.observeSchedule1CheckBoxSunChecked().observe(viewLifecycleOwner) {
            binding.schedule1Days.chkboxSchedule1DaySun.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule1CheckBoxMonChecked().observe(viewLifecycleOwner){
            binding.schedule1Days.chkboxSchedule1DayMon.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule1CheckBoxTueChecked().observe(viewLifecycleOwner){
            binding.schedule1Days.chkboxSchedule1DayTue.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule1CheckBoxWedChecked().observe(viewLifecycleOwner){
            binding.schedule1Days.chkboxSchedule1DayWed.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule1CheckBoxThusChecked().observe(viewLifecycleOwner){
            binding.schedule1Days.chkboxSchedule1DayThu.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule1CheckBoxFriChecked().observe(viewLifecycleOwner){
            binding.schedule1Days.chkboxSchedule1DayFri.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule1CheckBoxSatChecked().observe(viewLifecycleOwner){
            binding.schedule1Days.chkboxSchedule1DaySat.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule2CheckBoxSunChecked().observe(viewLifecycleOwner){
            binding.schedule2Days.chkboxSchedule2DaySun.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule2CheckBoxMonChecked().observe(viewLifecycleOwner){
            binding.schedule2Days.chkboxSchedule2DayMon.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule2CheckBoxTueChecked().observe(viewLifecycleOwner){
            binding.schedule2Days.chkboxSchedule2DayTue.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule2CheckBoxWedChecked().observe(viewLifecycleOwner){
            binding.schedule2Days.chkboxSchedule2DayWed.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule2CheckBoxThusChecked().observe(viewLifecycleOwner){
            binding.schedule2Days.chkboxSchedule2DayThu.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule2CheckBoxFriChecked().observe(viewLifecycleOwner){
            binding.schedule2Days.chkboxSchedule2DayFri.isChecked = it
        }

        scheduledLockingViewModel.observeSchedule2CheckBoxSatChecked().observe(viewLifecycleOwner){
            binding.schedule2Days.chkboxSchedule2DaySat.isChecked = it
        }

        scheduledLockingViewModel.observeSaveScheduleLockEvent().observe(viewLifecycleOwner){
            // The emitted value is ignored; any emission triggers a save with the device from the
            // arguments and the switch's current state.
            onSaveScheduledLockingTime()
        }

        scheduledLockingViewModel.observeScheduleFirstSelectedDays().observe(viewLifecycleOwner){
            // An empty day summary shows the repeat_days placeholder instead of a blank label.
            binding.schedule1Days.txtRecurringSchedule1SelectedDays.text = it.ifEmpty {
                getString(R.string.repeat_days) }
        }

        scheduledLockingViewModel.observeScheduleSecondSelectedDays().observe(viewLifecycleOwner){
            binding.schedule2Days.txtRecurringSchedule2SelectedDays.text = it.ifEmpty {
                getString(R.string.repeat_days) }
        }

        scheduledLockingViewModel.observeIsAdd2ScheduleButtonClicked().observe(viewLifecycleOwner) {
            // Drives the add-time button rule in the hideAddLockTimeButton observer above.
            isAddLockTimeButtonClicked = it
        }

        scheduledLockingViewModel.observeScheduleToggleChecked().observe(viewLifecycleOwner) { isChecked ->
            isScheduleToggleEnabled = isChecked
            // Two streams drive the switch, this one and observeIsScheduledLockingEnabled;
            // whichever delivers last decides its state.
            binding.switchScheduleLocking.isChecked = isChecked
        }

        scheduledLockingViewModel.observeSecondScheduleDisabled().observe(viewLifecycleOwner) { isEnabled ->
            isSecondScheduleEnabled = isEnabled
        }
    }

    private fun onSaveScheduledLockingTime() {
        scheduledLockingViewModel.saveScheduledLocking(senseDevice,isScheduledLockingEnabled() )
    }
    /**
     * Must run before the fragment is added, because setting arguments on a fragment whose state
     * is already saved throws IllegalStateException.
     */
    private fun with(senseDevice: SenseDevice): ScheduledLockingFragment {
        arguments = Bundle().apply { putParcelable("senseDevice", senseDevice) }
        return this
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the view model's start work repeats each time the fragment comes
        // back to the foreground.
        scheduledLockingViewModel.onStart()
    }

    companion object{
        fun newInstance(fragmentHandler : FragmentHandler? , senseDevice: SenseDevice): Fragment {
            // A null fragmentHandler is passed through unchanged to withFragmentHandler.
            return ScheduledLockingFragment().with(senseDevice).withFragmentHandler(fragmentHandler) as ScheduledLockingFragment
        }
    }
}
