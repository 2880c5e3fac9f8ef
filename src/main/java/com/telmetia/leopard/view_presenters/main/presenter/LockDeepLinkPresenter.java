/*
 * Routes app deep links to a cached lock and checks the inputs of the invite flow.
 * checkSchlageHomeDeepLinkRequest marks the link as handled on MainApp, then handleDeepLinkKey
 * checks the device id, finds the cached lock and either focuses it on the view or opens its
 * settings, recording success or failure through the analytics instance. checkInvitation reads the
 * invite MainApp holds and shows the confirmation dialog only when the network is available and
 * all three invite parts are present, clearing the stored invite first. The validate methods
 * return an error message, or an empty string when the input passes, and onStart and onComplete
 * set the flag read by isPresenting.
 */
package com.telmetia.leopard.view_presenters.main.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.reflect.DeepLinkInviteCodeReader;
import app.reflect.DeepLinkInviteLockNameReader;
import app.reflect.DeepLinkInviteTokenReader;
import app.reflect.DeepLinkLockIdChecker;
import app.reflect.FragmentTransitionFactory;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.invite.DeepLinkInvite;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.main.view.LockDeepLinkView;

import java.util.List;

import app.logging.core.Logger;

/**
 * Presenter that primarily handles logic regarding deep linking. This presenter will decide
 * which Fragment a deep link leads to.
 *
 * <p>This presenter controls both deep linking and inviting.
 */
public class LockDeepLinkPresenter
{
    /**
     * Only these two path values lead anywhere in handleDeepLinkKey; a matched lock with any other
     * path is dropped with no popup and no tracking.
     */
    public static final String PATH_HOME_KEY = "home";
    public static final String PATH_SETTINGS_KEY = "settings";
    private FragmentActivity mActivity;
    private FragmentHandler mFragmentHandler;
    private LockDeepLinkView mView;
    /**
     * Set only by onStart and cleared only by onComplete; isPresenting reports it.
     */
    private boolean presenting = false;

    public LockDeepLinkPresenter(@NonNull LockDeepLinkView view, @NonNull FragmentActivity activity,
                                 @NonNull FragmentHandler fragmentHandler) {
        mView = view;
        mActivity = activity;
        mFragmentHandler = fragmentHandler;
    }

    /**
     * This method is used exclusively by {@link #handleDeepLinkKey(String, String)}.
     * This method's purpose is to get a {@link SenseDevice} instance whose device id
     * matches the provided deviceId value, ignoring case.
     *
     * @param senseDevices {@link List} The list of available locks.
     * @param deviceId     {@link String} The device id for which locks value should be searched.
     * @return {@link SenseDevice}. The found lock, else {@code null}.
     */
    private SenseDevice getSenseDevice(List<SenseDevice> senseDevices, String deviceId) {
        // Each cached lock's id is compared without regard to case, so ABC matches abc; if several
        // locks match, findAny may return any of them.
        return senseDevices.stream()
                .filter(senseLock -> senseLock
                        .deviceId().get().equalsIgnoreCase(deviceId))
                .findAny()
                .orElse(null);
    }

    /**
     * This method is used exclusively by {@link #checkSchlageHomeDeepLinkRequest(String, String)}.
     *
     * @param deviceId String
     * @param path     String
     */
    private void handleDeepLinkKey(String deviceId, String path) {
        // A null id stops here with no popup or tracking. An id that fails the check shows the
        // invalid request popup, and a valid id with no cached locks or no matching lock shows the
        // not-found popup. For example, a valid matching id with path home focuses that lock and
        // tracks success.
        if (deviceId != null) {
            if (DeepLinkLockIdChecker.isValidLockId(deviceId)) {
                final List<SenseDevice> senseDevices =
                        MainApp.getSettingsInstance().getAllCachedLocks();
                if (!senseDevices.isEmpty()) {
                    final SenseDevice senseDevice = getSenseDevice(senseDevices, deviceId);
                    if (senseDevice != null) {

                        if (path.equals(PATH_HOME_KEY)) {
                            mView.setLockInFocus(senseDevice);
                            trackSuccessEvent(path);
                        } else if (path.equals(PATH_SETTINGS_KEY)) {
                            handleSettingsKey(senseDevice, path);
                        }
                        return;
                    }
                }
                mView.showDeepLinkErrorPopup(R.string.could_not_find_requested_lock);
                trackFailureEvent(mActivity.getString(R.string.error_deep_link_lock_not_matching), path);
            } else {
                mView.showDeepLinkErrorPopup(R.string.invalid_request);
                trackFailureEvent(mActivity.getString(R.string.error_deep_link_invalid_query_item), path);
            }
        }
    }

    /**
     * This method is used exclusively by {@link #handleDeepLinkKey(String, String)} to handle
     * settings deep link and lock lookup.
     *
     * @param senseDevice   {@link SenseDevice}
     * @param uriPathString String
     */
    private void handleSettingsKey(final SenseDevice senseDevice, final String uriPathString) {
        //Don't allow Guests to access app with settings fragment
        if (senseDevice.isGuest()) {
            // Guests get the same not-found popup as a missing lock, but the tracked error names
            // the guest case, and the lock is not focused.
            mView.showDeepLinkErrorPopup(R.string.could_not_find_requested_lock);
            trackFailureEvent(mActivity.getString(R.string.error_deep_link_lock_id_is_guest), uriPathString);
        }
        else {
            mView.setLockInFocus(senseDevice);
            // The lock is focused before the settings fragment is pushed, and success is tracked
            // only after the push.
            mFragmentHandler.push(mActivity,
                    LockSettingsFragment.newInstance(mFragmentHandler, senseDevice, null),
                    FragmentTransitionFactory.slidingTransition());
            trackSuccessEvent(uriPathString);
        }
    }

    /**
     * Starts the invite flow if there is a complete deep link invite present and the network
     * is available.
     */
    public void checkInvitation() {
        // The three parts are read before the network check, and neither failed check clears the
        // stored invite, so a later call can try again.
        Logger.d("Checking for invitation");
        getDeepLinkInvite().ifPresent(invite -> {
            boolean hasDeepLinkComponents = !TextUtils.isEmpty(DeepLinkInviteTokenReader.readInviteToken(invite))
                    && !TextUtils.isEmpty(DeepLinkInviteCodeReader.readInviteConfirmationCode(invite))
                    && !TextUtils.isEmpty(DeepLinkInviteLockNameReader.readLockName(invite));

            if (!NetworkUtility.isNetworkAvailable(mActivity)) {
                Logger.w("No network availability; can't start invite flow");
                return;
            }

            if (!hasDeepLinkComponents) {
                Logger.w("No invite components found");
                return;
            }

            // The stored invite is cleared before the dialog shows, so calling again does not show
            // it a second time.
            setEmptyDeepLinkInvite();
            Logger.w("Showing invited user flow");
            mView.showInvitedLockConfirmationDialog(invite);
        }).ifNotPresent(() -> {
            Logger.d("No deeplink invitation present");
            // Only a FALSE flag reports that no deep link is available; true, which
            // checkSchlageHomeDeepLinkRequest sets, and null both skip it.
            if (Boolean.FALSE.equals(MainApp.getInstance().getIsDeepLinkHandledAlready())) {
                mView.deepLinkIsNotAvailable();
            }
        });
    }

    /**
     * @return {@link RxOptional} holding the deep link invite kept by the application
     */
    /* package */ RxOptional<DeepLinkInvite> getDeepLinkInvite() {
        return MainApp.getInstance().getDeepLinkInvite();
    }

    public void checkSchlageHomeDeepLinkRequest(final String uriPathString,
                                                final String deviceId) {
        Logger.d("Checking for deep link request.");
        // A null or empty path does nothing. The handled flag is set before routing, so
        // checkInvitation stops reporting a missing deep link, and the view's deep link values are
        // reset whatever the outcome.
        if (uriPathString != null && !uriPathString.isEmpty()) {
            MainApp.getInstance().setIsDeepLinkHandledAlready(true);
            handleDeepLinkKey(deviceId, uriPathString);
            mView.setDeepLinkParamDefaultValue();
        }
    }

    public boolean isPresenting() {
        return presenting;
    }

    public boolean lockNameUnique(String lockName){
        List<SenseDevice> cachedSenseLocks = MainApp.getSettingsInstance().getAllCachedLocks();

        for (SenseDevice senseLock: cachedSenseLocks) {
            // Every cached lock name is compared without regard to case, with an empty default
            // name; for example, Front Door is not unique if a cached lock is named front door.
            if (Strings.equalsIgnoreCase(lockName, SenseDeviceUtilityKt.getLockName(senseLock, ""))){
                return false;
            }
        }

        return true;
    }

    public void onComplete() {
        presenting = false;
        Logger.w("Invitation flow complete.");
    }

    public void onStart() {
        presenting = true;
        Logger.w("Invitation flow started...");
    }

    void setEmptyDeepLinkInvite() {
        MainApp.getInstance().setDeepLinkInvite(null);
    }

    protected void trackFailureEvent(final String errorStringResourceInt,
                                     final String uriPathString) {

        // The first argument is already a resolved message string; it and the path go into the
        // event bundle under keys read from string resources, with a count of 1.
        MainApp.getAnalyticsInstance().trackFailureEvent(
                mActivity.getString(R.string.category_custom_uri),
                mActivity.getString(R.string.action_deep_link_request),
                1L, bundle -> {
                    bundle.putString(
                    mActivity.getString(R.string.error_deep_link_error_message),
                            errorStringResourceInt);

                    bundle.putString(
                       mActivity.getApplicationContext().getString(R.string
                               .action_deep_link_path), uriPathString);

                    return bundle;
                }, null);
    }

    protected void trackSuccessEvent(final String uriPathString) {
        MainApp.getAnalyticsInstance().trackSuccessEvent(
                mActivity.getString(R.string.category_custom_uri),
                mActivity.getString(R.string.action_deep_link_request),
                1L, bundle -> {

                    bundle.putString(mActivity
                    .getApplicationContext().getString(R.string
                                    .action_deep_link_path), uriPathString);

                    return bundle;
                }, null);
    }

    public String validateConfirmationCode(String confirmationCode, String confirmationCodeRepeated){
        // The checks run in order and the first failure wins: missing or blank, fewer than four
        // characters after trimming, then an exact, untrimmed match with the repeated entry. For
        // example, a code of 12 with spaces around it fails as too short.
        if (TextUtils.isEmpty(confirmationCode) || TextUtils.getTrimmedLength(confirmationCode) == 0){
            return mActivity.getString(R.string.dialog_invited_confirmation_code_is_missing);
        }

        if (TextUtils.getTrimmedLength(confirmationCode) < 4){
            return mActivity.getString(R.string.dialog_invited_confirmation_code_not_enough);
        }

        if (!confirmationCode.equals(confirmationCodeRepeated)){
            return mActivity.getString(R.string.dialog_invited_confirmation_code_mismatch);
        }
        return "";
    }

    public String validateLockName(String lockName){
        // Without an activity there are no resources to read, so the name is accepted.
        if (mActivity == null) {
            return "";
        }

        if (TextUtils.isEmpty(lockName) || TextUtils.getTrimmedLength(lockName) == 0) {
            return mActivity.getString(R.string.dialog_invited_lock_error_location_name_missing);
        }

        // The checks run in order: blank, the pattern from the alphanumeric_regex resource,
        // trimmed length over the max_lock_name_length resource, then uniqueness among cached
        // locks; the too-long message is filled in with that same maximum.
        if (!lockName.matches(mActivity.getString(R.string.alphanumeric_regex))){
            return mActivity.getString(R.string.lock_name_no_special_characters);
        }

        int MAX_LOCK_NAME_LENGTH =  mActivity.getResources()
                .getInteger(R.integer.max_lock_name_length);
        if (TextUtils.getTrimmedLength(lockName) > MAX_LOCK_NAME_LENGTH){
            return String.format(mActivity.getString(R.string.lock_name_over_25_characters),
                    mActivity.getResources().getInteger(R.integer.max_lock_name_length));
        }

        if (!lockNameUnique(lockName)){
            return mActivity.getString(R.string.lock_name_not_unique);
        }

        return "";
    }
}
