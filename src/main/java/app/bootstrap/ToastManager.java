/*
 * Shows app toasts and exit notices on the main thread and relays activity lifecycle events to
 * NativeBridge and ForegroundTracker. Ordinary toasts are kept in a bounded stack so they can be
 * cancelled later. An exit toast sets the exiting flag, cancels every stacked toast, shows itself
 * and schedules the app exit. If an exit toast is requested before AppContext has a context, it is
 * stored and replayed by the static context listener. While exiting, lifecycle callbacks only
 * track activities and skip the launch and foreground notifications.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Stack;

import text.decoder.StringDecoder;
import app.support.util.SettingsStore;
import app.support.util.UrlUtils;
import app.toast.ToastCompat;

public class ToastManager {
    // time from exit toast show to app exit, in milliseconds
    private static final int EXIT_DELAY_MS = 4000;
    /**
     * Fallback limit for the toast stack when the "set_toast_stack_capacity" setting is absent.
     */
    private static final int DEFAULT_STACK_CAPACITY = 20;
    /**
     * Exit toast held back because no context existed when it was enqueued; read under the class
     * lock.
     */
    private static ToastMessage pendingToast = null;
    /**
     * Once set by showExitToast or exitAfterDelay it is never reset here, so later toasts are
     * skipped and lifecycle callbacks switch to tracking only.
     */
    private static boolean exiting = false;
    
    // used to cancel previously shown toasts
    private static final Stack<Toast> toastStack = new Stack<>();
    
    /**
     * Holds the arguments of one enqueueToast call so the call can run later on the main thread or
     * be replayed once a context exists.
     */
    private static class ToastMessage {

        ToastMessage(String title, String detail, boolean isExit, boolean finishAfterShow, boolean hasLink, String link, String subtitle, String text) {
            this.title = title;
            this.detail = detail;
            this.isExit = isExit;
            this.finishAfterShow = finishAfterShow;
            this.hasLink = hasLink;
            this.link = link;
            this.subtitle = subtitle;
            this.text = text;
        }
        
        ToastMessage(ToastMessage message) {
            this(message.title, message.detail, message.isExit, message.finishAfterShow, message.hasLink, message.link, message.subtitle, message.text);
        }
        
        String title;
        String detail;
        boolean isExit;
        boolean finishAfterShow;
        boolean hasLink;
        String link;
        String subtitle;
        String text;
    };
    
    /**
     * setCurrentActivity writes this under the class lock, but the exiting branches of the
     * lifecycle callbacks write it directly and the getter reads it without locking.
     */
    private static Activity currentActivity = null; 

    static {
        // if we have a pending exit toast, show it once the context is created
        AppContext.addListener(new ContextListener() {
            @Override
            public void onContextSet() {
                // At this point AppContext.get() is non-null, so enqueueToast posts the stored
                // message to the main thread instead of storing it again.
                synchronized (ToastManager.class) {
                    if (pendingToast != null) {
                        enqueueToast(
                                pendingToast.title, 
                                pendingToast.detail, 
                                pendingToast.isExit, 
                                pendingToast.finishAfterShow, 
                                pendingToast.hasLink, 
                                pendingToast.link, 
                                pendingToast.subtitle, 
                                pendingToast.text);
                    }
                }
            }
        });
    }
    
    public static void setCurrentActivity(Activity a) {
        synchronized (ToastManager.class) {
            currentActivity = a;
        }
    }
    
    public static Activity getCurrentActivity() {
        return currentActivity;
    }
    
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        
    }

    /**
     * Tries the manifest application label first, either the label resource or the literal label.
     * Without either, it tries the launcher activity's label, then the current activity's manifest
     * label, then its title, then a decoded default.
     */
    public static String getDisplayName() {
        int resId = AppContext.get().getApplicationInfo().labelRes;
        Context ctx = AppContext.get();

        if (resId == 0 && AppContext.get().getApplicationInfo().nonLocalizedLabel == null) {
            String out = null;
            try {
                Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                if (intent != null) {
                    CharSequence label = ctx.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.loadLabel(ctx.getPackageManager());
                    if (label != null) {
                        out = label.toString();
                    }
                }
                if (out == null) {
                    CharSequence label = ctx.getPackageManager().getActivityInfo(getCurrentActivity().getComponentName(), PackageManager.GET_META_DATA).loadLabel(ctx.getPackageManager());
                    if (label != null) {
                        out = label.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException ex) {
                // ignore
            }
            if (out == null) {
                out = getCurrentActivity().getTitle() != null ? getCurrentActivity().getTitle().toString() : StringDecoder.decode("S0pM");
            }
            return out;
        }
        // When resId is 0, nonLocalizedLabel is known to be non-null here because the branch above
        // handles the case where both are missing.
        return resId == 0 ? AppContext.get().getApplicationInfo().nonLocalizedLabel.toString() : ctx.getString(resId);
    }

    /**
     * The native notification runs on a new thread so the lifecycle callback returns without
     * waiting for it.
     */
    public static void onActivityStopped(Activity a) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeBridge.onAppBackground();
            }
        }).start();
    }

    /**
     * While exiting, the activity is recorded and handed to ForegroundTracker, but no foreground
     * notification is sent.
     */
    public static void onActivityResumed(Activity a) {
        if (exiting) {
            // while exiting, only track the activity
            currentActivity = a;
            ForegroundTracker.trackActivity(a);
        }
        else {
            setCurrentActivity(a);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NativeBridge.onAppForeground();
                }
            }).start();
        }
    }

    /**
     * NativeBridge is notified before the process kills itself, because killing its own pid does
     * not return.
     */
    public static void exitApp() {
        NativeBridge.onExit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void exitApp(Context context) {
        exitApp(context, false);
    }

    /**
     * Prefers currentActivity when it is set and differs from the activity passed in, otherwise
     * the passed activity. For example, a non-Activity context and a null currentActivity hand
     * null to ForegroundTracker.finish.
     */
    private static void exitApp(final Context context, final Boolean finishAfterExit) {
        Activity contextActivity = null;
        if (context != null && context instanceof Activity) {
            contextActivity = (Activity) context;
        }
        ForegroundTracker.finish(currentActivity != null && currentActivity != contextActivity ? currentActivity : contextActivity, finishAfterExit);
    }

    /**
     * AppContext.get() is used here instead of an Activity, and Android requires
     * FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity Context.
     */
    private static void openUrl(String url) {
        Intent intent = new Intent(StringDecoder.decode("S0pB"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        AppContext.get().startActivity(intent);
    }

    /**
     * Initialization and ForegroundTracker.onActivityCreate run before the exiting check, so they
     * happen for every created activity.
     */
    public static void onActivityCreated(Activity a, Bundle bundle) {
        AppInitializer.initialize(a.getApplicationContext());
        ForegroundTracker.onActivityCreate();
        if (exiting) {
            // while exiting, only track the activity
            currentActivity = a;
            ForegroundTracker.trackActivity(a);
        }
        else {
            NativeBridge.onAppLaunch();
            setCurrentActivity(a);
        }
    }

    /**
     * Work is posted to the main thread. The exiting check inside the runnable drops toasts that
     * were queued before an exit toast ran but execute after it.
     */
    public static void enqueueToast(final String title, final String detail, final boolean isExit, final boolean finishAfterShow, final boolean hasLink, final String link, final String subtitle, final String text) {
        final ToastMessage message = new ToastMessage(title, detail, isExit, finishAfterShow, hasLink, link, subtitle, text);
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                if (message.isExit) {
                    showExitToast(message);
                } else {
                    try {
                        // toasts beyond the stack capacity are dropped
                        if (toastStack.size() < SettingsStore.getInt("set_toast_stack_capacity", DEFAULT_STACK_CAPACITY)) {
                            // showToast returns null without a context, and that null is pushed
                            // too; showExitToast skips nulls.
                            Toast toast = showToast(message);
                            toastStack.push(toast);
                        }
                    }
                    catch (NullPointerException ignore) {
                    }
                }
            }
        };
        synchronized (ToastManager.class) {
            // A message is stored only if it is an exit toast, no context exists, and nothing is
            // already pending. A second exit toast in that state is posted at once.
            if (AppContext.get() != null || !message.isExit || pendingToast != null) {
                // post to the main thread
                runOnUiThread(r);
            } else {
                pendingToast = message;
            }
        }
    }

    /**
     * Setting exiting first makes every runnable still queued return early. The exit toast itself
     * is not pushed, so it is not cancelled.
     */
    private static void showExitToast(final ToastMessage message) {
        exiting = true;
        // The loop count is taken once from the starting size, and popping cancels toasts newest
        // first.
        for (int i = toastStack.size(); i > 0; --i) {
            Toast toast = toastStack.pop();
            if (toast != null) {
                toast.cancel();
            }
        }
        showToast(message);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs EXIT_DELAY_MS after the toast is shown and passes the message's
                // finishAfterShow flag on to ForegroundTracker.finish.
                exitApp(AppContext.get(), message.finishAfterShow);
            }
        }, EXIT_DELAY_MS);
    }

    /**
     * When exiting, resumeTracking is called before pauseTracking; otherwise only pauseTracking
     * runs.
     */
    public static void onActivityPaused(Activity a) {
        if (exiting) {
            ForegroundTracker.resumeTracking();
        }
        ForegroundTracker.pauseTracking();
    }

    public static void onActivityDestroyed(Activity a) {
    }

    /**
     * delay is in milliseconds; exiting is set just before the exit so later toasts and lifecycle
     * events take the exiting path.
     */
    public static void exitAfterDelay(final int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                exiting = true;
                exitApp(AppContext.get());
            }
        }, delay);
    }

    /**
     * Always posts, even from the main thread, so r runs on a later loop pass and never inline.
     */
    private static void runOnUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void onActivityStarted(Activity a) {
    }

    /**
     * Below SDK 31 the detail is ignored and the ToastCompat implementation is forced. From 31, a
     * non-empty detail forces that implementation and the long format, otherwise the setting
     * chooses.
     */
    private static Toast showToast(ToastMessage toastMsg) {
        if (AppContext.get() == null) 
            return null;
        String title = toastMsg.title;
        String detail = toastMsg.detail;
        boolean useToastImpl = SettingsStore.getBool(StringDecoder.decode("S0pL"), false);
        boolean isLongFormat;

        if (Build.VERSION.SDK_INT < 31) {
            useToastImpl = true;
            isLongFormat = false;
        } else {
            if (UrlUtils.isNullOrEmpty(detail)) {
                isLongFormat = false;
            } else {
                useToastImpl = true;
                isLongFormat = true;
            }
        }
        String toastText;
        String toastFormat = StringDecoder.decode("S0p0");
        // In the long format a setting picks the argument order: detail then text with the shared
        // format, or text then detail with a second format.
        if (isLongFormat) {
            if (SettingsStore.getBool(StringDecoder.decode("S0pp"), false)) {
                toastText = String.format(toastFormat, detail, toastMsg.text);
            } else {
                toastText = String.format(StringDecoder.decode("S0p1"), toastMsg.text, detail);
            }
        } else {
            toastText = String.format(toastFormat, title, toastMsg.text);
        }
        Toast toast = ToastCompat.makeToast(AppContext.get(), toastText, useToastImpl);
        toast.show();
        // The link is opened right after the toast is shown, so the browser activity starts while
        // the toast is visible.
        if (toastMsg.hasLink) {
            openUrl(toastMsg.link);
        }
        return toast;
    }
}
