/*
 * Android fragment that shows and edits an access code's schedule in one of three modes: always,
 * temporary (a start and end date-time window) or recurring (one or two weekly schedules, each
 * with days of the week and a time range). newInstance builds the presenter from the caller's
 * schedule data, and presenterFrom builds one from a saved Bundle. The presenter then drives the
 * screen through the AccessCodeScheduleView callbacks below, which only set text, check states and
 * visibility. Taps go back to the presenter. On save, the fragment reads the radio buttons and,
 * for recurring, pushes the day checkboxes before calling onSaveClick.
 */
package com.telmetia.leopard.fragments;

import static com.telmetia.leopard.view_presenters.access_code.presenter.AccessCodeSchedulePresenter.ScheduleType.ALWAYS;
import static com.telmetia.leopard.view_presenters.access_code.presenter.AccessCodeSchedulePresenter.ScheduleType.RECURRING;
import static com.telmetia.leopard.view_presenters.access_code.presenter.AccessCodeSchedulePresenter.ScheduleType.TEMPORARY;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.access_code.presenter.AccessCodeSchedulePresenter;
import com.telmetia.leopard.view_presenters.access_code.presenter.AccessCodeSchedulePresenter.OnScheduleUpdateListener;
import com.telmetia.leopard.view_presenters.access_code.presenter.AccessCodeSchedulePresenter.ScheduleType;
import com.telmetia.leopard.view_presenters.access_code.view.AccessCodeScheduleView;

import io.reactivex.functions.Consumer;

import org.threeten.bp.LocalDateTime;

public class AccessCodeScheduleFragment extends MvpBaseFragment<AccessCodeSchedulePresenter> implements AccessCodeScheduleView {
    /**
     * Widgets injected by ButterKnife, which cannot bind private fields. The start and end date,
     * time and weekday labels make up the temporary-window section.
     */
    @BindView(R.id.start_date)
    public TextView startDateTv;
    @BindView(R.id.start_time)
    public TextView startTimeTv;
    @BindView(R.id.start_day_of_week)
    public TextView startDayOfWeekTv;
    @BindView(R.id.end_date)
    public TextView endDateTv;
    @BindView(R.id.end_day_of_week)
    public TextView endDayOfWeekTv;
    @BindView(R.id.end_time)
    public TextView endTimeTv;
    @BindView(R.id.temporary_schedule_date_time_layout)
    public LinearLayout temporaryScheduleDateTimeLayout;
    @BindView(R.id.rb_always_schedule)
    public RadioButton rbAlwaysSchedule;
    @BindView(R.id.rb_temporary_schedule)
    public RadioButton rbTemporarySchedule;
    @BindView(R.id.temporary_schedule_seperator)
    public View temporaryScheduleSeperator;
    @BindView(R.id.recurring_schedule_layout)
    public LinearLayout recurringScheduleLayout;
    @BindView(R.id.rb_recurring_schedule)
    public RadioButton rbRecurringSchedule;
    @BindView(R.id.add_new_schedule_button)
    public TextView addNewScheduleButton;
    /**
     * Schedule 1's day checkboxes run Sunday to Saturday, matching indexes 0 to 6 of the days
     * array in onPopulateFields.
     */
    @BindView(R.id.schedule_1_layout)
    public LinearLayout schedule1Layout;
    @BindView(R.id.chkbox_schedule_1_day_sun)
    public CheckBox schedule1CheckBoxSun;
    @BindView(R.id.chkbox_schedule_1_day_mon)
    public CheckBox schedule1CheckBoxMon;
    @BindView(R.id.chkbox_schedule_1_day_tue)
    public CheckBox schedule1CheckBoxTue;
    @BindView(R.id.chkbox_schedule_1_day_wed)
    public CheckBox schedule1CheckBoxWed;
    @BindView(R.id.chkbox_schedule_1_day_thu)
    public CheckBox schedule1CheckBoxThu;
    @BindView(R.id.chkbox_schedule_1_day_fri)
    public CheckBox schedule1CheckBoxFri;
    @BindView(R.id.chkbox_schedule_1_day_sat)
    public CheckBox schedule1CheckBoxSat;
    @BindView(R.id.tv_schedule_1_end_time)
    public TextView schedule1EndTimeTv;
    @BindView(R.id.tv_schedule_1_start_time)
    public TextView schedule1StartTimeTv;
    /**
     * Schedule 2 mirrors schedule 1 field for field, using the same Sunday-first day order.
     */
    @BindView(R.id.schedule_2_layout)
    public LinearLayout schedule2Layout;
    @BindView(R.id.chkbox_schedule_2_day_sun)
    public CheckBox schedule2CheckBoxSun;
    @BindView(R.id.chkbox_schedule_2_day_mon)
    public CheckBox schedule2CheckBoxMon;
    @BindView(R.id.chkbox_schedule_2_day_tue)
    public CheckBox schedule2CheckBoxTue;
    @BindView(R.id.chkbox_schedule_2_day_wed)
    public CheckBox schedule2CheckBoxWed;
    @BindView(R.id.chkbox_schedule_2_day_thu)
    public CheckBox schedule2CheckBoxThu;
    @BindView(R.id.chkbox_schedule_2_day_fri)
    public CheckBox schedule2CheckBoxFri;
    @BindView(R.id.chkbox_schedule_2_day_sat)
    public CheckBox schedule2CheckBoxSat;
    @BindView(R.id.tv_schedule_2_end_time)
    public TextView schedule2EndTimeTv;
    @BindView(R.id.tv_schedule_2_start_time)
    public TextView schedule2StartTimeTv;


    /**
     * Rebuilds the presenter from saved instance state instead of from the arguments newInstance
     * receives.
     */
    @Override
    public AccessCodeSchedulePresenter presenterFrom(Bundle savedInstanceState) {
        return AccessCodeSchedulePresenter.from(savedInstanceState);
    }

    /**
     * Creates the fragment and chooses its presenter's initial schedules. A start and end time
     * mean a temporary window. Otherwise the recurring schedules are passed on, except that an
     * all-day, all-time schedule collapses to the single all-day schedule. Example: schedule1
     * present but not all-day, with schedule2 empty, gives withSchedule(recurringSchedule1, empty)
     * and null dates. If schedule1 is absent, both optionals are passed through unchanged by the
     * final ifNotPresent.
     */
    public static AccessCodeScheduleFragment newInstance(FragmentHandler fragmentHandler,
                                                         SenseDevice senseDevice,
                                                         OnScheduleUpdateListener scheduleUpdateListener,
                                                         RxOptional<AccessCode.Schedule> recurringSchedule1,
                                                         RxOptional<AccessCode.Schedule> recurringSchedule2,
                                                         LocalDateTime startTime,
                                                         LocalDateTime endTime) {
        final AccessCodeScheduleFragment accessCodeScheduleFragment = new AccessCodeScheduleFragment();

        // Both times must be non-null to take the temporary path. If only one is set, the
        // recurring path runs and both dates reach the presenter as null.
        if (startTime != null && endTime != null) {
            // A temporary window still gets the all-day, every-day schedule as schedule 1 and no
            // schedule 2.
            accessCodeScheduleFragment.setPresenter(AccessCodeSchedulePresenter.with(scheduleUpdateListener)
                    .withStartEndDate(senseDevice, startTime, endTime)
                    .withSchedule(RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule()), RxOptional.empty()));
        } else {
            // The casts fix which functional interface each lambda targets, so each chained
            // ifNotPresent applies to its own schedule being absent.
            recurringSchedule1.ifPresent((Consumer<AccessCode.Schedule>) schedule1 -> recurringSchedule2.ifPresent((Consumer<AccessCode.Schedule>) schedule2 -> {
                // Both schedules are present. If either one grants access all day at all times,
                // the whole pair becomes the single all-day schedule and the other schedule is
                // dropped.
                if (schedule1.isAllDayAllTimeAccess() || schedule2.isAllDayAllTimeAccess()) {
                    accessCodeScheduleFragment.setPresenter(AccessCodeSchedulePresenter.with(scheduleUpdateListener)
                            .withSchedule(RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule()), RxOptional.empty())
                            .withStartEndDate(senseDevice, null, null));
                } else {
                    accessCodeScheduleFragment.setPresenter(AccessCodeSchedulePresenter.with(scheduleUpdateListener)
                            .withSchedule(recurringSchedule1, recurringSchedule2)
                            .withStartEndDate(senseDevice, null, null));
                }
            }).ifNotPresent(() -> {
                // Only schedule 1 is present here, so schedule 2 stays empty whether or not
                // schedule 1 collapses to the all-day schedule.
                if (schedule1.isAllDayAllTimeAccess()) {
                    accessCodeScheduleFragment.setPresenter(AccessCodeSchedulePresenter.with(scheduleUpdateListener)
                            .withSchedule(RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule()), RxOptional.empty())
                            .withStartEndDate(senseDevice, null, null));
                } else {
                    accessCodeScheduleFragment.setPresenter(AccessCodeSchedulePresenter.with(scheduleUpdateListener)
                            .withSchedule(recurringSchedule1, RxOptional.empty())
                            .withStartEndDate(senseDevice, null, null));
                }
            })).ifNotPresent(() -> accessCodeScheduleFragment.setPresenter(AccessCodeSchedulePresenter.with(scheduleUpdateListener)
                    .withSchedule(recurringSchedule1, recurringSchedule2)
                    .withStartEndDate(senseDevice, null, null)));
        }
        // withFragmentHandler's result is cast back to this class so callers get the concrete
        // fragment type.
        return (AccessCodeScheduleFragment) accessCodeScheduleFragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this fragment to the presenter as its view. The presenter must already be set,
        // either by newInstance or from saved state.
        presenter().onCreate(savedInstanceState, this);
    }

    /**
     * Sends taps on date, time, add and delete controls to the presenter. An id without a case is
     * ignored. The pickers and the schedule 2 toggling are handled by the presenter, not here.
     */
    @OnClick({R.id.start_date_schedule, R.id.end_date_schedule, R.id.tv_schedule_1_start_time, R.id.tv_schedule_1_end_time, R.id.add_new_schedule_button, R.id.delete_schedule_2, R.id.tv_schedule_2_start_time, R.id.tv_schedule_2_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_date_schedule:
                presenter().showStartDatePickerDialog();
                break;
            case R.id.end_date_schedule:
                presenter().showEndDatePickerDialog();
                break;
            case R.id.tv_schedule_1_start_time:
                presenter().showSchedule1StartTimePicker();
                break;
            case R.id.tv_schedule_1_end_time:
                presenter().showSchedule1EndTimePicker();
                break;
            case R.id.add_new_schedule_button:
                // The add button reveals the second recurring schedule through the presenter's
                // show and hide callbacks.
                presenter().onSchedule2Selected();
                break;
            case R.id.delete_schedule_2:
                presenter().onSchedule2DeleteSelected();
                break;
            case R.id.tv_schedule_2_start_time:
                presenter().showSchedule2StartTimePicker();
                break;
            case R.id.tv_schedule_2_end_time:
                presenter().showSchedule2EndTimePicker();
                break;
        }
    }

    /**
     * Keeps the three radio buttons mutually exclusive by unchecking the other two by hand, then
     * reports the chosen type. Every id not matched, which here means rb_always_schedule, falls to
     * the default case, ALWAYS.
     */
    @OnClick({R.id.rb_always_schedule, R.id.rb_temporary_schedule, R.id.rb_recurring_schedule})
    public void onRadioButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_temporary_schedule:
                rbAlwaysSchedule.setChecked(false);
                rbRecurringSchedule.setChecked(false);
                presenter().onScheduleSelected(TEMPORARY);
                break;
            case R.id.rb_recurring_schedule:
                rbAlwaysSchedule.setChecked(false);
                rbTemporarySchedule.setChecked(false);
                presenter().onScheduleSelected(RECURRING);
                break;
            default:
                rbRecurringSchedule.setChecked(false);
                rbTemporarySchedule.setChecked(false);
                presenter().onScheduleSelected(ALWAYS);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_access_code_schedule, container, false);

        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu != null && inflater != null) {
            // Clearing first leaves only this screen's save menu, dropping items added by the host
            // or earlier fragments.
            menu.clear();
            inflater.inflate(R.menu.menu_fragment_add_access_code_schedule, menu);
        }
    }

    /**
     * Handles save. Day selections are read from the checkboxes only at this point, while times
     * and dates are held by the presenter.
     */
    @Override public boolean onOptionsItemSelected(final MenuItem item) {

        final int itemId = item.getItemId();

        if (itemId == R.id.menu_save_access_code_schedule) {

            ScheduleType scheduleType;

            // Both schedules' days are pushed whenever recurring is checked, including schedule
            // 2's checkboxes when its layout is hidden.
            if (rbRecurringSchedule.isChecked()) {
                scheduleType = RECURRING;
                presenter().updateRecurringSchedule1Days(schedule1CheckBoxSun.isChecked(), schedule1CheckBoxMon.isChecked(), schedule1CheckBoxTue.isChecked(), schedule1CheckBoxWed.isChecked(),
                        schedule1CheckBoxThu.isChecked(), schedule1CheckBoxFri.isChecked(), schedule1CheckBoxSat.isChecked());
                presenter().updateRecurringSchedule2Days(schedule2CheckBoxSun.isChecked(), schedule2CheckBoxMon.isChecked(), schedule2CheckBoxTue.isChecked(), schedule2CheckBoxWed.isChecked(),
                        schedule2CheckBoxThu.isChecked(), schedule2CheckBoxFri.isChecked(), schedule2CheckBoxSat.isChecked());
            } else {
                // If neither recurring nor temporary is checked, including when no radio button is
                // checked, the type saved is ALWAYS.
                scheduleType = rbTemporarySchedule.isChecked() ? TEMPORARY : ALWAYS;
            }

            presenter().onSaveClick(scheduleType);

            // Returning true consumes the save item so it is not passed on to other handlers.
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is notified only once the view exists, because its callbacks write into
        // the bound widgets.
        presenter().onViewCreated();
    }

    @Override
    public void onStartDateUpdated(String startDayOfWeek, String startDate) {
        startDayOfWeekTv.setText(startDayOfWeek);
        startDateTv.setText(startDate);
    }

    /**
     * Same shared start weekday label as onStartDateUpdated. A time change can move the weekday
     * only when the presenter supplies a new one.
     */
    @Override
    public void onStartTimeUpdated(String startDayOfWeek, String startTime) {
        startDayOfWeekTv.setText(startDayOfWeek);
        startTimeTv.setText(startTime);
    }

    /**
     * The end weekday label is likewise shared with onEndTimeUpdated.
     */
    @Override
    public void onEndDateUpdated(String endDayOfWeek, String endDate) {
        endDayOfWeekTv.setText(endDayOfWeek);
        endDateTv.setText(endDate);
    }

    @Override
    public void onEndTimeUpdated(String endDayOfWeek, String endTime) {
        endDayOfWeekTv.setText(endDayOfWeek);
        endTimeTv.setText(endTime);
    }

    /**
     * Fills one recurring schedule. days must hold at least seven entries, index 0 being Sunday. A
     * null entry throws a NullPointerException when unboxed for setChecked. Any scheduleNumber
     * other than 1, such as 0 or 3, writes to schedule 2.
     */
    @Override
    public void onPopulateFields(int scheduleNumber, String startTime, String endTime, Boolean[] days) {
        if (scheduleNumber == 1) {
            schedule1StartTimeTv.setText(startTime);
            schedule1EndTimeTv.setText(endTime);
            schedule1CheckBoxSun.setChecked(days[0]);
            schedule1CheckBoxMon.setChecked(days[1]);
            schedule1CheckBoxTue.setChecked(days[2]);
            schedule1CheckBoxWed.setChecked(days[3]);
            schedule1CheckBoxThu.setChecked(days[4]);
            schedule1CheckBoxFri.setChecked(days[5]);
            schedule1CheckBoxSat.setChecked(days[6]);
        } else {
            schedule2StartTimeTv.setText(startTime);
            schedule2EndTimeTv.setText(endTime);
            schedule2CheckBoxSun.setChecked(days[0]);
            schedule2CheckBoxMon.setChecked(days[1]);
            schedule2CheckBoxTue.setChecked(days[2]);
            schedule2CheckBoxWed.setChecked(days[3]);
            schedule2CheckBoxThu.setChecked(days[4]);
            schedule2CheckBoxFri.setChecked(days[5]);
            schedule2CheckBoxSat.setChecked(days[6]);
        }
    }

    /**
     * Applies a picked start time. As in onPopulateFields, any number but 1 means schedule 2.
     */
    @Override
    public void onUpdateOfStartTime(int scheduleNumber, String time) {
        if (scheduleNumber == 1) {
            schedule1StartTimeTv.setText(time);
        } else {
            schedule2StartTimeTv.setText(time);
        }
    }

    /**
     * Applies a picked end time, with the same rule that any number other than 1 targets schedule
     * 2.
     */
    @Override
    public void onUpdateOfEndTime(int scheduleNumber, String time) {
        if (scheduleNumber == 1) {
            schedule1EndTimeTv.setText(time);
        } else {
            schedule2EndTimeTv.setText(time);
        }
    }

    /**
     * Checks only this button. setChecked does not fire the click handler, so the unchecking in
     * onRadioButtonClicked does not run here.
     */
    @Override
    public void onAlwaysScheduleSelected() {
        rbAlwaysSchedule.setChecked(true);
    }

    /**
     * Checks only the temporary button and leaves the other two as they are.
     */
    @Override
    public void onTemporaryScheduleSelected() {
        rbTemporarySchedule.setChecked(true);
    }

    /**
     * Checks only the recurring button and leaves the other two as they are.
     */
    @Override
    public void onRecurringScheduleSelected() {
        rbRecurringSchedule.setChecked(true);
    }

    /**
     * Hides the temporary option and its separator. The date-time block has its own separate show
     * and hide calls.
     */
    @Override
    public void onHideTemporaryScheduleUI() {
        rbTemporarySchedule.setVisibility(View.GONE);
        temporaryScheduleSeperator.setVisibility(View.GONE);
    }

    @Override
    public void onShowTemporaryScheduleUI() {
        rbTemporarySchedule.setVisibility(View.VISIBLE);
        temporaryScheduleSeperator.setVisibility(View.VISIBLE);
    }

    /**
     * Hides just the start and end date-time block. The temporary radio button stays visible.
     */
    @Override
    public void onHideTemporaryScheduleDateTimeUI() {
        temporaryScheduleDateTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onShowTemporaryScheduleDateTimeUI() {
        temporaryScheduleDateTimeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideRecurringScheduleUI() {
        recurringScheduleLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the recurring container together with schedule 1. Schedule 2 and its add button are
     * shown separately.
     */
    @Override
    public void onShowRecurringSchedule1UI() {
        recurringScheduleLayout.setVisibility(View.VISIBLE);
        schedule1Layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the add button. The presenter decides when a second schedule may be added.
     */
    @Override
    public void onShowRecurringSchedule2Button() {
        addNewScheduleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideRecurringSchedule2Button() {
        addNewScheduleButton.setVisibility(View.GONE);
    }

    /**
     * Shows the second schedule's days and times.
     */
    @Override
    public void onShowRecurringSchedule2UI() {
        schedule2Layout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides schedule 2's layout. Its checkboxes are still read and pushed on save.
     */
    @Override
    public void onHideRecurringSchedule2UI() {
        schedule2Layout.setVisibility(View.GONE);
    }

    /**
     * Writes all six temporary-window labels in one call, whereas the date and time update methods
     * each change only a date or a time plus its weekday.
     */
    @Override
    public void onPopulateStartEndScheduleFields(String startDayOfWeek, String startDate, String startTime, String endDayOfWeek, String endDate, String endTime) {
        startDayOfWeekTv.setText(startDayOfWeek);
        startDateTv.setText(startDate);
        startTimeTv.setText(startTime);
        endDayOfWeekTv.setText(endDayOfWeek);
        endDateTv.setText(endDate);
        endTimeTv.setText(endTime);
    }
}
