/*
 * Reports a caught exception to analytics as an error event named after the exception's simple
 * class name, such as IOException, or "Unknown exception" for null, along with the message, the
 * debug-error domain string and error properties built from the issue and the exception.
 */
package com.telmetia.leopard.utilities;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;

public final class ExceptionHandlerUtility {
    public static void logException(Exception exception, String msg, String issue,
            String lockId, Object extra) {
        final String eventName =
                exception != null ? exception.getClass().getSimpleName() : "Unknown exception";
        MainApp.getAnalyticsInstance()
                .trackOtherError(eventName,
                        msg,
                        0L,
                        MainApp.getInstance().getString(R.string.domain_debug_error),
                        properties -> MainApp.getAnalyticsInstance().getErrorProperties(properties, issue, exception, 0, null),
                        extra);
    }
}
