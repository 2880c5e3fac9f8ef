/*
 * Drives the screen that edits, enables or disables, deletes and shares one existing access code
 * on a lock. `update` loads a code into the inherited form fields and keeps `prevAccessCode` as
 * the baseline that `onBackPressed` compares against and `saveState` writes out. Saving sends
 * SAVE_ACCESS_CODE with the code's uuid and blocked flag. A successful save reloads the presenter
 * from the returned code, redraws the view and can then share the code. Deleting sends
 * DELETE_ACCESS_CODE and closes the screen on success. Sharing builds an SMS text from either the
 * activation and expiration dates or the day schedules, and sets a flag so that returning from the
 * share chooser closes the screen.
 */
package com.telmetia.leopard.view_presenters.access_code.presenter;

import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.FragmentActivity;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.model.AccessCodeNotification;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.remote.DenaliRemoteDeviceService;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.ObjectCloner;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.ShareUtility;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.format.DateTimeFormatter;

public class EditAccessCodeUserPresenter extends AccessCodeBasePresenter {

    /**
     * Baseline for change detection in `onBackPressed` and the value written by `saveState`. Each
     * successful save replaces it through `update`.
     */
    public AccessCode prevAccessCode;
    /**
     * Set once the share chooser opens and cleared by `onViewResumed` when it pops the fragment.
     */
    public boolean accessCodeShareDialogShown = false;

    /**
     * Constructor used by the {@link #with(AccessCode, SenseDevice, int, List)}
     *
     * @param accessCode          The {@link AccessCode} object that is to be managed by this presenter.
     * @param device              The {@link SenseDevice} whose Access Code is to be managed by this presenter.
     * @param accessCodeLength    length of the {@link #code}
     * @param existingAccessCodes The {@link List} of all the access codes set in the lock.
     */
    public EditAccessCodeUserPresenter(AccessCode accessCode, SenseDevice device,
            int accessCodeLength, List<AccessCode> existingAccessCodes) {
        // `update` reads the code's fields directly, so `accessCode` must not be null.
        update(accessCode, device, accessCodeLength, existingAccessCodes);
    }

    /**
     * Construct a new {@link EditAccessCodeUserPresenter} from the bundled values in the {@link Bundle}
     *
     * @param savedState Saved state to initialize the Controller
     * @return New {@link EditAccessCodeUserPresenter} initalized with the values in the {@link Bundle}
     */
    public static AccessCodeBasePresenter from(Bundle savedState) {
        // Keys match those written by `saveState`: the device and code under their simple class
        // names, and the length and list under fixed strings.
        SenseDevice device = savedState.getParcelable(SenseDevice.class.getSimpleName());
        AccessCode accessCode = savedState.getParcelable(AccessCode.class.getSimpleName());
        int accessCodeLength = savedState.getInt("access_code_length");
        List<AccessCode> accessCodeList = savedState.getParcelable("access_code_list");

        return new EditAccessCodeUserPresenter(accessCode, device, accessCodeLength, accessCodeList);
    }

    /**
     * Construct a new {@link EditAccessCodeUserPresenter}
     *
     * @param accessCode          The {@link AccessCode} representing the Access Code that this
     *                            presenter is to edit
     * @param device              The {@link SenseDevice} whose Access Code will be edited by this
     *                            presenter
     * @param accessCodeLength    length of the {@link #code}
     * @param existingAccessCodes The existing {@link List} of all the access codes set in the lock.
     * @return A new {@link EditAccessCodeUserPresenter} to manage the Access Code
     */
    public static AccessCodeBasePresenter with(AccessCode accessCode,
            SenseDevice device, int accessCodeLength,
            List<AccessCode> existingAccessCodes) {

        return new EditAccessCodeUserPresenter(accessCode, device, accessCodeLength,
                existingAccessCodes);
    }

    /**
     * The outgoing code is given the edited code's uuid and the current `isBlocked` value, so a
     * toggle made with `enableDisableAccessCode` is sent with the next save. A flag of 0 is passed
     * on as `true`, and the result is taken from the tuple's extras.
     */
    @Override
    public Single<AccessCode> addUpdateAccessCodeRx(SenseDevice device, AccessCode accessCode, int execOperationFlag) {
        return view().mapIfPresent(editAccessCodeUserView -> RxOperationQueue
                .execute(editAccessCodeUserView.getContext(),
                        device,
                        LockAction.Command.SAVE_ACCESS_CODE,
                        accessCode.setUuid(accessCodeId).setAsBlocked(isBlocked),
                        execOperationFlag == 0)
                .map(lockActionTuple -> (AccessCode) RxOperationQueue.searchExtrasFor(AccessCode.class,
                        (Object[]) lockActionTuple.second,
                        null))
                .subscribeOn(Schedulers.io()))
                .or(Single.error(new Throwable("View not present")))
                .get();
    }

    /**
     * Delete the Access Code and its associated {@link AccessCodeNotification} from the lock
     *
     * @param name               controller string parameter
     * @param shouldNotifyMember global notification flag
     * @param code               The Access Code value
     * @param sendNotification   controller boolean parameter
     */
    @Override
    public void deleteAccessCode(String name, String code, boolean shouldNotifyMember,
            boolean sendNotification) {
        // Builds a code from the given name and value with the existing uuid, fills it from the
        // UI, and sends DELETE_ACCESS_CODE, keeping the device from the tuple's first element. The
        // work subscribes on io. Because the later `subscribeOn(mainThread)` governs the
        // `doOnSubscribe`, the progress indicator is shown on the main thread, and results are
        // observed there too.
        view()
                .mapIfPresent(editAccessCodeUserView -> Single.just(new AccessCode(name, code).setUuid(accessCodeId))
                        .flatMap(accessCode -> fillUIDetailsToAccessCodeObject(accessCode, name, code, shouldNotifyMember))
                        .flatMap(accessCode -> RxOperationQueue
                                .execute(editAccessCodeUserView.getContext(),
                                        device,
                                        LockAction.Command.DELETE_ACCESS_CODE,
                                        accessCode)
                                .map(lockActionTuple -> (SenseDevice) lockActionTuple.first)))
                .or(Single.error(new Throwable("View not present")))
                .get()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(device -> view().ifPresent(editAccessCodeUserView -> {
                    if (null != null) {
                        editAccessCodeUserView.showError(R.string.generic_error,
                                HttpError.genericException(editAccessCodeUserView.getActivity()));
                        analytics.trackAccessDeleteError(device, null);
                    } else {
                        // Analytics records the baseline code as deleted, then progress is
                        // dismissed and the edit screen is popped.
                        analytics.trackAccessDeleteSuccess(device, prevAccessCode);

                        editAccessCodeUserView.onDismissProgress();
                        editAccessCodeUserView.popFragment();
                    }
                }), error -> {
                    // Uses the presenter's device field for analytics on failure, since the
                    // operation returned no device.
                    SenseDevice device = this.device;
                    view().ifPresent(editAccessCodeUserView -> {
                        if (error != null) {
                            editAccessCodeUserView.showError(R.string.generic_error,
                                    HttpError.genericException(editAccessCodeUserView.getActivity()));
                            analytics.trackAccessDeleteError(device, error);
                        } else {
                            analytics.trackAccessDeleteSuccess(device, prevAccessCode);

                            editAccessCodeUserView.onDismissProgress();
                            editAccessCodeUserView.popFragment();
                        }
                    });
                });
    }

    /**
     * Also called again after each successful save so the view reflects the reloaded fields. The
     * button state follows `isBlocked`: a blocked code shows the enable button and an active one
     * shows the disable button.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();

        view().ifPresent(editAccessCodeUserView -> editAccessCodeUserView.setTitle(name));
        view().ifPresent(editAccessCodeUserView -> {
            /*
             * Set default UI
             */
            editAccessCodeUserView.onEditAccessCodeUI(name, code);
            editAccessCodeUserView.showButtonPanelUI();
        });

        /*
         * Set notification
         */
        setNotificationUI();

        view().ifPresent(editAccessCodeUserView -> {
            if (isBlocked) {
                editAccessCodeUserView.setEnableAccessCodeButton();
            } else {
                editAccessCodeUserView.setDisableAccessCodeButton();
            }
        });
    }

    @Override
    public void save(String newAccessCodeName, String newAccessCode, boolean newNotify, boolean share) {
        // The `share` flag is acted on only after a successful save, so the text that is shared
        // uses the saved values.
        if (validateForm(newAccessCodeName, newAccessCode)) {
            saveAccessCode(newAccessCodeName, newAccessCode, newNotify)
                    .doOnSuccess(accessCode -> analytics.trackAccessCodeEditSuccess(device, accessCode))
                    .doOnError(throwable -> analytics.trackAccessCodeEditError(device, throwable))
                    .subscribe(accessCode -> view().ifPresent(editAccessCodeUserView -> {
                        if (null != null) {
                            String errorMessage;
                            if (null instanceof DenaliRemoteDeviceService.AccessCodeNotificationException) {
                                errorMessage = getStringSafely(R.string.access_code_notification_error);
                                analytics.trackAccessCodeEditSuccessWithSetNotificationError(device, accessCode);
                            } else {
                                errorMessage = HttpError.genericException(editAccessCodeUserView.getContext());
                            }
                            editAccessCodeUserView.showError(R.string.generic_error, errorMessage);
                        } else {
                            // Reloading from the returned code makes it the new baseline, so a
                            // back press right after saving finds no changes.
                            update(accessCode, device, accessCodeLength, existingAccessCodes);

                            onViewCreated();

                            if (share) {
                                shareAccessCode();
                            }
                        }
                    }), throwable -> view().ifPresent(editAccessCodeUserView -> {
                        // A notification exception gets its own message and is recorded as an edit
                        // that succeeded without notification, with no code. Any other error gets
                        // the generic HTTP message.
                        if (throwable != null) {
                            String errorMessage;
                            if (throwable instanceof DenaliRemoteDeviceService.AccessCodeNotificationException) {
                                errorMessage = getStringSafely(R.string.access_code_notification_error);
                                analytics.trackAccessCodeEditSuccessWithSetNotificationError(device, null);
                            } else {
                                errorMessage = HttpError.genericException(editAccessCodeUserView.getContext());
                            }
                            editAccessCodeUserView.showError(R.string.generic_error, errorMessage);
                        } else {
                            update(null, device, accessCodeLength, existingAccessCodes);

                            onViewCreated();

                            if (false) {
                                shareAccessCode();
                            }
                        }
                    }));
        }
    }

    /**
     * The flag is cleared before popping, so only the first resume after sharing closes the
     * screen.
     */
    @Override
    public void onViewResumed() {
        super.onViewResumed();

        view().ifPresent(editAccessCodeUserView -> {
            if (accessCodeShareDialogShown) {
                accessCodeShareDialogShown = false;
                editAccessCodeUserView.popFragment();
            }
        });
    }

    /**
     * Enable or Disable the Access Code presented by this Presenter
     */
    @Override
    public void enableDisableAccessCode() {
        // Only flips the local flag; the lock is changed when the next save sends it through
        // `addUpdateAccessCodeRx`. Analytics receives the new value.
        isBlocked = !isBlocked;

        analytics.trackAccessCodeEnabled(isBlocked);
    }

    /**
     * After the base behaviour, only DENALI_WIFI devices have the enabled or disabled notification
     * state drawn here.
     */
    @Override
    public void setNotificationUI() {
        super.setNotificationUI();
        view().ifPresent(view -> {
            if (device.deviceType().is(SenseDevice.DeviceType.DENALI_WIFI)) {
                if (notify) {
                    view.onNotificationEnabled();
                } else {
                    view.onNotificationDisabled();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Rebuilds a code from the current form with the baseline uuid. Schedules are added only
        // when present. Dates and notification are added only for DENALI and JACKALOPE devices, so
        // for other types they play no part in the `equals` check.
        AccessCode updatedAccessCode = new AccessCode(name, code).setUuid(
                prevAccessCode.getUuid());
        schedule1.ifPresent(updatedAccessCode::setSchedule1);
        schedule2.ifPresent(updatedAccessCode::setSchedule2);
        if (device.deviceType()
                .is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE)) {
            updatedAccessCode.setStartDate(startDate)
                    .setEndDate(endDate)
                    .accessCodeNotification(new AccessCodeNotification().notify(notify));
        }

        // Check if anything really changed for the access code
        if (!prevAccessCode.equals(updatedAccessCode)) {
            view().ifPresent(editAccessCodeUserView -> editAccessCodeUserView.showActionRequired(
                    R.string.access_code_discard_title,
                    R.string.access_code_discard_message,
                    R.string.generic_save,
                    editAccessCodeUserView::doSave,
                    R.string.generic_discard,
                    editAccessCodeUserView::onDiscardAccessCode
            ));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the baseline code to the base state under the key that `from` reads back.
     */
    @Override
    public void saveState(Bundle saveState) {
        super.saveState(saveState);

        saveState.putParcelable(AccessCode.class.getSimpleName(), prevAccessCode);
    }

    /**
     * Update this Presenter with information for the Access Code to use
     */
    public final void update(AccessCode accessCode, SenseDevice device, int accessCodeLength,
            List<AccessCode> existingAccessCodes) {
        // The baseline comes from `ObjectCloner.deepCopy` of the input, while the form fields
        // below are read from the input itself.
        this.prevAccessCode = ObjectCloner.deepCopy(accessCode, AccessCode.CREATOR);
        this.device = device;

        this.accessCodeLength = accessCodeLength;
        this.existingAccessCodes = existingAccessCodes;
        this.accessCodeId = accessCode.getUuid();
        this.name = accessCode.getName();
        this.code = accessCode.getAccessCode();
        // When the code has no notification object, notify takes the value of a new
        // `AccessCodeNotification`'s `isNotifyEnabled`.
        this.notify = accessCode.accessCodeNotification()
                .or(new AccessCodeNotification())
                .get()
                .isNotifyEnabled();
        this.isBlocked = accessCode.isBlocked();
        this.schedule1 = RxOptional.maybe(accessCode.getSchedule1());
        this.schedule2 = RxOptional.maybe(accessCode.getSchedule2());
        this.startDate = accessCode.getStartDate();
        this.endDate = accessCode.getEndDate();
    }

    /**
     * Returns the first entry that is not the no-access text, or `null` when the list is empty or
     * every day is no-access. For [noAccess, T, T] it returns T.
     */
    public final String getActiveTimeScheduleString(List<String> scheduledTimesList) {
        for (String scheduledTime : scheduledTimesList) {
            if (!scheduledTime.equals(getStringSafely(R.string.access_code_schedule_share_text_no_access))) {
                return scheduledTime;
            }
        }

        return null;
    }

    /**
     * An empty schedule gives an empty list, and all-day access gives seven copies of the all-day
     * text. Otherwise it gives one entry per element of `getDays`: the formatted start and end
     * time for an active day, or the no-access text. Callers index these lists by the length of
     * the day-name array.
     */
    public final List<String> getAllDaysScheduleTime(RxOptional<AccessCode.Schedule> scheduleRxOptional) {
        List<String> scheduledTimesList = new ArrayList<>();

        if (scheduleRxOptional.isNotEmpty().blockingGet()) {
            if (scheduleRxOptional.or(AccessCode.Schedule.getAllDayAllDaysSchedule())
                    .get()
                    .isAllDayAllTimeAccess()) {
                return Collections.nCopies(7,
                        getStringSafely(R.string.access_code_schedule_all_day_access));
            } else {
                Boolean[] scheduleDays = scheduleRxOptional.or(AccessCode.Schedule.getAllDayAllDaysSchedule())
                        .get()
                        .getDays();

                String startTime = getStartTime(scheduleRxOptional);
                String endTime = getEndTime(scheduleRxOptional);

                for (boolean scheduleDay : scheduleDays) {
                    scheduledTimesList.add(scheduleDay ? getStringSafely(R.string.access_code_share_schedule_time_format, startTime, endTime) :
                            getStringSafely(R.string.access_code_schedule_share_text_no_access));
                }
            }
        }
        return scheduledTimesList;
    }

    /**
     * The all-day text counts as active here; only an empty string or the no-access text does not.
     */
    public final boolean dayHasActiveSchedule(String scheduleTime) {
        return (!scheduleTime.isEmpty() &&
                !scheduleTime.equals(getStringSafely(R.string.access_code_schedule_share_text_no_access)));
    }

    /**
     * scheduleTime needs at least dayArray.length entries, because get(i) throws otherwise. Each
     * active day is added as " Day,". When a day was added, the final character is then cut before trimming. For
     * example, days {Mon, Tue, Wed} with only Mon and Wed active add " Mon, Wed,", which ends in
     * "Wed" after the cut.
     */
    public final String buildAvailableSchedulesString(List<String> scheduleTime, String scheculeBuiltUp, String[] dayArray) {
        String currentScheculeBuiltUp = scheculeBuiltUp;
        // An empty list leaves the built-up text unchanged, so an empty second schedule adds
        // nothing.
        if (!scheduleTime.isEmpty()) {
            String allDaysScheduleTime = getActiveTimeScheduleString(scheduleTime);
            // The time line is added only when at least one day has an active time.
            if (allDaysScheduleTime != null) {
                currentScheculeBuiltUp = GeneratedOutlineSupport.outline53(currentScheculeBuiltUp,
                        String.format(getStringSafely(R.string.access_code_scheduled_time_on),
                                allDaysScheduleTime));

            }
            boolean dayAdded = false;
            for (int i = 0; i < dayArray.length; i++) {
                if (dayHasActiveSchedule(scheduleTime.get(i))) {
                    currentScheculeBuiltUp = currentScheculeBuiltUp + " " + dayArray[i] + ",";
                    dayAdded = true;
                }
            }
            currentScheculeBuiltUp = GeneratedOutlineSupport.outline53(
                    (dayAdded ? currentScheculeBuiltUp.substring(0, currentScheculeBuiltUp.length() - 1)
                            : currentScheculeBuiltUp)
                            .trim(), "\n");
        }
        return currentScheculeBuiltUp;
    }


    /**
     * Share the Access Code via SMS
     */
    public void shareAccessCode() {
        // SENSE devices use the Sense unlock and lock logo texts, and every other type uses the
        // Denali ones.
        view().ifPresent(editAccessCodeUserView -> {
            FragmentActivity fragmentActivity = editAccessCodeUserView.getActivity();
            String sharingOptionText = getStringSafely(R.string.mobile_invite_share_title);

            String lightOrBridgeText;
            if (device.deviceType().is(SenseDevice.DeviceType.SENSE)) {
                lightOrBridgeText = getStringSafely(R.string.access_code_share_unlock_sense_logo);
            } else {
                lightOrBridgeText = getStringSafely(R.string.access_code_share_unlock_denali_logo);
            }

            String lightOrBridgeLockText;
            if (device.deviceType().is(SenseDevice.DeviceType.SENSE)) {
                lightOrBridgeLockText = getStringSafely(R.string.access_code_share_lock_sense_logo);
            } else {
                lightOrBridgeLockText = getStringSafely(R.string.access_code_share_lock_denali_logo);
            }

            String shareTextContent = getStringSafely(R.string.access_code_share_text) + "\n\n" + getStringSafely(R.string.access_code_share_schedule);
            // check if schedule shared is based on activation and expiration date / time or is it just based on schedule
            if (startDate != null && endDate != null) {
                shareTextContent += "\n" + getActivationAndExpirationShareText() + "\n";
            } else {

                String scheduledTimes = view().mapIfPresent(view -> {
                    AccessCode.Schedule schedule1 = this.schedule1.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get();
                    AccessCode.Schedule schedule2 = this.schedule2.blockingGet();
                    String currentScheduleBuiltUp = "";
                    String[] dayArrays = view.getStringArray();
                    // When the first schedule grants all-day access every day and no second
                    // schedule is present, a single "no times listed" line is used.
                    if (schedule1.isAllDayAllTimeAccess() && schedule2 == null) {
                        return getStringSafely(R.string.schedule_no_times_listed) + "\n";
                    }
                    List<String> scheduledTimes1 = getAllDaysScheduleTime(this.schedule1);
                    List<String> scheduledTimes2 = getAllDaysScheduleTime(this.schedule2);

                    String firstScheduledTime = getActiveTimeScheduleString(scheduledTimes1);
                    String secondScheduledTime = getActiveTimeScheduleString(scheduledTimes2);

                    // When both schedules share the same first active time text, days are merged
                    // into one line: a day active in either schedule takes that entry. For
                    // example, the first active on Mon and the second on Wed at the same hours
                    // give one line listing Mon and Wed. Otherwise each schedule adds its own
                    // line.
                    if (firstScheduledTime != null && secondScheduledTime != null &&
                            firstScheduledTime.equals(secondScheduledTime)) {

                        List<String> mergedScheduledTimes = new ArrayList<>();
                        for (int i = 0; i < dayArrays.length; i++) {
                            String firstSchedule = scheduledTimes1.get(i);
                            String secondSchedule = scheduledTimes2.get(i);

                            if (dayHasActiveSchedule(firstSchedule)) {
                                mergedScheduledTimes.add(firstSchedule);
                            } else if (dayHasActiveSchedule(secondSchedule)) {
                                mergedScheduledTimes.add(secondSchedule);
                            } else {
                                mergedScheduledTimes.add(getStringSafely(R.string.access_code_schedule_share_text_no_access));
                            }
                        }
                        currentScheduleBuiltUp = buildAvailableSchedulesString(mergedScheduledTimes,
                                "",
                                dayArrays);
                    } else {
                        currentScheduleBuiltUp = buildAvailableSchedulesString(scheduledTimes1, "", dayArrays);
                        currentScheduleBuiltUp = buildAvailableSchedulesString(scheduledTimes2,
                                currentScheduleBuiltUp,
                                dayArrays);
                    }
                    return currentScheduleBuiltUp;
                }).or("").get();

                shareTextContent += "\n" + scheduledTimes;
            }

            // The lock and unlock texts name the lock and unlock buttons on ENCODE_LEVER devices
            // and the thumbturn otherwise. The `char[2]` of `\0`, after the replace, puts two
            // newlines between the unlock and lock parts.
            String lockText = getStringSafely(R.string.access_code_share_unlock, lightOrBridgeText, code,
                    device.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER) ? getStringSafely(R.string.unlock_button) : getStringSafely(R.string.thumbturn)) +
                    new String(new char[2]).replace("\0", "\n") +
                    getStringSafely(R.string.access_code_share_lock, lightOrBridgeLockText,
                            device.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER) ? getStringSafely(R.string.lock_button) : getStringSafely(R.string.thumbturn));

            shareTextContent += "\n" + lockText;

            ShareUtility.shareSMSText(fragmentActivity, sharingOptionText, shareTextContent,
                    getStringSafely(R.string.share_access_code_chooser_title));

            // Set after the chooser is launched so that coming back to this screen closes it
            // through `onViewResumed`.
            accessCodeShareDialogShown = true;

            analytics.trackAccessCodeShared();
        });
    }

    /**
     * Reads `startDate` and `endDate` without a null check, so callers must make sure both are
     * set, as `shareAccessCode` does. Times follow the system's 24-hour setting: 2:30 PM is
     * written as "14:30" in 24-hour mode and as "2:30 PM" otherwise. The result is an empty string
     * when no view is attached.
     */
    public final String getActivationAndExpirationShareText() {
        return view().mapIfPresent(editAccessCodeUserView -> {
            String pattern = "MMM d, yyyy:";
            String pattern12HoursMode = pattern + "h:mm a";
            String pattern24HoursMode = pattern + "HH:mm";

            if (DateFormat.is24HourFormat(editAccessCodeUserView.getContext())) {
                return getStringSafely(R.string.access_code_share_activation_expiration_date,
                        startDate.format(DateTimeFormatter.ofPattern(pattern24HoursMode)),
                        endDate.format(DateTimeFormatter.ofPattern(pattern24HoursMode)));
            } else {
                return getStringSafely(R.string.access_code_share_activation_expiration_date,
                        startDate.format(DateTimeFormatter.ofPattern(pattern12HoursMode)),
                        endDate.format(DateTimeFormatter.ofPattern(pattern12HoursMode)));
            }
        }).or("").get();
    }
}
