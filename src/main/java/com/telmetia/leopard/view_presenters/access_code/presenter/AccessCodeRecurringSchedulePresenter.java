/*
 * Keeps the editable state of one recurring schedule, which is seven day flags starting with
 * Sunday plus a start and end hour and minute, tagged with scheduleId. The state is seeded from a
 * given schedule or defaults to 00:00 to 23:59 with no days selected. Time pickers and
 * updateDaysSelected change the fields, validateScheduleRx requires a valid time order and at
 * least one selected day, and getUpdatedSchedule turns the fields into a Schedule, or an empty
 * optional when no day is selected.
 */
package com.telmetia.leopard.view_presenters.access_code.presenter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.DateUtility;
import com.telmetia.leopard.view_presenters.access_code.view.AccessCodeRecurringScheduleView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

import io.reactivex.Single;

import org.threeten.bp.LocalDateTime;

public class AccessCodeRecurringSchedulePresenter extends BasePresenter<AccessCodeRecurringScheduleView> {

    public int scheduleId;
    /**
     * Seven flags indexed Sunday to Saturday, matching the order of updateDaysSelected.
     */
    public Boolean[] days;
    public String scheduleName;

    // Schedule time
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    public AccessCodeRecurringSchedulePresenter(int scheduleId, RxOptional<AccessCode.Schedule> schedule, String scheduleName) {
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
        // A missing schedule gives 00:00 to 23:59 with no days selected, which getUpdatedSchedule
        // treats as empty.
        schedule.ifPresent(schedule1 -> {
            this.startHour = schedule1.getStartHour();
            this.startMinute = schedule1.getStartMinute();
            this.endHour = schedule1.getEndHour();
            this.endMinute = schedule1.getEndMinute();
            this.days = schedule1.getDays();
        }).ifNotPresent(() -> {
            this.startHour = 0;
            this.startMinute = 0;
            this.endHour = 23;
            this.endMinute = 59;
            this.days = new Boolean[]{false, false, false, false, false, false, false};
        });
    }

    public static AccessCodeRecurringSchedulePresenter with(int scheduleId, RxOptional<AccessCode.Schedule> schedule, String scheduleName) {
        return new AccessCodeRecurringSchedulePresenter(scheduleId, schedule, scheduleName);
    }

    @Override
    public void onViewCreated() {
        // The title is the name passed at construction.
        this.view().ifPresent(v -> v.setTitle(this.scheduleName));
    }

    public void populateFields() {
        this.view().ifPresent(v -> {
            String startTime;
            String endTime;
            // If formatting rejects the stored time, only the displayed text falls back to 00:00
            // and 23:59; the fields keep their values.
            try {
                startTime = DateUtility.convert24HrTimeInSystemFormat(v.getContext(), this.startHour, this.startMinute);
                endTime = DateUtility.convert24HrTimeInSystemFormat(v.getContext(), this.endHour, this.endMinute);
            } catch (IllegalArgumentException e) {
                startTime = DateUtility.convert24HrTimeInSystemFormat(v.getContext(), 0, 0);
                endTime = DateUtility.convert24HrTimeInSystemFormat(v.getContext(), 23, 59);
            }
            v.onPopulateFields(this.scheduleId, startTime, endTime, this.days);
        });
    }

    public AccessCodeRecurringSchedulePresenter updateDaysSelected(boolean sundaySelected,
                                                       boolean mondaySelected,
                                                       boolean tuesdaySelected,
                                                       boolean wednesdaySelected,
                                                       boolean thursdaySelected,
                                                       boolean fridaySelected,
                                                       boolean saturdaySelected) {
        // Returns this so a call can be chained straight into schedule() or getUpdatedSchedule.
        this.days = new Boolean[] {sundaySelected, mondaySelected, tuesdaySelected, wednesdaySelected, thursdaySelected, fridaySelected, saturdaySelected};
        return this;
    }

    public RxOptional<AccessCode.Schedule> schedule() {
        return this.getUpdatedSchedule();
    }

    public final RxOptional<AccessCode.Schedule> getUpdatedSchedule() {
        boolean emptySchedule = true;
        // Any true flag makes the schedule non-empty. All seven false yields RxOptional.empty(),
        // which the base presenter treats as no schedule.
        for (Boolean selectedDay: this.days) {
            if (selectedDay) {
                emptySchedule = false;
            }
        }
        if (emptySchedule) {
            return RxOptional.empty();
        }
        AccessCode.Schedule schedule = new AccessCode.Schedule();
        schedule.setStartHour(this.startHour);
        schedule.setStartMinute(this.startMinute);
        schedule.setEndHour(this.endHour);
        schedule.setEndMinute(this.endMinute);
        schedule.setDays(this.days);
        return RxOptional.maybe(schedule);
    }

    public void showEndTimerPicker() {
        this.view()
                .ifPresent(view -> view.showTimePickerDialog(LocalDateTime.now(), (timePicker, hourOfDay, minute) -> {
                    this.endHour = hourOfDay;
                    this.endMinute = minute;
                    String endTime;
                    try {
                        endTime = DateUtility.convert24HrTimeInSystemFormat(view.getContext(), this.endHour, this.endMinute);
                    } catch (IllegalArgumentException e) {
                        endTime = DateUtility.convert24HrTimeInSystemFormat(view.getContext(), 23, 59);
                    }
                    view.onUpdateOfEndTime(this.scheduleId, endTime);
                }));
    }

    public void showStartTimerPicker() {
        this.view()
                .ifPresent(view -> view.showTimePickerDialog(LocalDateTime.now(), (timePicker, hourOfDay, minute) -> {
                    this.startHour = hourOfDay;
                    this.startMinute = minute;
                    String startTime;
                    try {
                        startTime = DateUtility.convert24HrTimeInSystemFormat(view.getContext(), this.startHour, this.startMinute);
                    } catch (IllegalArgumentException e) {
                        startTime = DateUtility.convert24HrTimeInSystemFormat(view.getContext(), 0, 0);
                    }
                    view.onUpdateOfStartTime(this.scheduleId, startTime);
                }));
    }

    public Single<RxOptional<AccessCode.Schedule>> validateScheduleRx() {
        // The result is emitted only from inside view().ifPresent, so every outcome depends on a
        // view being present.
        return Single.create(emitter -> this.view().ifPresent((view) -> {
            try {
                int startEndTimeDiff = DateUtility.compareTime(this.startHour, this.startMinute, this.endHour, this.endMinute);
                // A non-negative compareTime result is rejected with the invalid-hours alert.
                if (startEndTimeDiff >= 0) {
                    view.showError(R.string.generic_error, R.string.alert_message_invalid_schedule_hours);
                    emitter.onError(new Throwable("Validation failed"));
                    return;
                }
            } catch (IllegalArgumentException e) {
                // If compareTime rejects the values, the fields are reset to the full day 00:00 to
                // 23:59 and checking continues with the days.
                this.startHour = 0; this.startMinute = 0; this.endHour = 23; this.endMinute = 59;
            }

            boolean emptySchedule = true;
            for (Boolean selectedDay: this.days) {
                if (selectedDay) {
                    emptySchedule = false;
                    break;
                }
            }
            // At least one day must be selected; otherwise the single-day alert is shown and the
            // Single fails.
            if (emptySchedule) {
                view.showError(R.string.generic_error, R.string.alert_message_invalid_schedule_one);
                emitter.onError(new Throwable("Validation failed again"));
                return;
            }
            // A day is known to be selected here, so the emitted optional holds a schedule.
            emitter.onSuccess(this.getUpdatedSchedule());
        }));
    }

    /**
     * Replaces every field, using the same defaults as the constructor when the schedule is
     * absent.
     */
    public void schedule(RxOptional<AccessCode.Schedule> schedule) {
        schedule
                .ifPresent(schedule1 -> {
                    this.startHour = schedule1.getStartHour();
                    this.startMinute = schedule1.getStartMinute();
                    this.endHour = schedule1.getEndHour();
                    this.endMinute = schedule1.getEndMinute();
                    this.days = schedule1.getDays();
                })
                .ifNotPresent(() -> {
                    this.startHour = 0;
                    this.startMinute = 0;
                    this.endHour = 23;
                    this.endMinute = 59;
                    this.days = new Boolean[]{false, false, false, false, false, false, false};
                });
    }
}
