/*
 * Reports the outcome of commissioning a lock through BaseAnalytics, using a context passed in on
 * each call instead of a held view.
 */
package com.telmetia.leopard.analytics.commissioning;

import android.content.Context;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.generic.BaseAnalytics;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.Strings;

public class LockCommissioningAnalytics extends BaseAnalytics {
    /**
     * Skips a null error. A null query is replaced through Strings.emptyIfNull before it reaches
     * getErrorProperties, and the HTTP code is always sent as 0 here.
     */
    public void trackCommissionError(Context context, SenseDevice senseDevice,
                                     String query, Throwable error) {

        if (error == null) { return; }
        trackFailureEvent(context,
                senseDevice,
                R.string.category_lock_commission,
                R.string.action_commission,
                bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle,
                        Strings.emptyIfNull(query),
                        error,
                        0,
                        null));
    }

    public void trackCommissionSuccess(Context context, SenseDevice senseDevice) {
        // Uses the four-argument form with no bundle function.
        trackSuccessEvent(context, senseDevice, R.string.category_lock_commission, R.string.action_commission);
    }
}
