package app.bootstrap;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context once the first activity is created. Until then get() returns
 * null, and listeners added before that are told when it is set.
 */
public class AppContext {

    private static Context context = null;
    private static final List<ContextListener> listeners = new ArrayList<>();

    public static Context get() {
        return context;
    }

    /**
     * Keeps the first context only; listeners are told once, in the order they were added.
     */
    static void set(Context appContext) {
        List<ContextListener> toNotify;
        synchronized (AppContext.class) {
            if (context != null || appContext == null) {
                return;
            }
            context = appContext;
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ContextListener listener : toNotify) {
            listener.onContextSet();
        }
    }

    public static void addListener(ContextListener listener) {
        synchronized (AppContext.class) {
            if (context == null) {
                listeners.add(listener);
                return;
            }
        }
        listener.onContextSet();
    }
}
