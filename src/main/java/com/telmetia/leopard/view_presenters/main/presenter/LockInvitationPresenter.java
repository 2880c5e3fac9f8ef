package com.telmetia.leopard.view_presenters.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.invite.DeepLinkInvite;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.main.view.LockInvitationView;

import timber.log.Timber;

public class LockInvitationPresenter {

    /**
     * Toggled by onStart and onComplete. isPresenting exposes it so other flows can stay out of
     * the way.
     */
    public boolean presenting = false;

    public LockInvitationView mView;
    public Activity mActivity;

    public LockInvitationPresenter(LockInvitationView view, Activity activity) {
        this.mView = view;
        this.mActivity = activity;
    }

    /**
     * Checks for a pending deep link invite and, if the network is available and the invite
     * has all required components, consumes it and shows the invited lock confirmation dialog.
     */
    public void checkInvitation() {

        Timber.d("Checking for invitation");

        // Does nothing when no invite is stored.
        getDeepLinkInvite().ifPresent(deepLinkInvite -> {

            final boolean hasAllComponents = !TextUtils.isEmpty(deepLinkInvite.getInviteToken())
                    && !TextUtils.isEmpty(deepLinkInvite.getInviteConfirmationCode())
                    && !TextUtils.isEmpty(deepLinkInvite.getLockName());

            // No network
            if (!NetworkUtility.isNetworkAvailable(mActivity)) {
                Timber.w("No network availability; can't start invite flow");
                return;
            }

            // Not enough components
            else if (!hasAllComponents) {
                Timber.w("No invite components found");
                return;
            }

            // Consume the link before we do anything else
            setEmptyDeepLinkInvite();

            // Invitation flow
            Timber.w("Showing invited user flow");
            mView.showInvitedLockConfirmationDialog(deepLinkInvite);
        });
    }

    /**
     * Returns whether or not the invitation flow is in progress
     *
     * @return - whether Invitation flow is in-progress
     */
    public boolean isPresenting() {
        return presenting;
    }

    /**
     * Verifies that the name that the user entered does not match an existing lock name (case insensitive)
     *
     * @param nameEntered the name user entered
     * @return true if lock name is unique, false if there is already a lock with the name user entered
     */
    public boolean lockNameUnique(final String nameEntered) {
        // A lock with no display name compares as an empty string.
        for (SenseDevice lock : MainApp.getSettingsInstance().getAllCachedLocks()) {
            if (Strings.equalsIgnoreCase(nameEntered, lock.name().or("").get())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hide device Activation overlay
     */
    public void onComplete() {
        presenting = false;
        Timber.w("Invitation flow complete.");
    }

    /**
     * Show device Activation overlay
     */
    public void onStart() {
        presenting = true;
        Timber.w("Invitation flow started...");
    }

    /* *********************************************************************************************
     * *********************************************************************************************
     *
     * DEEPLINK HELPER METHODS
     *
     */

    public RxOptional<DeepLinkInvite> getDeepLinkInvite() {
        return MainApp.getInstance().getDeepLinkInvite();
    }

    public void setEmptyDeepLinkInvite() {
        MainApp.getInstance().setDeepLinkInvite(null);
    }

    /**
     * Validates  Lock message/name entered by the user
     *
     * @param lockName name of the Lock
     * @return error message if invalid
     */
    @SuppressWarnings("squid:S2583")
    //To supress the squid repeated if conditions.
    public String validateLockName(final String lockName) {
        // An empty string means the name is valid.
        String errorMessage = "";

        // With no activity, messages cannot be resolved, so the name is reported as valid.
        if (mActivity == null) {
            return errorMessage;
        }
        // A name made only of whitespace is treated as missing.
        if (TextUtils.isEmpty(lockName) || TextUtils.getTrimmedLength(lockName) == 0) {
            errorMessage = mActivity.getString(R.string.dialog_invited_lock_error_location_name_missing);
            return errorMessage;
        }

        // Validate Lock Name
        if (!lockName.matches(mActivity.getString(R.string.alphanumeric_regex))) {
            errorMessage = mActivity.getString(R.string.lock_name_no_special_characters);
            return errorMessage;
        }

        // Enforce maximum length of lock name
        else if (TextUtils.getTrimmedLength(lockName) > mActivity.getResources().getInteger(R.integer.max_lock_name_length)) {
            errorMessage = String.format(mActivity.getString(R.string.lock_name_over_25_characters), mActivity.getResources().getInteger(R.integer.max_lock_name_length));
            return errorMessage;
        }

        // Enforce unique lock name
        else if (!lockNameUnique(lockName)) {
            errorMessage = mActivity.getString(R.string.lock_name_not_unique);
            return errorMessage;
        }

        // All good
        else {
            return errorMessage;
        }
    }

    /**
     * Validates  Confirmation Code entered by the user
     *
     * @param confirmationCode confirmation code entered by the user.
     * @param tokenCode        token code received.
     * @return error message if invalid
     */
    public String validateConfirmationCode(String confirmationCode, String tokenCode) {
        // An empty string means the code is accepted.
        String errorMessage = "";
        if (TextUtils.isEmpty(confirmationCode) || TextUtils.getTrimmedLength(confirmationCode) == 0) {
            errorMessage = mActivity.getString(R.string.dialog_invited_confirmation_code_is_missing);
            return errorMessage;
        }

        // Measured after trimming, so " 12 " counts as 2 characters and is rejected.
        if (TextUtils.getTrimmedLength(confirmationCode) < 4) {
            errorMessage = mActivity.getString(R.string.dialog_invited_confirmation_code_not_enough);
            return errorMessage;
        }

        // Exact, case-sensitive comparison with no trimming, so "1234 " does not match "1234".
        if (!confirmationCode.equals(tokenCode)) {
            errorMessage = mActivity.getString(R.string.dialog_invited_confirmation_code_mismatch);
            return errorMessage;
        }


        return errorMessage;
    }
}
