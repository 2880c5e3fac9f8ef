/*
 * Writes analytics events to the debug log through Timber rather than to a remote service, and
 * formats the event name and property map the same way the App Center tracker does. The
 * resource-id, success and failure methods all route into the string event method, which does
 * nothing while no Timber tree is planted. Instances come only from instance().
 */
package com.telmetia.analytics

import android.content.Context
import app.analytics.tracking.EventTracker as AnalyticsEventTracker
import android.util.Pair
import androidx.annotation.StringRes
import com.telmetia.leopard.R
import timber.log.Timber

internal class LoggingAnalyticsEventTracker private constructor(val context: Context) : AnalyticsEventTracker {

    override fun event(category: String, action: String, vararg args: Pair<String, out Any>) {
            // With no planted trees the log call would reach no output, so building the map and
            // the message string is skipped.
            if (Timber.forest().isEmpty()) {
                return
            }

            val properties = HashMap<String, String>()
            args.forEach {
                properties[it.first] = "${it.second}"
            }

            Timber.d("Debug AlAnalytics :: $category${context.getString(R.string.delimiter)}$action properties: $properties")
    }

    override fun event(@StringRes category: Int, @StringRes action: Int, vararg args: Pair<String, out Any>) {
        event(context.getString(category), context.getString(action), *args)
    }

    override fun successEvent(category: String, action: String, vararg args: Pair<String, out Any>) {
        // Success and failure variants resolve their flag strings before event() checks for trees,
        // so this resource lookup happens even when nothing gets logged.
        val successArg = Pair.create(context.getString(R.string.property_successful), context.getString(R.string.property_successful_true))
        event(category, action, successArg, *args)
    }

    override fun successEvent(category: Int, action: Int, vararg args: Pair<String, out Any>) {
        val successArg = Pair.create(context.getString(R.string.property_successful), context.getString(R.string.property_successful_true))
        event(category, action, successArg, *args)
    }

    override fun failureEvent(category: String, action: String, vararg args: Pair<String, out Any>) {
        val successArg = Pair.create(context.getString(R.string.property_successful), context.getString(R.string.property_successful_false))
        event(category, action, successArg, *args)
    }

    override fun failureEvent(category: Int, action: Int, vararg args: Pair<String, out Any>) {
        val successArg = Pair.create(context.getString(R.string.property_successful), context.getString(R.string.property_successful_false))
        event(category, action, successArg, *args)
    }

    override fun screenName(screenName: String) {
        // Needs the same early exit as event(), because screenName does not route through it.
        if (Timber.forest().isEmpty())
            return

        Timber.d("Debug AlAnalytics :: " + context.getString(R.string.category_screen) + ' ' + screenName)
    }

    companion object {

        /**
         * Each call creates a new instance; nothing is cached.
         */
        fun instance(context: Context): LoggingAnalyticsEventTracker {
            return LoggingAnalyticsEventTracker(context)
        }
    }
}
