/*
 * Coordinates the access-code schedule screen. It owns two recurring-schedule presenters and one
 * temporary start/end presenter, and forwards view events, lifecycle calls and picker requests to
 * them. It is built in one of two ways: with() followed by withSchedule() and withStartEndDate(),
 * or from() using a saved Bundle. Both setters must run before onCreate, because every delegating
 * method reads the sub-presenter fields without a null check. On resume it infers ALWAYS,
 * RECURRING or TEMPORARY from the sub-presenters' state and rebuilds the UI to match. On save it
 * validates the chosen kind, reports through OnScheduleUpdateListener and pops the fragment.
 */
package com.telmetia.leopard.view_presenters.access_code.presenter;

import android.os.Bundle;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.access_code.view.AccessCodeScheduleView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import io.reactivex.Maybe;
import io.reactivex.Single;

import org.threeten.bp.LocalDateTime;

import timber.log.Timber;

public class AccessCodeSchedulePresenter extends BasePresenter<AccessCodeScheduleView>
{
    public static final String SCHEDULE_1_KEY = "schedule_1_key";
    public static final String SCHEDULE_2_KEY = "schedule_2_key";
    public static final String SENSE_DEVICE_KEY = "sense_device_key";
    public static final String START_DATE_KEY = "start_date_key";
    public static final String END_DATE_KEY = "end_date_key";
    public static final String SCHEDULE_LISTENER_KEY = "schedule_listener_key";
    /**
     * Set only by withSchedule(); numbered 1 and 2 there, matching the slot numbers sent to the
     * listener.
     */
    public AccessCodeRecurringSchedulePresenter recurringSchedule1Presenter;
    public AccessCodeRecurringSchedulePresenter recurringSchedule2Presenter;
    /**
     * Set only by withStartEndDate(); it also carries the device that saveState writes and from()
     * restores.
     */
    public AccessCodeTemporarySchedulePresenter temporarySchedulePresenter;
    /**
     * from() builds the presenter with a null listener, so this public field must be assigned
     * before onSaveClick runs on a restored instance.
     */
    public transient OnScheduleUpdateListener scheduleListener;
    
    public AccessCodeSchedulePresenter(OnScheduleUpdateListener scheduleListener)
    {
        this.scheduleListener = scheduleListener;
    }
    
    /**
     * Rebuilds a presenter from what saveState wrote, choosing the branch by whether
     * SCHEDULE_1_KEY is present. With it, the recurring schedules are restored and the temporary
     * presenter gets null dates. Without it, the saved dates are used, with schedule 1 set to
     * all-day-all-days and schedule 2 empty.
     */
    public static AccessCodeSchedulePresenter from(final Bundle savedInstanceState)
    {
        final SenseDevice device = savedInstanceState.getParcelable(SENSE_DEVICE_KEY);
        final RxOptional<AccessCode.Schedule> schedule1 = RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule());
        final RxOptional<AccessCode.Schedule> schedule2 = RxOptional.empty();
        
        if (savedInstanceState.containsKey(SCHEDULE_1_KEY))
        {
            final RxOptional<AccessCode.Schedule> recurringSchedule1 = RxOptional.maybe(savedInstanceState.getParcelable(SCHEDULE_1_KEY));
            // Schedule 2 is only saved when present, so a missing key means an empty second slot.
            final RxOptional<AccessCode.Schedule> recurringSchedule2 = savedInstanceState.containsKey(SCHEDULE_2_KEY)
                    ? RxOptional.maybe(savedInstanceState.getParcelable(SCHEDULE_2_KEY))
                    : schedule2;
            
            return with(null)
                    .withSchedule(recurringSchedule1, recurringSchedule2)
                    .withStartEndDate(device, null, null);
        }
        else
        {
            // Bundle.getSerializable returns null for a missing key, so an absent pair gives null
            // dates and a later resume infers ALWAYS or RECURRING.
            final LocalDateTime startDateTime = (LocalDateTime) savedInstanceState.getSerializable(START_DATE_KEY);
            final LocalDateTime endDateTime = (LocalDateTime) savedInstanceState.getSerializable(END_DATE_KEY);
            
            return with(null)
                    .withStartEndDate(device, startDateTime, endDateTime)
                    .withSchedule(schedule1, schedule2);
        }
    }
    
    public static AccessCodeSchedulePresenter with(final OnScheduleUpdateListener listener)
    {
        return new AccessCodeSchedulePresenter(listener);
    }
    
    public AccessCodeRecurringSchedulePresenter recurringSchedule1Presenter()
    {
        return this.recurringSchedule1Presenter;
    }
    
    public AccessCodeRecurringSchedulePresenter recurringSchedule2Presenter()
    {
        return this.recurringSchedule2Presenter;
    }
    
    public AccessCodeTemporarySchedulePresenter temporarySchedulePresenter()
    {
        return this.temporarySchedulePresenter;
    }
    
    /**
     * Writes either the date pair or the recurring schedules, never both, which is what lets
     * from() pick its branch by one key. Example: start and end both set write only START_DATE_KEY
     * and END_DATE_KEY. If either date is null, schedule 1 is written (all-day-all-days when
     * empty), and schedule 2 only if present.
     */
    @Override
    public void saveState(final Bundle outState)
    {
        super.saveState(outState);
        
        // The device is written in both branches, since from() always reads it.
        outState.putParcelable(SENSE_DEVICE_KEY, this.temporarySchedulePresenter().device());
        final LocalDateTime startDate = this.temporarySchedulePresenter().startDate();
        final LocalDateTime endDate = this.temporarySchedulePresenter().endDate();
        if (startDate != null && endDate != null)
        {
            outState.putSerializable(START_DATE_KEY, startDate);
            outState.putSerializable(END_DATE_KEY, endDate);
        }
        else
        {
            outState.putParcelable(SCHEDULE_1_KEY, this.recurringSchedule1Presenter().schedule()
                    .or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get());
            this.recurringSchedule2Presenter().schedule()
                    .ifPresent(schedule -> outState.putParcelable(SCHEDULE_2_KEY, schedule));
        }
    }
    
    /**
     * Persists the chosen type through the listener, then pops the fragment only after success.
     * Failures from either validation are only logged and leave the screen open. ALWAYS, or any
     * other value, skips validation.
     */
    public void onSaveClick(final ScheduleType scheduleType)
    {
        if (scheduleType == ScheduleType.RECURRING)
        {
            // Schedule 1 is reported as slot 1 as soon as it validates. After the whole chain, the
            // temporary dates are reported as null so a recurring save never leaves a temporary
            // schedule behind.
            this.recurringSchedule1Presenter()
                    .validateScheduleRx()
                    .doOnSuccess(schedule -> this.scheduleListener.onRecurringScheduleUpdate(1, schedule))
                    .flatMap(schedule ->
                    {
                        // An empty schedule 1 counts as all-day-all-days here, so schedule 2 is
                        // neither validated nor reported in that case.
                        if (schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get().isAllDayAllTimeAccess())
                        {
                            return Single.just(schedule);
                        }
                        else
                        {
                            // If schedule 2 is absent, slot 2 is reported empty, and switchIfEmpty
                            // supplies schedule 1 so toSingle still yields a value. If present,
                            // schedule 2 must validate before it is reported.
                            return this.recurringSchedule2Presenter().schedule()
                                    .ifNotPresent(() -> this.scheduleListener.onRecurringScheduleUpdate(2, RxOptional.empty()))
                                    .flatMap(ignore -> this.recurringSchedule2Presenter().validateScheduleRx()
                                            .doOnSuccess(schedule2 ->
                                            {
                                                // A second schedule granting all-day all-time access
                                                // is reported as empty rather than stored as-is.
                                                if (schedule2.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get().isAllDayAllTimeAccess())
                                                {
                                                    this.scheduleListener.onRecurringScheduleUpdate(2, RxOptional.empty());
                                                }
                                                else
                                                {
                                                    this.scheduleListener.onRecurringScheduleUpdate(2, schedule2);
                                                }
                                            })
                                            .toMaybe()
                                    )
                                    .switchIfEmpty(Maybe.just(schedule))
                                    .toSingle();
                        }
                    })
                    .doOnSuccess(ignore -> this.scheduleListener.onTemporaryScheduleUpdate(null,null))
                    .subscribe(a -> this.view().ifPresent(BaseView::popFragment),
                            throwable -> Timber.e("Validation error handled in Recurring schedule presenter"));
        }
        else if (scheduleType == ScheduleType.TEMPORARY)
        {
            // Order is dates first, then slot 1 reset to all-day-all-days and slot 2 to empty. The
            // error dialog on failure comes from validateTemporaryScheduleRx, and this handler
            // only logs.
            this.temporarySchedulePresenter().validateTemporaryScheduleRx()
                    .doOnSuccess(datePair -> this.scheduleListener.onTemporaryScheduleUpdate(datePair.first, datePair.second))
                    .doOnSuccess(datePair -> this.scheduleListener.onRecurringScheduleUpdate(1, RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule())))
                    .doOnSuccess(datePair -> this.scheduleListener.onRecurringScheduleUpdate(2, RxOptional.empty()))
                    .subscribe(datePair -> this.view().ifPresent(BaseView::popFragment),
                            throwable -> Timber.e(new Throwable("Error handled in Temporary schedule presenter")));
        }
        else
        {
            // ALWAYS clears the temporary dates and resets both slots to the unrestricted defaults
            // with no validation step.
            this.scheduleListener.onRecurringScheduleUpdate(1, RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule()));
            this.scheduleListener.onRecurringScheduleUpdate(2, RxOptional.empty());
            this.scheduleListener.onTemporaryScheduleUpdate(null,null);
            this.view().ifPresent(BaseView::popFragment);
        }
    }
    
    /**
     * The picker and day-update methods below only forward to the sub-presenter that owns the
     * edited values.
     */
    public void showSchedule1StartTimePicker()
    {
        this.recurringSchedule1Presenter().showStartTimerPicker();
    }
    
    public void showSchedule1EndTimePicker()
    {
        this.recurringSchedule1Presenter().showEndTimerPicker();
    }
    
    public void showSchedule2StartTimePicker()
    {
        this.recurringSchedule2Presenter().showStartTimerPicker();
    }
    
    public void showSchedule2EndTimePicker()
    {
        this.recurringSchedule2Presenter().showEndTimerPicker();
    }
    
    public void showStartDatePickerDialog()
    {
        this.temporarySchedulePresenter().showStartDatePickerDialog();
    }
    
    public void showEndDatePickerDialog()
    {
        this.temporarySchedulePresenter().showEndDatePickerDialog();
    }
    
    public void updateRecurringSchedule1Days(final boolean checkedM, final boolean checkedT, final boolean checkedW,
                                             final boolean checkedR, final boolean checkedF, final boolean checkedS,
                                             final boolean checkedSu)
    {
        this.recurringSchedule1Presenter().updateDaysSelected(checkedM, checkedT, checkedW, checkedR, checkedF, checkedS, checkedSu);
    }
    
    public void updateRecurringSchedule2Days(final boolean checkedM, final boolean checkedT, final boolean checkedW,
                                             final boolean checkedR, final boolean checkedF, final boolean checkedS,
                                             final boolean checkedSu)
    {
        this.recurringSchedule2Presenter().updateDaysSelected(checkedM, checkedT, checkedW, checkedR, checkedF, checkedS, checkedSu);
    }
    
    /**
     * Fills schedule 2 fields before swapping its add button for its section; onScheduleSelected
     * also calls this when schedule 2 already holds a schedule.
     */
    public void onSchedule2Selected()
    {
        this.recurringSchedule2Presenter().populateFields();
        this.view().ifPresent(AccessCodeScheduleView::onHideRecurringSchedule2Button);
        this.view().ifPresent(AccessCodeScheduleView::onShowRecurringSchedule2UI);
    }
    
    /**
     * Clearing the schedule before populateFields makes the fields reflect the empty state, and
     * saveState then omits SCHEDULE_2_KEY.
     */
    public void onSchedule2DeleteSelected()
    {
        this.recurringSchedule2Presenter().schedule(RxOptional.empty());
        this.recurringSchedule2Presenter().populateFields();
        this.view().ifPresent(AccessCodeScheduleView::onHideRecurringSchedule2UI);
        this.view().ifPresent(AccessCodeScheduleView::onShowRecurringSchedule2Button);
    }
    
    /**
     * Shows the UI for the chosen type and resets the other types' state, so that getScheduleType
     * and saveState later agree with this choice.
     */
    public void onScheduleSelected(final ScheduleType scheduleType)
    {
        if (scheduleType == ScheduleType.ALWAYS)
        {
            this.view().ifPresent(AccessCodeScheduleView::onHideRecurringScheduleUI);
            this.view().ifPresent(AccessCodeScheduleView::onHideTemporaryScheduleDateTimeUI);
            
            this.recurringSchedule1Presenter().schedule(RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule()));
            this.recurringSchedule2Presenter().schedule(RxOptional.empty());
            // Clearing both dates keeps getScheduleType from returning TEMPORARY and makes
            // saveState write recurring schedules instead.
            this.temporarySchedulePresenter().startDate(null).endDate(null);
            
            this.view().ifPresent(AccessCodeScheduleView::onAlwaysScheduleSelected);
        }
        else if (scheduleType == ScheduleType.RECURRING)
        {
            this.view().ifPresent(AccessCodeScheduleView::onHideTemporaryScheduleDateTimeUI);
            this.view().ifPresent(AccessCodeScheduleView::onShowRecurringSchedule1UI);
            // Dates are cleared for the same reason as in the ALWAYS branch.
            this.temporarySchedulePresenter().startDate(null).endDate(null);
            
            this.recurringSchedule1Presenter().populateFields();
            // Brings the schedule 2 section in line with its state: absent shows the add button,
            // present shows the filled section.
            this.recurringSchedule2Presenter().schedule()
                    .ifNotPresent(this::onSchedule2DeleteSelected)
                    .ifPresent(schedule -> this.onSchedule2Selected())
                    .ifPresent(schedule -> this.recurringSchedule2Presenter().populateFields());
            
            this.view().ifPresent(AccessCodeScheduleView::onRecurringScheduleSelected);
        }
        else if (scheduleType == ScheduleType.TEMPORARY)
        {
            this.view().ifPresent(AccessCodeScheduleView::onHideRecurringScheduleUI);
            this.view().ifPresent(AccessCodeScheduleView::onShowTemporaryScheduleDateTimeUI);
            // Recurring slots are reset so only the dates define this schedule; popluateFields
            // then gives the dates defaults when they are null.
            this.recurringSchedule1Presenter().schedule(RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule()));
            this.recurringSchedule2Presenter().schedule(RxOptional.empty());
            
            this.temporarySchedulePresenter().popluateFields();
            
            this.view().ifPresent(AccessCodeScheduleView::onTemporaryScheduleSelected);
        }
    }
    
    /**
     * The same Bundle and view are handed to each sub-presenter, so the single screen view is what
     * every sub-presenter drives.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState, AccessCodeScheduleView view)
    {
        super.onCreate(savedInstanceState, view);
        
        this.recurringSchedule1Presenter().onCreate(savedInstanceState, view);
        this.recurringSchedule2Presenter().onCreate(savedInstanceState, view);
        this.temporarySchedulePresenter().onCreate(savedInstanceState, view);
    }
    
    @Override
    public void onViewCreated()
    {
        super.onViewCreated();
        
        this.recurringSchedule1Presenter().onViewCreated();
        this.recurringSchedule2Presenter().onViewCreated();
        this.temporarySchedulePresenter().onViewCreated();
    }
    
    /**
     * Sub-presenters resume first, so the temporary presenter sets its own visibility before the
     * type is inferred. onScheduleSelected then rebuilds the UI. Example: from() restored both
     * dates, so the result is TEMPORARY.
     */
    @Override
    public void onViewResumed()
    {
        super.onViewResumed();
        this.view().ifPresent(v -> v.onTemporarilyHideOptionsMenu());

        this.recurringSchedule1Presenter().onViewResumed();
        this.recurringSchedule2Presenter().onViewResumed();
        this.temporarySchedulePresenter().onViewResumed();
        
        this.onScheduleSelected(ScheduleType.getScheduleType(
                this.recurringSchedule1Presenter().schedule(),
                this.recurringSchedule2Presenter().schedule(),
                this.temporarySchedulePresenter().startDate(),
                this.temporarySchedulePresenter().endDate()));
    }

    /**
     * Replaces both recurring presenters with new ones; call before onCreate or their lifecycle
     * calls will not reach the new instances.
     */
    public AccessCodeSchedulePresenter withSchedule(final RxOptional<AccessCode.Schedule> schedule1, final RxOptional<AccessCode.Schedule> schedule2)
    {
        this.recurringSchedule1Presenter = AccessCodeRecurringSchedulePresenter.with(1, schedule1, "SCHEDULE 1");
        this.recurringSchedule2Presenter = AccessCodeRecurringSchedulePresenter.with(2, schedule2, "SCHEDULE 2");

        return this;
    }
    
    /**
     * Null dates mean no temporary schedule; getScheduleType and saveState both read them that
     * way.
     */
    public AccessCodeSchedulePresenter withStartEndDate(final SenseDevice device, final LocalDateTime startDate, final LocalDateTime endDate)
    {
        this.temporarySchedulePresenter = AccessCodeTemporarySchedulePresenter.with(device, startDate, endDate);

        return this;
    }
    
    /**
     * Receives saved results; slots are numbered 1 and 2, and a null start and end mean no
     * temporary schedule.
     */
    public interface OnScheduleUpdateListener
    {
        void onRecurringScheduleUpdate(int scheduleNumber, RxOptional<AccessCode.Schedule> schedule);
        
        void onTemporaryScheduleUpdate(LocalDateTime startTime, LocalDateTime endTime);
    }
    
    public enum ScheduleType
    {
        ALWAYS(R.string.schedule_always),
        RECURRING(R.string.schedule_recurring),
        TEMPORARY(R.string.schedule_temporary);
        
        /**
         * The initializer value is always replaced, since every constant passes its own id to the
         * constructor.
         */
        public int stringId = R.string.schedule_always;

        ScheduleType(int stringId)
        {
            this.stringId = stringId;
        }

        public int stringId()
        {
            return this.stringId;
        }
        
        /**
         * Dates take priority: both non-null gives TEMPORARY whatever the schedules hold, while
         * only one non-null falls through to the schedule checks.
         */
        public static ScheduleType getScheduleType(final RxOptional<AccessCode.Schedule> recurringSchedule1,
                                                   final RxOptional<AccessCode.Schedule> recurringSchedule2,
                                                   final LocalDateTime startDate,
                                                   final LocalDateTime endDate)
        {
            if (startDate != null && endDate != null)
            {
                return ScheduleType.TEMPORARY;
            }
            
            // Recurring only when both schedules restrict access; otherwise a lone schedule decides
            return recurringSchedule1.flatMapIfPresent(schedule1 ->
                           recurringSchedule2.mapIfPresent(schedule2 ->
                           {
                               // Example: schedule 1 restricted with schedule 2 all-day gives
                               // ALWAYS, schedule 1 restricted with schedule 2 absent gives
                               // RECURRING, and schedule 1 absent gives ALWAYS.
                               boolean bothRestricted = !schedule1.isAllDayAllTimeAccess()
                                                     && !schedule2.isAllDayAllTimeAccess();
                               
                               return bothRestricted ? ScheduleType.RECURRING : ScheduleType.ALWAYS;
                           })
                           .mapIfNotPresent(() -> schedule1.isAllDayAllTimeAccess() ? ScheduleType.ALWAYS : ScheduleType.RECURRING))
                    .mapIfNotPresent(() -> ScheduleType.ALWAYS)
                    .blockingGet();
        }
    }
}
