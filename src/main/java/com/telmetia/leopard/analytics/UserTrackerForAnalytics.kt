package com.telmetia.leopard.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.model.firebaseremoteconfig.AnalyticsConfig
import com.telmetia.leopard.model.firebaseremoteconfig.Criteria
import com.telmetia.leopard.utilities.RemoteConfigUtility
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telmetia.logging.AlLog
import java.util.Calendar
import java.util.Date

/** User tracker for analytics */
class UserTrackerForAnalytics(private val context: Context) {

    /** Shared preferences for user tracking data */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("UserTrackerPrefs", Context.MODE_PRIVATE)

    /** Preference key for performed actions */
    private val performedActionsKey: String = "performedActions"

    /** Analytics configuration from remote config */
    private var config: AnalyticsConfig? = null

    /** Preference key for user eligible for current month */
    private val userEligibleForMonthKey: String = "userEligibleForMonth"

    /** Preference key for last tracked period end timestamp */
    private val lastTrackedPeriodEndKey: String = "lastTrackedPeriodEnd"

    /** Preference key for last tracked month */
    private val lastTrackedMonthKey: String = "lastTrackedMonth"

    /** Preference key for year of last tracked month */
    private val lastTrackedYearKey: String = "lastTrackedYear"

    /** Current tracking period configuration */
    private var currentTrackingPeriod: Pair<Date, Date>? = null

    /** Current locks count for lock conditions */
    private var locksCount: Int = 0

    /**
     * Calculates the current tracking period based on analytics config
     * @return Pair of start and end Date objects for the current period
     */
    private fun calculateCurrentTrackingPeriod(): Pair<Date, Date>? {
        config ?: return null
        val calendar = Calendar.getInstance()
        val trackingPeriod = config?.trackingPeriod ?: return null
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Splits the month into blocks of trackingPeriod days starting at day 1. For example,
        // period 7 on day 17 gives ((16 / 7) * 7) + 1 = 15, so the block is days 15–21.
        // trackingPeriod must be positive, because zero throws ArithmeticException.
        val periodStartDay = ((currentDay - 1) / trackingPeriod) * trackingPeriod + 1
        calendar.set(Calendar.DAY_OF_MONTH, periodStartDay)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startDate = calendar.time
        // With the default lenient Calendar, an end day past the month's length rolls into the
        // next month. For example, period 7 starting on day 29 of a 30-day month ends on day 5 of
        // the following month.
        val periodEndDay = periodStartDay + trackingPeriod - 1
        calendar.set(Calendar.DAY_OF_MONTH, periodEndDay)
        calendar.set(Calendar.DAY_OF_MONTH, periodEndDay)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val endDate = calendar.time
        return Pair(startDate, endDate)
    }

    /**
     * Extracts all valid action names from the analytics configuration
     * @return Set of valid action names
     */
    private fun extractValidActions(): Set<String> {
        config ?: return emptySet()
        val validActions = mutableSetOf<String>()
        config?.criterias?.forEach { criteria -> validActions.addAll(criteria.actions.values) }
        return validActions
    }

    /**
     * Retrieves the performed actions data from shared preferences
     * @return HashMap of performed actions and their counts
     */
    private fun getPerformedActions(): HashMap<String, Int> {
        val json = sharedPreferences.getString(performedActionsKey, null)
        return if (json != null) {
            val type = object : TypeToken<HashMap<String, Int>>() {}.type
            Gson().fromJson<HashMap<String, Int>>(json, type)!!
        } else {
            HashMap()
        }
    }

    /**
     * Checks if a specific criteria is met based on performed actions and lock count
     * @param criteria Criteria object to check against
     * @param performedActions Map of user's performed actions
     * @return Boolean indicating if criteria is met
     */
    private fun isCriteriaMet(criteria: Criteria, performedActions: Map<String, Int>): Boolean {
        var criteriaMatched = 0
        criteria.actions.values.forEach { action ->
            if ((performedActions[action] ?: 0) >= criteria.times) {
                criteriaMatched++
            }
        }

        // A failed lock condition rejects the criterion however many actions matched.
        if (isLockConditionMet(criteria.locksCount).not()) return false

        if (criteriaMatched >= criteria.threshold) {
            AlLog.d("UserTrackerForAnalytics: User Matched Criterias :"+criteriaMatched + "/" +criteria.threshold)
            return true
        }

        return false
    }

    /**
     * Evaluates lock condition against current lock count
     * @param lockCondition String condition (e.g., "<5", ">3")
     * @return Boolean indicating if condition is met
     */
    private fun isLockConditionMet(lockCondition: String): Boolean {
        return if (lockCondition.startsWith("<")) {
            // "<n" means locksCount < n. ">n" means locksCount >= n, which includes n. A
            // non-numeric value or any other prefix never matches.
            val value = lockCondition.substring(1).toIntOrNull() ?: return false
            locksCount < value
        } else if (lockCondition.startsWith(">")) {
            val value = lockCondition.substring(1).toIntOrNull() ?: return false
            locksCount >= value
        } else {
            false
        }
    }

    /**
     * Checks if user has already been tracked for the current month
     * @return Boolean indicating if user is already tracked for current month
     */
    private fun isUserAlreadyTrackedForCurrentMonth(): Boolean {
        // The -1 default never equals a Calendar.MONTH value (0–11). Both month and year are
        // compared; a missing stored year is taken as the current year.
        val lastTrackedMonth = sharedPreferences.getInt(lastTrackedMonthKey, -1)
        val calendar = Calendar.getInstance()
        val currentMonth = calendar.get(Calendar.MONTH)
        val lastTrackedYear = sharedPreferences.getInt(lastTrackedYearKey, calendar.get(Calendar.YEAR))
        return lastTrackedMonth == currentMonth && lastTrackedYear == calendar.get(Calendar.YEAR)
    }

    /**
     * Checks if user is eligible for the current month
     * @return Boolean indicating monthly eligibility
     */
    private fun isUserEligibleForMonth(): Boolean {
        return sharedPreferences.getBoolean(userEligibleForMonthKey, false)
    }

    /**
     * Marks user as eligible for current month and updates tracking state
     */
    private fun markUserEligibleForCurrentMonth() {
        val calendar = Calendar.getInstance()
        val currentMonth = calendar.get(Calendar.MONTH)
        sharedPreferences
            .edit()
            .putBoolean(userEligibleForMonthKey, true)
            .putInt(lastTrackedMonthKey, currentMonth)
            .putInt(lastTrackedYearKey, calendar.get(Calendar.YEAR))
            .apply()
    }

    /**
     * Resets all tracking data for a new month period
     */
    private fun resetForNewMonth() {
        AlLog.d("UserTrackerForAnalytics: Resetting User to track new month")
        sharedPreferences
            .edit()
            .putBoolean(userEligibleForMonthKey, false)
            .putInt(lastTrackedMonthKey, -1)
            .remove(lastTrackedPeriodEndKey)
            .apply()
        savePerformedActions(HashMap())
    }

    /**
     * Checks if user has entered a new tracking period and resets data accordingly
     */
    private fun resetIfNewTrackingPeriod() {
        val currentPeriod = currentTrackingPeriod ?: return
        // The 0L default makes the first computed period count as new, which clears any stored
        // counts.
        val lastTrackedPeriodEnd = sharedPreferences.getLong(lastTrackedPeriodEndKey, 0L)
        val currentPeriodEnd = currentPeriod.second.time
        if (currentPeriodEnd > lastTrackedPeriodEnd) {
            sharedPreferences.edit().putLong(lastTrackedPeriodEndKey, currentPeriodEnd).apply()
            savePerformedActions(HashMap())
        }
    }

    /**
     * Resets tracking data if new tracking period or month has begun
     */
    private fun resetTrackingIfNeeded() {
        // While the user is not eligible, counts restart every tracking period. Once eligible,
        // nothing resets until the month changes, and that reset also clears eligibility.
        if (!isUserEligibleForMonth()) {
            resetIfNewTrackingPeriod()
        } else if (!isUserAlreadyTrackedForCurrentMonth()) {
            resetForNewMonth()
        }
    }

    /**
     * Saves performed actions data to shared preferences
     * @param performedActions HashMap of actions and their counts to save
     */
    private fun savePerformedActions(performedActions: HashMap<String, Int>) {
        val json = Gson().toJson(performedActions)
        sharedPreferences.edit().putString(performedActionsKey, json).apply()
        AlLog.d("UserTrackerForAnalytics: Saved User Actions : $json")
    }

    /**
     * Fetches analytics configuration from remote config
     * @param onConfigFetched Callback function with nullable AnalyticsConfig
     */
    fun fetchRemoteConfig(onConfigFetched: (AnalyticsConfig?) -> Unit) {
        RemoteConfigUtility.fetchRemoteConfig(true) { config ->
            this.config = config?.analytics
            // Must run after config is assigned, because the period is computed from it. The reset
            // check must run after this, because it reads currentTrackingPeriod.
            currentTrackingPeriod = calculateCurrentTrackingPeriod()
            resetTrackingIfNeeded()
            onConfigFetched(this.config)
        }
    }

    /**
     * Checks if user is eligible for analytics based on criteria and locks count
     * @param locksCount Current number of locks for the user
     * @return UserEligibility data class indicating eligibility status
     */
    fun isUserEligibleForAnalytics(locksCount: Int): UserEligibility {
        var eligibility = UserEligibility()

        // Without config the result is the default false/false.
        if (config == null) return eligibility
        this.locksCount = locksCount
        AlLog.d("UserTrackerForAnalytics: Checking for User's Criteria with locksCount: " +locksCount)
        val today: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // can initialize analytics
        if (config!!.canInitialiseAnalytics == false || today >= config!!.analyticsTurnOffDate) {
            return eligibility
        }

        // A user already eligible, or already marked for this month, gets (true, false): still
        // eligible, but the eligibility event is not tracked again.
        if (isUserEligibleForMonth().not() && isUserAlreadyTrackedForCurrentMonth().not()) {
            val performedActions = getPerformedActions()
            var matchedCriteria = 0
            config!!.criterias.forEach { criteria ->

                if (isCriteriaMet(criteria, performedActions)) {
                    matchedCriteria++
                }

            }
            if (matchedCriteria >= config!!.criteriasRequiredForTracking) {
                // Marking before returning (true, true) makes later calls this month return (true,
                // false), so the event is sent at most once per month.
                markUserEligibleForCurrentMonth()
                eligibility = UserEligibility(true, true)
            }
        } else {
            return UserEligibility(true, false)
        }
        return eligibility
    }

    /**
     * Tracks analytics event for user eligibility with performed actions
     */
    fun trackAnalyticsEventForUserEligibility() {
        val name = context.getString(R.string.action_tracker)
        val type = context.getString(R.string.category_user_eligibility)

        // Copies every stored action count into the event extras as an int.
        fun eventExtrasCallback(bundle: Bundle): Bundle {
            val performedActions = getPerformedActions()
            for ((key, value) in performedActions) {
                bundle.putInt(key, value)
            }
            return bundle
        }

        MainApp.getAnalyticsInstance().trackEvent(type, name, 1, ::eventExtrasCallback, null)
    }

    /**
     * Tracks a user action if analytics tracking is enabled and conditions are met
     * @param action String identifier of the action to track
     */
    fun trackUserAction(action: String) {
        if (config == null) return

        if (config!!.analyticsTrackingEnabled.not()) return
        resetTrackingIfNeeded()
        // Counting stops once the user is eligible for the month.
        if (isUserEligibleForMonth()) return

        val validActions = extractValidActions()
        // Actions that appear in no criterion are ignored.
        if (validActions.contains(action)) {
            val performedActions = getPerformedActions()
            performedActions[action] = (performedActions[action] ?: 0) + 1
            savePerformedActions(performedActions)
        }
    }
}
