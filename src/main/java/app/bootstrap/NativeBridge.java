package app.bootstrap;

import timber.log.Timber;

/**
 * Stand-in for the native side of the app's bootstrap layer, whose library is not part of this
 * project. It receives the lifecycle events ToastManager reports and the passphrase answers of
 * AppUtils, keeps the last state and logs it; nothing else acts on them.
 */
public class NativeBridge {

    private static volatile boolean launched = false;
    private static volatile boolean inForeground = false;

    public static void onAppLaunch() {
        launched = true;
        Timber.d("app launch");
    }

    public static void onAppForeground() {
        inForeground = true;
        Timber.d("app foreground");
    }

    public static void onAppBackground() {
        inForeground = false;
        Timber.d("app background");
    }

    public static void onExit() {
        launched = false;
        inForeground = false;
        Timber.d("app exit");
    }

    public static void deliverPassphrase(boolean entered, String passphrase, long userData) {
        Timber.d("passphrase for request %d %s", userData, entered ? "entered" : "refused");
    }
}
