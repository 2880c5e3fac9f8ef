package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates an EventTrackerBuilder for a configuration through its constructor.
 */
public class ItemFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static Object createItem(Object arg0) {
        try {
            Constructor target = cachedConstructor;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("app.analytics.tracking.EventTrackerBuilder");
                    target = cachedClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("app.analytics.config.AnalyticsConfig2")});
                    target.setAccessible(true);
                    cachedConstructor = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return target.newInstance(new Object[]{arg0});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
