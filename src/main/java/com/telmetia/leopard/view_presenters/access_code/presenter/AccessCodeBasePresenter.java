/*
 * Backs the add or edit access code form. It keeps the form's schedule state: two optional
 * recurring schedules and a temporary start/end window. It checks the entered code and name
 * against the codes already on the device, copies the form values into an AccessCode and hands it
 * to the subclass's addUpdateAccessCodeRx. editSchedule registers this presenter as the schedule
 * screen's listener. That screen's callbacks overwrite schedule1, schedule2 or the dates, and
 * onViewResumed turns them into a summary line. saveState keeps only the device, the fixed code
 * length and the existing codes across recreation.
 */
package com.telmetia.leopard.view_presenters.access_code.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.accesscode.AccessCodeAnalytics;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.AccessCodeScheduleFragment;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.model.AccessCodeNotification;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.DateUtility;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.access_code.view.AddAccessCodeUserView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

import timber.log.Timber;

public abstract class AccessCodeBasePresenter extends BasePresenter<AddAccessCodeUserView> implements AccessCodeSchedulePresenter.OnScheduleUpdateListener {

    public static final String LIST_OF_ACCESS_CODES = "access_code_list";
    public static final String ACCESS_CODE_LENGTH = "access_code_length";
    public static final String SCHEDULE_DAY_DELIMITER = ", ";
    /**
     * scheduleId values handled in onRecurringScheduleUpdate; any id other than SCHEDULE_1 is
     * stored as schedule2.
     */
    public static final int SCHEDULE_1 = 1;
    public static final int SCHEDULE_2 = 2;
    public AccessCodeAnalytics analytics;
    public String name;
    public String code;
    public LocalDateTime startDate;
    public LocalDateTime endDate;
    public RxOptional<AccessCode.Schedule> schedule1;
    public RxOptional<AccessCode.Schedule> schedule2;
    public boolean notify;
    /**
     * Codes already on the device; validateCode and validateCodeName iterate it to reject
     * duplicates.
     */
    public List<AccessCode> existingAccessCodes;
    public String accessCodeId;
    public boolean isBlocked;
    /**
     * Zero means no fixed length, so the 4 to 8 range applies; any other value forces that exact
     * length.
     */
    public int accessCodeLength;
    public SenseDevice device;

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putParcelable(SenseDevice.class.getSimpleName(), this.device);
        outState.putInt(ACCESS_CODE_LENGTH, this.accessCodeLength);
        // putParcelableArrayList takes an ArrayList, so the list is wrapped in a new one, with
        // null becoming an empty list.
        ArrayList<AccessCode> listOfAccessCodes = new ArrayList<>(Lists.emptyIfNull(existingAccessCodes));
        outState.putParcelableArrayList(LIST_OF_ACCESS_CODES, listOfAccessCodes);
    }

    @Override
    public void onCreate(Bundle savedState, AddAccessCodeUserView view) {
        super.onCreate(savedState, view);
        // analytics is created here, so updateNotificationUIOnSwitchUpdate and validateForm must
        // not run before onCreate.
        this.analytics = new AccessCodeAnalytics(view);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        setInputFilterAndHint(this.accessCodeLength);
        // device is dereferenced here, so it must be set before the view is created; the
        // enable/disable button is shown only for SENSE devices.
        view().ifPresent(v ->
                v.showEnableDisableButton(this.device.deviceType().is(SenseDevice.DeviceType.SENSE)));
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        view().ifPresent(AddAccessCodeUserView::hideSoftKeyboard);
    }

    public void updateNotificationUIOnSwitchUpdate(boolean isChecked) {
        this.analytics.trackAccessCodeNotification(isChecked);
    }

    public void setInputFilterAndHint(int accessCodeLength) {
        view().ifPresent(v -> {
            v.setErrorLayout();
            // With a fixed length of 6 the field is limited to 6 characters and the hint includes
            // "6"; with 0 the limit is 8, the top of validateCode's range.
            if (accessCodeLength != 0) {
                v.setInputFilterAndHint(accessCodeLength,
                        getStringSafely(R.string.hint_access_code_already_set, String.valueOf(accessCodeLength)));
            } else {
                v.setInputFilterAndHint(8, getStringSafely(R.string.hint_access_code));
            }
        });
    }

    public void setNotificationUI() {
        view().ifPresent(v -> {
            // The notification controls appear only for DENALI_WIFI devices.
            if (this.device.deviceType().is(SenseDevice.DeviceType.DENALI_WIFI)) {
                v.showNotificationUI();
            } else {
                v.hideNotificationUI();
            }
        });
    }

    public Single<AccessCode> saveAccessCode(String name, String code, boolean notify) {
        // doOnEvent fires on both success and error, so the progress shown by validateForm is
        // dismissed either way; the fill step has its own subscribeOn(mainThread), so it does not
        // run on the io thread.
        return Single.just(new AccessCode(name, code))
                .flatMap(accessCode -> this.fillUIDetailsToAccessCodeObject(accessCode, name, code, notify))
                .flatMap(accessCode -> this.addUpdateAccessCodeRx(device, accessCode, this.accessCodeLength))
                .doOnEvent((deviceV1, throwable) -> view().ifPresent(AddAccessCodeUserView::dismissProgress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subclasses perform the actual add or update; the fixed length is passed through unchanged.
     */
    public abstract Single<AccessCode> addUpdateAccessCodeRx(SenseDevice device, AccessCode accessCode, int accessCodeLength);

    public Single<AccessCode> fillUIDetailsToAccessCodeObject(AccessCode accessCodeV1, String name, String code,
                                                                 boolean notify) {
        // The stored length comes from the entered code, so "1234" records 4 whatever
        // accessCodeLength is.
        return Single.just(accessCodeV1)
                .map(accessCode -> accessCode.setName(name).setAccessCode(code).setAccessCodeLength(code.length()))
                .map(accessCode -> {
                    // A missing first schedule is replaced by the all-day, all-days schedule, so a
                    // saved code has a schedule1.
                    this.schedule1
                            .mapIfNotPresent(AccessCode.Schedule::getAllDayAllDaysSchedule)
                            .ifPresent(accessCode::setSchedule1);
                    return accessCode;
                })
                .map(accessCode -> {
                    // A missing second schedule is explicitly cleared, removing any second
                    // schedule the object already held.
                    this.schedule2
                            .ifPresent(accessCode::setSchedule2)
                            .ifNotPresent(() -> accessCode.setSchedule2(null));
                    return accessCode;
                })
                .map(accessCode -> {
                    // The temporary window is all or nothing: if either date is null both are
                    // written as null.
                    if (this.startDate == null || this.endDate == null) {
                        return accessCode.setStartDate(null).setEndDate(null);
                    } else {
                        return accessCode.setStartDate(this.startDate).setEndDate(this.endDate);
                    }
                })
                .map(accessCode1 -> accessCode1.accessCodeNotification(
                        AccessCodeNotification.notify(SenseDevice.DeviceType.DENALI_WIFI, notify, accessCode1.getName())))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only caches the form values; nothing is validated here.
     */
    public void getUpdatedValues(String codeName, String code, boolean notification) {
        this.name = codeName;
        this.code = code;
        this.notify = notification;
    }

    /**
     * Validation, with its visible error, runs only when the layout's error display is enabled;
     * otherwise the call just logs.
     */
    public void validateIfErrorEnabledForAccessCodeLayout(boolean isEnabled, String code) {
        if (isEnabled) {
            this.validateCode(code);
        } else {
            Timber.d("Error not enabled for access code layout");
        }
    }

    public void validateIfErrorEnabledForAccessCodeNameLayout(boolean isEnabled, String codeName) {
        if (isEnabled) {
            this.validateCodeName(codeName);
        } else {
            Timber.d("Error not enabled for access code name layout");
        }
    }

    /**
     * The && short-circuits, so the name is checked only once the code passes. On success the
     * tracked value is accessCodeLength, which is 0 when no fixed length is set, not the entered
     * code's length.
     */
    public boolean validateForm(String name, String code) {
        this.view().ifPresent(AddAccessCodeUserView::hideSoftKeyboard);
        if (this.validateCode(code) && this.validateCodeName(name)) {
            this.view()
                    .ifPresent(AddAccessCodeUserView::showProgress)
                    .ifPresent(v -> this.analytics.trackAccessCodeLength(this.accessCodeLength));
            return true;
        }
        return false;
    }

    /**
     * Checks run in order, and the first failure wins and shows its message; without a view the
     * result is false. With a fixed length of 6, "1234" fails the required-length check; with 0,
     * "123" fails the 4 to 8 range.
     */
    public boolean validateCode(String code) {
        return this.view().mapIfPresent(v -> {
            if (TextUtils.isEmpty(code)) {
                v.showAccessCodeValidationError(getStringSafely(R.string.error_access_code_missing));
                return false;
            }
            if (this.accessCodeLength != 0 && code.length() != this.accessCodeLength) {
                v.showAccessCodeValidationError(getStringSafely(R.string.error_access_code_length_required, this.accessCodeLength));
                return false;
            }
            if (code.length() < 4 || code.length() > 8) {
                v.showAccessCodeValidationError(getStringSafely(R.string.error_access_code_length));
                return false;
            }
            // Each stored code is trimmed and compared case-insensitively with the entered code,
            // which is not trimmed.
            for (AccessCode accessCode : this.existingAccessCodes) {
                if (Strings.equalsIgnoreCase(Strings.emptyIfNull(accessCode.getAccessCode()).trim(), code)) {
                    v.showAccessCodeValidationError(getStringSafely(R.string.error_access_code_already_exist));
                    return false;
                }
            }
            v.hideAccessCodeValidationError();
            return true;
        }).or(false).get();
    }

    /**
     * Same pattern as validateCode: an empty name or a case-insensitive match with a trimmed
     * existing name fails, and no view gives false.
     */
    public boolean validateCodeName(String codeName) {
        return this.view().mapIfPresent(v -> {
            if (TextUtils.isEmpty(codeName)) {
                v.showNameValidationError(getStringSafely(R.string.error_access_code_name_missing));
                return false;
            }
            for (AccessCode accessCode : this.existingAccessCodes) {
                if (Strings.equalsIgnoreCase(Strings.emptyIfNull(accessCode.getName()).trim(), codeName)) {
                    v.showNameValidationError(getStringSafely(R.string.error_access_name_already_exist));
                    return false;
                }
            }
            v.hideNameValidationError();
            return true;
        }).or(false).get();
    }

    public abstract void save(String name, String code, boolean notification, boolean isUserCode);

    /**
     * Empty in this class; subclasses may override it.
     */
    public void enableDisableAccessCode() {
    }

    public void deleteAccessCode(String accessCodeId, String name, boolean notify, boolean isBlocked) {
    }

    public void editSchedule() {
        // Passing this as the listener routes the schedule screen's edits back into
        // onRecurringScheduleUpdate and onTemporaryScheduleUpdate.
        view().ifPresent(v -> v.pushFragment(
                AccessCodeScheduleFragment.newInstance(
                        v.fragmentHandler(),
                        this.device,
                        this,
                        this.schedule1,
                        this.schedule2,
                        this.startDate,
                        this.endDate),
                FragmentTransition.sliding()));
    }

    @Override
    public void onRecurringScheduleUpdate(int scheduleId, RxOptional<AccessCode.Schedule> schedule) {
        if (scheduleId == SCHEDULE_1) {
            this.schedule1 = schedule;
        } else {
            this.schedule2 = schedule;
        }
    }

    @Override
    public void onTemporaryScheduleUpdate(LocalDateTime startDate, LocalDateTime endDate) {
        // Both dates are replaced together; if either is null, fillUIDetailsToAccessCodeObject
        // clears both.
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // The summary is rebuilt on each resume, so coming back from the schedule screen shows the
        // edited values.
        this.view().ifPresent(v -> v.onScheduleUpdate(
                getScheduleDisplayString(AccessCodeSchedulePresenter.ScheduleType.getScheduleType(
                        this.schedule1,
                        this.schedule2,
                        this.startDate,
                        this.endDate))));
    }

    /**
     * The branch depends on the enum's ordinal, so reordering ScheduleType's constants changes
     * which text is produced.
     */
    public String getScheduleDisplayString(AccessCodeSchedulePresenter.ScheduleType scheduleType) {
        // 1: recurring schedule, 2: temporary schedule, anything else: always
        switch (scheduleType.ordinal()) {
            case 1:
                // If a second schedule exists, the "both selected" text is returned. Otherwise
                // schedule1, or the all-day default, either yields the all-day text or a list of
                // selected days with its time range.
                return this.schedule2.mapIfPresent(schedule2 -> getStringSafely(R.string.schedule_both_selected))
                        .mapIfNotPresent(() -> this.schedule1.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get().isAllDayAllTimeAccess()
                                ? getStringSafely(R.string.schedule_all_day_all_days)
                                : this.view()
                                .flatMap(v -> {
                                    String[] weekDays = v.getContext().getResources().getStringArray(R.array.three_letter_day);
                                    Boolean[] days = this.schedule1.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get().getDays();
                                    List<Pair<String, Boolean>> pairs = new ArrayList<>();
                                    // Days are paired with the three-letter names by index. For
                                    // example, flags true only at indices 1 and 3 give weekDays[1]
                                    // + ", " + weekDays[3].
                                    for (int i = 0; i < days.length; i++) {
                                        pairs.add(Pair.create(weekDays[i], days[i]));
                                    }
                                    // Only days flagged true are kept and joined with
                                    // SCHEDULE_DAY_DELIMITER, then a space and "start - end" are
                                    // appended; an error or an empty result becomes "" via
                                    // blockingGet on the calling thread.
                                    return Observable.fromIterable(pairs)
                                            .filter(weekDay -> weekDay.second)
                                            .map(weekDay -> weekDay.first)
                                            .toList()
                                            .flatMap(weekDays1 -> Strings.join(AccessCodeBasePresenter.SCHEDULE_DAY_DELIMITER, weekDays1))
                                            .map(weekDaysJoined -> weekDaysJoined + " " + getStartTime(this.schedule1) + " - " + getEndTime(this.schedule1))
                                            .toMaybe();
                                })
                                .onErrorReturnItem("")
                                .switchIfEmpty(Maybe.just(""))
                                .blockingGet()
                        )
                        .or("")
                        .get();
            case 2:
                // Both dates are dereferenced here. Each end is shown as a short localized
                // weekday, the date as MM/dd/yyyy and the time in the system's 12 or 24 hour
                // style.
                return this.view().mapIfPresent(v -> {
                    LocalDateTime start = this.startDate;
                    LocalDateTime end = this.endDate;
                    return start.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault())
                            + " " + start.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                            + " " + DateUtility.convert24HrTimeInSystemFormat(v.getContext(), start)
                            + " - "
                            + end.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault())
                            + " " + end.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                            + " " + DateUtility.convert24HrTimeInSystemFormat(v.getContext(), end);
                }).or("").get();
            default:
                // Any other schedule type shows the "always" text.
                return getStringSafely(R.string.schedule_always);
        }
    }

    /**
     * An absent schedule falls back to the all-day schedule's start time, and a missing view
     * yields "".
     */
    public String getStartTime(RxOptional<AccessCode.Schedule> schedule) {
        return this.view()
                .mapIfPresent(v -> DateUtility.convert24HrTimeInSystemFormat(v.getContext(),
                        schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get().getStartHour(),
                        schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get().getStartMinute()))
                .or("")
                .get();
    }

    /**
     * Mirrors getStartTime, using the end hour and minute.
     */
    public String getEndTime(RxOptional<AccessCode.Schedule> schedule) {
        return this.view()
                .mapIfPresent(v -> DateUtility.convert24HrTimeInSystemFormat(v.getContext(),
                        schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get().getEndHour(),
                        schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get().getEndMinute()))
                .or("")
                .get();
    }
}
