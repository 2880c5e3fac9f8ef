package app.bootstrap;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that come up while the app is exiting, and whether the app is in the
 * foreground, so that an exit can finish every activity still open.
 */
public class ForegroundTracker {

    private static final List<WeakReference<Activity>> trackedActivities = new ArrayList<>();
    private static boolean inForeground = false;

    /**
     * Drops the references whose activity is gone.
     */
    public static synchronized void onActivityCreate() {
        trackedActivities.removeIf(reference -> reference.get() == null);
    }

    public static synchronized void trackActivity(Activity activity) {
        if (activity != null) {
            trackedActivities.add(new WeakReference<>(activity));
        }
    }

    public static synchronized void pauseTracking() {
        inForeground = false;
    }

    public static synchronized void resumeTracking() {
        inForeground = true;
    }

    /**
     * Finishes the given activity and every tracked one. With finishAfterExit the process ends
     * afterwards as well.
     */
    public static void finish(Activity activity, Boolean finishAfterExit) {
        List<WeakReference<Activity>> toFinish;
        synchronized (ForegroundTracker.class) {
            toFinish = new ArrayList<>(trackedActivities);
            trackedActivities.clear();
        }
        if (activity != null) {
            activity.finishAffinity();
        }
        for (WeakReference<Activity> reference : toFinish) {
            Activity tracked = reference.get();
            if (tracked != null && !tracked.isFinishing()) {
                tracked.finish();
            }
        }
        if (Boolean.TRUE.equals(finishAfterExit)) {
            ToastManager.exitApp();
        }
    }
}
