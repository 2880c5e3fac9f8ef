/*
 * Holds a device and the optional start and end date-times of a temporary access schedule. It
 * edits them through a date picker followed by a time picker and formats them for the view. Null
 * start and end mean no temporary schedule, and popluateFields replaces nulls with defaults.
 * validateTemporaryScheduleRx requires both dates to be set, with the end strictly after the
 * start. The parent schedule presenter reads and resets these values directly through the fluent
 * setters.
 */
package com.telmetia.leopard.view_presenters.access_code.presenter;

import android.util.Pair;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.DateUtility;
import com.telmetia.leopard.view_presenters.access_code.view.AccessCodeTemporaryScheduleView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

import io.reactivex.Single;

import java.util.Locale;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

public class AccessCodeTemporarySchedulePresenter extends BasePresenter<AccessCodeTemporaryScheduleView>
{
    /**
     * Its device type decides on resume whether the temporary section is shown at all.
     */
    public SenseDevice device;
    public LocalDateTime startDate;
    public LocalDateTime endDate;
    
    public AccessCodeTemporarySchedulePresenter(final SenseDevice device,
                                                final LocalDateTime startDate,
                                                final LocalDateTime endDate)
    {
        this.device = device;
        this.startDate = startDate;
        this.endDate = endDate;
    }
    
    public static AccessCodeTemporarySchedulePresenter with(final SenseDevice device,
                                                            final LocalDateTime startDate,
                                                            final LocalDateTime endDate)
    {
        return new AccessCodeTemporarySchedulePresenter(device, startDate, endDate);
    }
    
    public SenseDevice device()
    {
        return this.device;
    }
    
    /**
     * Returns this so callers can chain startDate(null).endDate(null) when clearing the schedule.
     */
    public AccessCodeTemporarySchedulePresenter startDate(LocalDateTime date)
    {
        this.startDate = date;
        return this;
    }
    
    public LocalDateTime startDate()
    {
        return this.startDate;
    }
    
    public AccessCodeTemporarySchedulePresenter endDate(LocalDateTime date)
    {
        this.endDate = date;
        return this;
    }
    
    public LocalDateTime endDate()
    {
        return this.endDate;
    }
    
    /**
     * Emits the pair only when the end is strictly after the start, so equal times fail. The
     * emitter only runs while a view is attached. On failure the view shows the error dialog
     * before the error is signalled to subscribers.
     */
    public Single<Pair<LocalDateTime, LocalDateTime>> validateTemporaryScheduleRx()
    {
        return Single.create(emitter -> this.view().ifPresent(view ->
        {
            if (this.endDate.isAfter(this.startDate))
            {
                emitter.onSuccess(Pair.create(this.startDate, this.endDate));
            }
            else
            {
                view.showError(R.string.generic_error, R.string.alert_message_invalid_start_end_datetime);
                emitter.onError(new Throwable("Start end date validation failed"));
            }
        }));
    }
    
    /**
     * Defaults: the start is now, cut to the minute, and the end is now plus one week, cut the
     * same way. Example: 10:15:42 gives a start at 10:15:00 and an end at 10:15:00 seven days
     * later. Dates use the fixed MM/dd/yyyy pattern, while day names follow the default locale.
     */
    public void popluateFields()
    {
        this.view().ifPresent(view ->
        {
            if (this.startDate == null)
                this.startDate = LocalDateTime.now().withSecond(0).withNano(0);
            
            if (this.endDate == null)
                this.endDate = LocalDateTime.now().plusWeeks(1).withSecond(0).withNano(0);
            
            view.onPopulateStartEndScheduleFields(this.startDate.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    this.startDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                    DateUtility.convert24HrTimeInSystemFormat(view.getContext(), this.startDate),
                    this.endDate.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    this.endDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                    DateUtility.convert24HrTimeInSystemFormat(view.getContext(), this.endDate));
        });
    }
    
    public void showStartDatePickerDialog()
    {
        this.view().ifPresent(view -> view.showDatePickerDialog(this.startDate, (datePicker, year, month, day) ->
        {
            // The picker month is zero-based, hence +1. withMonth clamps an out-of-range day (Jan
            // 31 becomes Feb 28 in a common year) before withDayOfMonth sets the picked day, so no
            // invalid date arises. The time of day is kept until the time picker opened next.
            this.startDate = this.startDate.withYear(year).withMonth(month + 1).withDayOfMonth(day);
            view.onStartDateUpdated(this.startDate.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    this.startDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            this.showStartTimePickerDialog();
        }));
    }
    
    public void showStartTimePickerDialog()
    {
        this.view().ifPresent(view -> view.showTimePickerDialog(this.startDate, (timePicker, hour, minute) ->
        {
            // Seconds and nanos are zeroed so start and end compare at minute precision in
            // validation.
            this.startDate = this.startDate.withHour(hour).withMinute(minute).withSecond(0).withNano(0);
            view.onStartTimeUpdated(this.startDate.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    DateUtility.convert24HrTimeInSystemFormat(view.getContext(), this.startDate));
        }));
    }
    
    public void showEndDatePickerDialog()
    {
        this.view().ifPresent(view -> view.showDatePickerDialog(this.endDate, (datePicker, year, month, day) ->
        {
            // Same month and clamping rules as the start date, after which the end time picker
            // opens.
            this.endDate = this.endDate.withYear(year).withMonth(month + 1).withDayOfMonth(day);
            view.onEndDateUpdated(this.endDate.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    this.endDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            this.showEndTimePickerDialog();
        }));
    }
    
    public void showEndTimePickerDialog()
    {
        this.view().ifPresent(view -> view.showTimePickerDialog(this.endDate, (timePicker, hour, minute) ->
        {
            // Zeroed for the same minute-precision comparison as the start time.
            this.endDate = this.endDate.withHour(hour).withMinute(minute).withSecond(0).withNano(0);
            view.onEndTimeUpdated(this.endDate.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    DateUtility.convert24HrTimeInSystemFormat(view.getContext(), this.endDate));
        }));
    }
    
    @Override
    public void onViewCreated()
    {
        super.onViewCreated();
    }
    
    /**
     * SENSE devices hide the temporary section; every other device type shows it.
     */
    @Override
    public void onViewResumed()
    {
        super.onViewResumed();
        
        this.view().ifPresent(view ->
        {
            if (this.device.deviceType().is(SenseDevice.DeviceType.SENSE))
                view.onHideTemporaryScheduleUI();
            else
                view.onShowTemporaryScheduleUI();
        });
    }
}
