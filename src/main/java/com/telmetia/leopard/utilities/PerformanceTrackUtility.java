package com.telmetia.leopard.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.logging.core.Logger;

public class PerformanceTrackUtility {
    // Singleton instance of this class
    private static       PerformanceTrackUtility sInstance;
    /**
     * 119 days are added, and after() is strict, so the current date must be at least 120 days
     * past the stored date. For example, a date stored on day 0 gives a cutoff of day 119, and the
     * check first passes on day 120.
     */
    private static final int                     HUNDRED_NINETEEN = 119;
    // Reference to the activity to show the dialog on
    private              WeakReference<Activity> mActivity;

    /**
     * The key is the consecutive-event count and the value is the same number as text, sent in the
     * analytics bundle. Only exact counts fire an event.
     */
    private Map<Integer, String> successfulMilestones;
    /**
     * This is read from settings only by getConsecutiveEventsValue(). The eligibility check and
     * the milestone lookup both use the value last read there.
     */
    private int                  consecutiveEvents;

    /**
     * Both fields are read from settings once, when the singleton is built. After that they change
     * only through setAppFeedBack() and setDateOfInitialPrompt().
     */
    private boolean appFeedBackIsYetToBeSet = MainApp
            .getSettingsInstance()
            .getAppFeedbackFlag();

    private String ignoredPlayStoreDate = MainApp
            .getSettingsInstance()
            .getIgnoredPlayStoreDate();

    public PerformanceTrackUtility() {
        successfulMilestones = new HashMap<>();

        // consecutive successful action counts that get tracked
        successfulMilestones.put(6, "6");
        successfulMilestones.put(10, "10");
        successfulMilestones.put(20, "20");
        successfulMilestones.put(50, "50");
        successfulMilestones.put(100, "100");
        successfulMilestones.put(150, "150");
        successfulMilestones.put(200, "200");
    }

    /**
     * Method to determine if the current date is over 120 days out from the {@code
     * IGNORED_PLAY_STORE_DATE}
     *
     * @return A boolean lets the system know if the date falls 119 days beyond the stored one in Settings
     */
    private boolean checkFor120DaysOut() {
        try {
            // This reads settings directly, not the cached field. The stored text must be in the
            // default-locale date format that setDateOfInitialPrompt() writes; otherwise it throws
            // ParseException and the method returns false.
            Date ignorePlayStoreDate = DateFormat.getDateInstance().parse(MainApp.getSettingsInstance()
                                                              .getIgnoredPlayStoreDate());
            // We will take the ignorePlayStoreDate captured from the Settings and using the Calendar
            // class we can create an additional modifier date variation
            Calendar ignorePlayStoreCal = Calendar.getInstance();
            ignorePlayStoreCal.setTime(ignorePlayStoreDate);
            // We can then add HUNDRED_NINETEEN days which helps us determine if the currentDate
            // (Date Object) is beyond that newly created date
            ignorePlayStoreCal.add(Calendar.DAY_OF_YEAR, HUNDRED_NINETEEN);

            Date ignorePlayStoreWithAdditionalDays = ignorePlayStoreCal.getTime();

            /*
             * This conversion serves to "clean/normalize" the source date
             * by stripping away any hours, minutes or seconds from that date to make a valid comparison
             * in order to get an accurate calculation:
             */
            DateFormat cleanDate = DateFormat.getDateInstance();
            // Formatting and re-parsing drops the time of day, so both dates sit at midnight. The
            // stored date is already date-only, so the comparison is by whole days.
            String unCleanedDate = cleanDate.format(new Date());
            Date currentDate = cleanDate.parse(unCleanedDate);
            // This confirms the true 120 day difference
            if (currentDate.after(ignorePlayStoreWithAdditionalDays)) {
                return true;
            }
        } catch (ParseException exception) {

            // A stored date that cannot be parsed is treated as not yet 120 days old.
            Logger.e("PARSE EXCEPTION OCCURRED:: " + exception.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Responsible for determining if a user is able to trigger the Rate in Google Play Store Dialog
     *
     * @return A boolean letting the system know if a user is eligible to see the Google Play Store Dialog
     */
    private boolean isElligibleForUserFeedback() {
        // The threshold is five events, one below the first analytics milestone of six.
        return consecutiveEvents >= 5;
    }

    /**
     * Create or get a singletone instance of this class
     *
     * @return {@link PerformanceTrackUtility} object.
     */
    public static PerformanceTrackUtility newInstance() {

        if (sInstance == null) {
            sInstance = new PerformanceTrackUtility();
        }

        return sInstance;
    }

    /**
     * Sets the current context and will assign this one as well
     *
     * @param activity the current context passed in
     */
    public void setActivity(Activity activity) {
        // Held weakly so the singleton does not keep the activity alive.
        // setConsecutiveEventsValue() and the dialog code dereference get() without a null check,
        // so an activity must be set and still alive.
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Passed in boolean assignment acts as a gateway to stop the Google Playstore Dialog from showing
     * if the user has already rated the app or if the user never chooses to rate the app and doesn't want
     * to see it to begin with
     *
     * @param appFeedBackIsYetToBeSet A Boolean so that we know whether to show/skip this feature in the app
     */
    public void setAppFeedBack(boolean appFeedBackIsYetToBeSet) {
        // The settings flag is set without the boolean argument, whatever value is passed.
        this.appFeedBackIsYetToBeSet = appFeedBackIsYetToBeSet;
        // We will set this flag after the modification occurs
        MainApp.getSettingsInstance().setAppFeedbackFlag();
    }

    public void setConsecutiveEventsValue(int value){
        // We are storing the number of successful lock events here:
        MainApp.getSettingsInstance()
                .setSuccessfulLockEvents(value);
        this.consecutiveEvents = value;

        // We are tracking the number of successful lock events (consecutive successful actions):
        trackConsecutiveEventMilestones(mActivity.get());
    }

    public int getConsecutiveEventsValue(){
        this.consecutiveEvents = MainApp.getSettingsInstance().getSuccessfulLockEvents();
        return consecutiveEvents;
    }

    /**
     * Compares the current number of consecutive successful events against the milestones and
     * tracks an analytics event when one of them is reached.
     */
    private void trackConsecutiveEventMilestones(Activity mActivity){
        // The lookup is an exact match. For example, a count of 6 tracks an event and a count of 7
        // does not.
        String eventCount = successfulMilestones.get(consecutiveEvents);

        if(eventCount != null) {
            MainApp.getAnalyticsInstance().trackEvent(

                    mActivity
                            .getString(R.string.category_schlage_account_management),

                    mActivity
                            .getString(R.string.action_successful_actions_streak),

                    mActivity
                            .getString(R.string.label_consecutive_successful_actions),

                    consecutiveEvents,

                    bundle -> {

                        bundle.putString(mActivity
                                                 .getString(R.string.label_consecutive_successful_actions), eventCount);

                        return bundle;

                    },

                    null);
        }
    }

    /**
     * Tracks the response the user chose on the prompt to rate the app in the Play Store.
     *
     * @param mActivity the context passed in
     * @param response  the response the user chose (yes or no)
     */
    private void trackPlayStoreInteraction(Activity mActivity, String response){

        MainApp.getAnalyticsInstance().trackEvent(

                mActivity
                        .getString(R.string.category_schlage_account_management),

                mActivity
                        .getString(R.string.action_rate_in_play_store),

                mActivity
                        .getString(R.string.label_goes_to_play_store),

                1L,

                bundle -> {

                    bundle.putString(mActivity
                                             .getString(R.string.label_goes_to_play_store), response);

                    return bundle;

                },

                null);

    }

    /**
     * @return the date {@link String} that's retrieved from the Settings
     * telling us when the user last put off rating our app.
     * <p>
     * The default is initially just an EMPTY string
     */
    public String getIgnoredPlayStoreDate() {
        return ignoredPlayStoreDate;
    }

    /**
     * @return a boolean used to see if user has seen this prompt before or not
     */
    public boolean isAppFeedBackIsYetToBeSet() {
        return appFeedBackIsYetToBeSet;
    }

    /**
     * Checks if the user is qualified to view the Google Play Store Dialog
     *
     * @return a boolean letting the caller know whether or not to show it
     */
    public boolean isElligibleForFeedbackLaunch() {
        /*
         * Checks if storage has been set up with the Ignored Play Store Dialog
         */
        if (getIgnoredPlayStoreDate().equalsIgnoreCase("")) {
            /*
             * Checks if the user is qualified for the feedback prompt and that they
             * haven't rated the app yet:
             */
            if (isElligibleForUserFeedback() && isAppFeedBackIsYetToBeSet()) {
                return true;
            }
        } else {
            // Once the user has postponed, the 120-day wait, the streak and the feedback flag
            // all matter.
            if (checkFor120DaysOut() && isElligibleForUserFeedback() && isAppFeedBackIsYetToBeSet()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Launches the rate it on the Google Playstore prompt with optional steps on processing possible
     * responses
     */
    public void launchPlayStoreFeedbackDialog() {
        DialogUtility.showActionRequired(
                this.mActivity.get(),
                this.mActivity.get().getString(R.string.rate_in_play_store_title),
                this.mActivity.get().getString(R.string.rate_in_play_store_message),
                this.mActivity.get().getString(R.string.rate_it_on_google),
                (dialog, which) -> {
                    // The store app link is tried first, and the web link is the fallback when no
                    // app can open it.
                    try {
                        this.mActivity.get().startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(mActivity
                                                          .get()
                                                          .getString(R.string
                                                                             .play_store_app_url))));
                    } catch (ActivityNotFoundException exception) {
                        // Fall back to the web store if the Play Store app can't handle the link:
                        this.mActivity.get().startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(mActivity
                                                          .get()
                                                          .getString(R.string
                                                                             .play_store_web_url))));

                    }
                    /*
                     * Set a boolean flag that lets the system know that the user has rated the app.
                     */
                    setAppFeedBack(false);
                    // After we have processed the positive event we will track this this instance:
                    trackPlayStoreInteraction(this.mActivity.get(),
                                              this.mActivity.get().getString(android.R.string.yes));
                },
                this.mActivity.get().getString(R.string.firmware_not_now_button),
                (dialog, which) -> {
                    /*
                     * If the user wants to put off rating the app until later we will
                     * store the date of this prompt
                     */
                    setDateOfInitialPrompt();
                    /*
                     * After we have processed the negative event we will track this this instance:
                     */
                    trackPlayStoreInteraction(this.mActivity.get(),
                                              this.mActivity.get().getString(android.R.string.no));
                });


    }

    /**
     * Stores the current date once the user hits the ignore button on the Google
     * PlayStore prompt.
     */
    public void setDateOfInitialPrompt() {
        // The date is saved in the same default format that checkFor120DaysOut() parses. Updating
        // the cached field makes isElligibleForFeedbackLaunch() switch to the 120-day branch
        // immediately.
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = DateFormat.getDateInstance();
        String ignoredPlayStoreDate = dateFormat.format(date);
        MainApp.getSettingsInstance()
                .setIgnoredPlayStoreDate(ignoredPlayStoreDate);
        this.ignoredPlayStoreDate = ignoredPlayStoreDate;
    }

}
