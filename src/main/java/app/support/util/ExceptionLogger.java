package app.support.util;

import timber.log.Timber;

/**
 * Logs the exceptions that AppUtils catches and goes on.
 */
public class ExceptionLogger {

    public static void printException(Exception exception, boolean report) {
        Timber.e(exception, "caught (report=%b)", report);
    }
}
