/*
 * Sends analytics events to App Center. Construction starts the SDK with Analytics, plus Crashes
 * when asked, and turns Analytics on; after that every event method ends in Analytics.trackEvent.
 * Resource-id overloads resolve their strings and fall through to the string versions. Success and
 * failure variants put a success-flag property ahead of the caller's arguments.
 */
package com.telmetia.analytics

import android.app.Application
import android.content.Context
import app.analytics.tracking.EventTracker as AnalyticsEventTracker
import android.util.Pair
import androidx.annotation.StringRes
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.telmetia.leopard.R

internal class AppCenterAnalyticsEventTracker(application: Application, appSecretKey: String, trackCrashes: Boolean,
                                              val context: Context = application.applicationContext) : AnalyticsEventTracker {

    init {
        if (trackCrashes) {
            AppCenter.start(application, appSecretKey, Analytics::class.java, Crashes::class.java)
        } else {
            AppCenter.start(application, appSecretKey, Analytics::class.java)
        }

        Analytics.setEnabled(true)
    }

    override fun event(category: String, action: String, vararg args: Pair<String, out Any>) {
        // The event name is the category, then the delimiter resource, then the action, so
        // category Login and action Tap give Login + delimiter + Tap.
        val eventName = category + context.getString(R.string.delimiter) + action
        val properties = HashMap<String, String>()
        // Values become strings through a template, so Pair("count", 3) is stored as "3". If a key
        // repeats, the map keeps the last value.
        args.forEach { properties[it.first] = "${it.second}" }

        Analytics.trackEvent(eventName, properties)
    }

    override fun event(@StringRes category: Int, @StringRes action: Int, vararg args: Pair<String, out Any>) {
        event(context.getString(category), context.getString(action), *args)
    }

    override fun successEvent(category: String, action: String, vararg args: Pair<String, out Any>) {
        // The flag comes first in the arguments, so a caller argument with the same key overwrites
        // it in the map.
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
        // Screen views send no properties. The event name is the screen category text, a space,
        // then the screen name.
        Analytics.trackEvent(context.getString(R.string.category_screen) + ' ' + screenName)
    }

    companion object {

        @JvmOverloads
        fun instance(application: Application, appSecretKey: String, trackCrashes: Boolean = true): AppCenterAnalyticsEventTracker {
            return AppCenterAnalyticsEventTracker(application, appSecretKey, trackCrashes)
        }
    }

}
