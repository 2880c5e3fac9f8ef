/*
 * Reports access-code management outcomes (add, edit, delete, the enable toggle, code length and
 * sharing) to the app-wide analytics instance on behalf of a screen. Every method goes through
 * view(), which reads the weakly held view, so once that view has been collected each call records
 * nothing. Failure and success methods hand BaseAnalytics a category, an action and a
 * bundle-filling function. The enable, length and share events call trackEvent directly and attach
 * the device given at construction instead of a per-call device.
 */
package com.telmetia.leopard.analytics.accesscode;

import app.reflect.HttpErrorCodeGetter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.generic.BaseAnalytics;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.schedulelock.ScheduleType;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.lang.ref.WeakReference;

public class AccessCodeAnalytics extends BaseAnalytics {
    /**
     * Held weakly so this helper does not keep the screen alive; the context for every string
     * lookup comes from it.
     */
    private final WeakReference<BaseView> baseViewRef;
    /**
     * Device attached to the events that take no device argument: enabled, code length and shared.
     */
    private final SenseDevice device;

    public AccessCodeAnalytics(BaseView view, SenseDevice device) {
        baseViewRef = new WeakReference<>(view);
        this.device = device;
    }

    /**
     * Does nothing for a null error. The bundle function delegates to getErrorProperties with the
     * operation name addNewAccessCode. The HTTP code comes from HttpErrorCodeGetter only when the
     * error is an HttpError; any other throwable, such as an IOException, reports 0.
     */
    public void trackAccessCodeAddError(SenseDevice senseDevice,
                                        Throwable error) {
        if (error == null) { return; }
        view().ifPresent(view ->
                trackFailureEvent(view.getContext(),
                        senseDevice,
                        R.string.category_access_code_management,
                        R.string.action_add,
                        bundle -> MainApp.getAnalyticsInstance()
                                .getErrorProperties(bundle,
                                        "addNewAccessCode",
                                        error,
                                        error instanceof HttpError
                                                ? HttpErrorCodeGetter.getHttpErrorCode((HttpError) error)
                                                : 0,
                                        null)));
    }

    /**
     * Despite the name, only a success event is sent, and nothing at all for a null code. The
     * bundle gets one extra entry: the schedule-type string resolved from both optional schedules
     * and the start and end dates.
     */
    public void trackAccessCodeAddSuccessOrError(SenseDevice senseDevice,
                                                 AccessCode code) {
        if (code == null) { return; }
        view().ifPresent(view ->
                trackSuccessEvent(view.getContext(),
                        senseDevice,
                        R.string.category_access_code_management,
                        R.string.action_add,
                        bundle -> {
                            // Both the key and the value are resource strings looked up through
                            // the view's context, and the schedule fields are wrapped with
                            // RxOptional.maybe so either may be null.
                            bundle.putString(view.getContext().getString(R.string.analytics_key_schedule_type),
                                    view.getContext().getString(
                                            ScheduleType.getScheduleType(
                                                    RxOptional.maybe(code.getSchedule1()),
                                                    RxOptional.maybe(code.getSchedule2()),
                                                    code.getStartDate(),
                                                    code.getEndDate()).stringId()));
                            // The same bundle instance is returned, so the caller receives the
                            // added entry.
                            return bundle;
                        }));
    }

    /**
     * Same shape as trackAccessCodeAddError, but under the edit action and the operation name
     * updateAccessCode.
     */
    public void trackAccessCodeEditError(SenseDevice senseDevice, Throwable error) {
        if (error == null) { return; }
        view().ifPresent(view ->
                trackFailureEvent(view.getContext(),
                        senseDevice,
                        R.string.category_access_code_management,
                        R.string.action_edit,
                        bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle,
                                "updateAccessCode",
                                error,
                                error instanceof HttpError
                                        ? HttpErrorCodeGetter.getHttpErrorCode((HttpError) error)
                                        : 0,
                                null)));
    }

    /**
     * Mirrors the add-success event under the edit action, including the schedule-type entry; a
     * null code records nothing.
     */
    public void trackAccessCodeEditSuccessOrError(SenseDevice senseDevice,
                                                  AccessCode code) {
        if (code == null) { return; }
        view().ifPresent(view ->
                trackSuccessEvent(view.getContext(),
                        senseDevice,
                        R.string.category_access_code_management,
                        R.string.action_edit,
                        bundle -> {
                            bundle.putString(view.getContext().getString(R.string.analytics_key_schedule_type),
                                    view.getContext().getString(
                                            ScheduleType.getScheduleType(
                                                    RxOptional.maybe(code.getSchedule1()),
                                                    RxOptional.maybe(code.getSchedule2()),
                                                    code.getStartDate(),
                                                    code.getEndDate()).stringId()));
                            return bundle;
                        }));
    }

    /**
     * The second string is label_enabled or label_disabled depending on the flag, so false gives
     * label_disabled. The third string is label_user, the count is fixed at 1 and no bundle is
     * added.
     */
    public void trackAccessCodeEnabled(boolean enabled) {
        view().ifPresent(view ->
                MainApp.getAnalyticsInstance().trackEvent(
                view.getContext().getString(R.string.category_access_code_management),
                view.getContext().getString(enabled
                                        ? R.string.label_enabled
                                        : R.string.label_disabled),
                view.getContext().getString(R.string.label_user),
                1L,
                null,
                        device));
    }

    /**
     * The third string is null, and the chosen length travels only in the bundle, as an int under
     * the code-length key.
     */
    public void trackAccessCodeLength(int length) {
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackEvent(
                view.getContext().getString(R.string.category_access_code_management),
                view.getContext().getString(R.string.action_set_code_length),
                null,
                1L,
                bundle -> {
                    bundle.putInt(view.getContext().getString(R.string.analytics_key_code_length), length);
                    return bundle;
                },
                        device));
    }

    /**
     * Records a bare count of 1 with no label and no bundle.
     */
    public void trackAccessCodeShared() {
        view().ifPresent(view -> MainApp.getAnalyticsInstance().trackEvent(
                view.getContext().getString(R.string.category_access_code_management),
                view.getContext().getString(R.string.action_sent_code),
                null,
                1L,
                null,
                        device));
    }

    /**
     * Sends the same error properties as the add and edit variants, under the deleteAccessCode
     * operation name.
     */
    public void trackAccessDeleteError(SenseDevice senseDevice, Throwable error) {
        if (error == null) { return; }
        view().ifPresent(view ->
                trackFailureEvent(view.getContext(),
                        senseDevice,
                        R.string.category_access_code_management,
                        R.string.action_delete,
                        bundle -> MainApp.getAnalyticsInstance()
                                .getErrorProperties(bundle,
                                        "deleteAccessCode",
                                        error,
                                        error instanceof HttpError
                                                ? HttpErrorCodeGetter.getHttpErrorCode((HttpError) error)
                                                : 0,
                                        null)));
    }

    /**
     * Attaches the schedule type of the deleted code and skips a null code.
     */
    public void trackAccessDeleteSuccess(SenseDevice senseDevice, AccessCode code) {
        if (code == null) { return; }
        view().ifPresent(view ->
                trackSuccessEvent(view.getContext(),
                        senseDevice,
                        R.string.category_access_code_management,
                        R.string.action_delete,
                        bundle -> {
                            bundle.putString(view.getContext().getString(R.string.analytics_key_schedule_type),
                                    view.getContext().getString(
                                            ScheduleType.getScheduleType(
                                                    RxOptional.maybe(code.getSchedule1()),
                                                    RxOptional.maybe(code.getSchedule2()),
                                                    code.getStartDate(),
                                                    code.getEndDate()).stringId()));
                            return bundle;
                        }));
    }

    /**
     * Wraps the referent, which is null once the view has been garbage-collected, so the callers'
     * ifPresent blocks do not run.
     */
    public RxOptional<BaseView> view() { return RxOptional.maybe(baseViewRef != null ? baseViewRef.get() : null); }
}
