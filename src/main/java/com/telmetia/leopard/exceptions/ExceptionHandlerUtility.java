package com.telmetia.leopard.exceptions;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;

public final class ExceptionHandlerUtility {

    //region Constructor
    private ExceptionHandlerUtility() {}
    //endregion

    //region Public Methods
    /**
     * This method logs an exception to analytics
     *
     * @param exceptionToBeLogged The actual message or exception
     * @param userMessage         User-friendly message
     * @param extraInfo           Any additional info supplied when logging the error
     */
    public static void logException(final Exception exceptionToBeLogged,
                                    final String userMessage,
                                    final String extraInfo,
                                    Object tag) {
        // A null exception is reported under the name "Unknown exception". The error properties
        // are built from the bundle passed back in, using the same extraInfo and exception. The
        // tag is passed through unchanged.
        MainApp.getAnalyticsInstance()
            .trackOtherError(
                (exceptionToBeLogged != null) ? exceptionToBeLogged.getClass().getSimpleName() : "Unknown exception",
                userMessage, 0L,
                MainApp.getInstance().getString(R.string.domain_debug_error),
                messageBundle -> MainApp.getAnalyticsInstance()
                    .getErrorProperties(messageBundle, extraInfo, exceptionToBeLogged, 0, null),
            tag);
    }
    //endregion
}
