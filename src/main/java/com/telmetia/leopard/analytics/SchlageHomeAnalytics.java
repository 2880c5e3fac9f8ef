/*
 * Declares the analytics operations the app uses, returned through MainApp.getAnalyticsInstance.
 * Calls record plain events, success and failure events, and BLE, server, app and other errors,
 * each tagged with a screen or category name, a numeric source id and a function that can add
 * entries to the event Bundle. It also tracks screen names for fragments and activities and
 * supplies an OkHttp interceptor for server errors.
 */
package com.telmetia.leopard.analytics;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telmetia.leopard.utilities.Text;

import io.reactivex.functions.Function;

import okhttp3.Interceptor;

public interface SchlageHomeAnalytics {
    /**
     * Returns an OkHttp Interceptor for a client's chain; its source id is an int, while the
     * tracking methods take a long.
     */
    Interceptor interceptServerErrorAndLogAnalytics(int fragmentSourceResIdName);

    /**
     * bundleExtension receives the event Bundle and returns the Bundle to send, letting callers
     * add fields.
     */
    void trackBleError(String screenName, String errorName, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension, Object errorObject);

    void trackServerError(String screenName, String errorName, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension, Object errorObject);

    /**
     * Builds a Bundle of error properties from a starting Bundle, the error, its numeric code and
     * a response body string.
     */
    Bundle getErrorProperties(Bundle chain, String errorName, Throwable errorObject, int errorCode, String bodyString);

    void trackAnalyticEventSource(String serviceProviderScreen, String analyticEvent, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension);

    void trackEvent(String serviceProviderScreen, String analyticEvent, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension, Object errorObject);

    /**
     * The String form and the Text form below take the same arguments in the same order.
     */
    void trackEvent(String category, String serviceProviderScreen, String label, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension, Object errorObject);

    void trackEvent(Text category, Text serviceProviderScreen, Text label, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension, Object errorObject);

    void trackAppError(Text category, Text serviceProviderScreen, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension, Object errorObject);

    void trackAppError(String category, String serviceProviderScreen, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension, Object errorObject);

    void trackFailureEvent(String category, String serviceProviderScreen, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension, Object errorObject);

    void trackSuccessEvent(String category, String serviceProviderScreen, long fragmentSourceResIdName, Function<Bundle, Bundle> bundleExtension, Object errorObject);

    /**
     * The fourth parameter is a String and the fifth is the Bundle function, so match arguments by
     * type rather than by the parameter names.
     */
    void trackOtherError(String errorName, String serviceProviderScreen, long fragmentSourceResIdName, String bundleExtension, Function<Bundle, Bundle> errorObject, Object extension);

    /**
     * Has separate overloads for a Fragment and for an Activity.
     */
    void trackScreenName(Fragment screenName);

    void trackScreenName(Activity screenName);
}
