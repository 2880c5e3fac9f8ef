/*
 * Drives the screen that adds a new access code to a lock. The constructor starts the form empty,
 * with an all-day, every-day first schedule, no second schedule and no start or end dates. `save`
 * checks the form, then subscribes to the inherited `saveAccessCode` chain and records analytics.
 * On success it hands the result back to the view; on failure it shows an error.
 * `addUpdateAccessCodeRx` sends the ADD_ACCESS_CODE command through `RxOperationQueue`.
 * `onBackPressed` compares the form with those starting defaults to decide whether to ask before
 * leaving.
 */
package com.telmetia.leopard.view_presenters.access_code.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.remote.DenaliRemoteDeviceService;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.PerformanceTrackUtility;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.view_presenters.access_code.view.AddAccessCodeUserView;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Keeps the form values in fields inherited from `AccessCodeBasePresenter`, which `onBackPressed`
 * reads to spot unsaved input.
 */
public class AddAccessCodeUserPresenter extends AccessCodeBasePresenter {

    public AddAccessCodeUserPresenter(SenseDevice device, int accessCodeLength,
            List<AccessCode> allAccessCodesOnLock) {
        this.device = device;
        this.accessCodeLength = accessCodeLength;
        this.existingAccessCodes = allAccessCodesOnLock;

        // This all-day default is the value `onBackPressed` compares against, so changing it here
        // also changes what counts as an untouched form.
        schedule1 = RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule());
        schedule2 = RxOptional.empty();
        startDate = null;
        endDate = null;
    }

    /**
     * Reads the device under its simple class name and the length and list under fixed keys. A
     * missing length comes back as `Bundle.getInt`'s default of 0.
     */
    public static AccessCodeBasePresenter from(Bundle savedState) {
        SenseDevice device = savedState.getParcelable(SenseDevice.class.getSimpleName());
        int accessCodeLength = savedState.getInt("access_code_length");
        List<AccessCode> accessCodeList = savedState.getParcelableArrayList("access_code_list");

        return new AddAccessCodeUserPresenter(device, accessCodeLength, accessCodeList);
    }

    public static AccessCodeBasePresenter with(SenseDevice device, int accessCodeLength,
            List<AccessCode> allAccessCodesOnLock) {

        return new AddAccessCodeUserPresenter(device, accessCodeLength, allAccessCodesOnLock);
    }

    /**
     * A flag of 0 is passed on as `true`. The saved `AccessCode` is found by searching the extras
     * array in the tuple's second element, with `null` when none is found. With no view attached
     * it returns a `Single` that fails with "View not present".
     */
    @Override
    public Single<AccessCode> addUpdateAccessCodeRx(SenseDevice device, AccessCode accessCode, int execOperationFlag) {
        return view().mapIfPresent(addAccessCodeUserView -> RxOperationQueue
                .execute(addAccessCodeUserView.getContext(),
                        device,
                        LockAction.Command.ADD_ACCESS_CODE,
                        accessCode,
                        execOperationFlag == 0)
                .map(lockActionTuple -> (AccessCode) RxOperationQueue.searchExtrasFor(AccessCode.class,
                        (Object[]) lockActionTuple.second,
                        null))
                .subscribeOn(Schedulers.io()))
                .or(Single.error(new Throwable("View not present")))
                .get();
    }

    /**
     * Order matters: delete mode is left and the list refreshed before the add-new UI is drawn,
     * and the notification UI is set last on top of it.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();

        view().ifPresent(addAccessCodeUserView -> {
            addAccessCodeUserView.exitDeleteMode();
            addAccessCodeUserView.refresh();
        });

        /*
         * Set default UI
         */
        view().ifPresent(AddAccessCodeUserView::onAddNewAccessCodeUI);
        setNotificationUI();
    }

    @Override
    public void save(String newAccessCodeName, String newAccessCode, boolean newNotify, boolean share) {
        // Invalid input does nothing here, so no request, analytics or view update takes place.
        if (validateForm(newAccessCodeName, newAccessCode)) {
            // `doOnSuccess` and `doOnError` record analytics before the subscriber below updates
            // the view.
            saveAccessCode(newAccessCodeName, newAccessCode, newNotify)
                    .doOnSuccess(accessCode -> analytics.trackAccessCodeAddSuccess(device, accessCode))
                    .doOnError(throwable -> analytics.trackAccessCodeAddError(device, throwable))
                    .subscribe(accessCode -> view().ifPresent(addAccessCodeUserView -> {

                        Throwable error = null;

                        if (error != null) {
                            String errorMessage;
                            if (error instanceof DenaliRemoteDeviceService.AccessCodeNotificationException) {
                                errorMessage = getStringSafely(R.string.access_code_notification_error);
                                analytics.trackAccessCodeAddSuccessWithSetNotificationError(device, accessCode);
                            } else {
                                errorMessage = HttpError.genericException(addAccessCodeUserView.getContext());
                            }
                            addAccessCodeUserView.showError(R.string.generic_error, errorMessage);
                            PerformanceTrackUtility.newInstance().setConsecutiveEventsValue(0);
                        } else {
                            // On success the button panel is shown and the freshly added code is
                            // treated as enabled.
                            addAccessCodeUserView.showButtonPanelUI();
                            addAccessCodeUserView.setDisableAccessCodeButton(); // after successful set, the access code is enabled set the button accordingly

                            // Passes the newly saved code to the view together with the current
                            // device, length and full list.
                            addAccessCodeUserView.updatePresenter(device, accessCodeLength,
                                    existingAccessCodes, accessCode);

                            // The feedback counter becomes the stored count of successful lock
                            // events plus one, so a stored 4 gives 5. The feedback dialog then
                            // opens only if the utility reports eligibility.
                            PerformanceTrackUtility.newInstance().setConsecutiveEventsValue(
                                    MainApp.getSettingsInstance().getSuccessfulLockEvents() + 1);
                            if (PerformanceTrackUtility.newInstance().isElligibleForFeedbackLaunch()) {
                                PerformanceTrackUtility.newInstance().launchPlayStoreFeedbackDialog();
                            }
                        }

                    }), throwable -> view().ifPresent(addAccessCodeUserView -> {

                // For failures, a notification exception gets its own message and is recorded as
                // an add that succeeded but could not set notifications, with no code because none
                // was returned. Any other error gets the generic HTTP message, and the feedback
                // counter drops to 0.
                Throwable error = throwable;

                if (error != null) {
                    String errorMessage;
                    if (error instanceof DenaliRemoteDeviceService.AccessCodeNotificationException) {
                        errorMessage = getStringSafely(R.string.access_code_notification_error);
                        analytics.trackAccessCodeAddSuccessWithSetNotificationError(device, null);
                    } else {
                        errorMessage = HttpError.genericException(addAccessCodeUserView.getContext());
                    }
                    addAccessCodeUserView.showError(R.string.generic_error, errorMessage);
                    PerformanceTrackUtility.newInstance().setConsecutiveEventsValue(0);
                } else {
                    addAccessCodeUserView.showButtonPanelUI();
                    addAccessCodeUserView.setDisableAccessCodeButton(); // after successful set, the access code is enabled set the button accordingly

                    addAccessCodeUserView.updatePresenter(device, accessCodeLength,
                            existingAccessCodes, null);

                    PerformanceTrackUtility.newInstance().setConsecutiveEventsValue(
                            MainApp.getSettingsInstance().getSuccessfulLockEvents() + 1);
                    if (PerformanceTrackUtility.newInstance().isElligibleForFeedbackLaunch()) {
                        PerformanceTrackUtility.newInstance().launchPlayStoreFeedbackDialog();
                    }
                }

            }));
        }
    }

    /**
     * Returns `false` to allow the normal back action only when name and code are empty, notify is
     * on, the first schedule is still all-day every day, and at least one date is unset. Otherwise
     * it asks the user to save or discard and returns `true` to consume the back press.
     */
    @Override
    public boolean onBackPressed() {
        if (TextUtils.isEmpty(name) &&
                TextUtils.isEmpty(code) &&
                notify &&
                schedule1.get().equals(AccessCode.Schedule.getAllDayAllDaysSchedule()) &&
                (startDate == null || endDate == null)) {
            return false;
        } else {
            view().ifPresent(addAccessCodeUserView -> addAccessCodeUserView.showActionRequired(
                    R.string.access_code_discard_title,
                    R.string.access_code_discard_message,
                    R.string.generic_save,
                    addAccessCodeUserView::doSave,
                    R.string.generic_discard,
                    addAccessCodeUserView::onDiscardAccessCode
            ));
            return true;
        }
    }
}
