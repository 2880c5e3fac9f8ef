package app.lifecycle.hooks;

import android.app.Activity;
import android.os.Bundle;

import app.bootstrap.ToastManager;

/**
 * The lifecycle hooks of the signed-out shell and the update prompt: ToastManager's activity
 * callbacks under the names those screens call.
 */
public class ActivityHooks {

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        ToastManager.onActivityCreated(activity, savedInstanceState);
    }

    public static void onResume(Activity activity) {
        ToastManager.onActivityResumed(activity);
    }

    public static void onPause(Activity activity) {
        ToastManager.onActivityPaused(activity);
    }

    public static void onDestroy(Activity activity) {
        ToastManager.onActivityDestroyed(activity);
    }
}
