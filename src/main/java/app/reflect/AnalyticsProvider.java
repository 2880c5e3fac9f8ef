/*
 * Obtains a SchlageHomeAnalytics in two ways. getAnalytics calls provideAnalytics(Context) on the
 * AppModule_ProvideAnalyticsFactory class, with that Class object as receiver.
 * invokeProvideAnalytics calls AppModule.provideAnalytics on a module instance that the caller
 * supplies. Each path resolves its Method once and keeps it in its own static field, so the two
 * caches fill independently. Both paths surface failures as the original throwable without
 * declaring it.
 */
package app.reflect;

import com.telmetia.leopard.analytics.SchlageHomeAnalytics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AnalyticsProvider {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * context is typed Object. It is checked against android.content.Context only when
     * Method.invoke runs.
     */
    public static SchlageHomeAnalytics getAnalytics(Object context)  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?> paramClass1 = FunctionDelegateComparator.classForName("android.content.Context");
                    Class<?>[] paramClasses = new Class<?>[]{paramClass1};
                    Class<?> rt = FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.SchlageHomeAnalytics");
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule_ProvideAnalyticsFactory");
                    m = ReflectUtil.findMethod(c, "provideAnalytics", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] nonNullArgs = new Object[]{context};
                // Passing c as the receiver works only if the factory's provideAnalytics is
                // static, because invoke ignores the receiver just in that case.
                return (SchlageHomeAnalytics)m.invoke(c, nonNullArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Kept apart from cachedMethod because it belongs to AppModule, not to the factory class. It
     * stays null until the first successful lookup.
     */
    private static Method moduleMethod;

    /**
     * Calls AppModule.provideAnalytics(Context) on the given module instance; the Method is looked up once.
     */
    public static SchlageHomeAnalytics invokeProvideAnalytics(Object module, Object context) {
        try {
            Method m = moduleMethod;
            if (m == null) {
                try {
                    // All three class names are resolved inline here. If any is missing, the call
                    // ends in the NoClassDefFoundError below and moduleMethod stays unset.
                    m = ReflectUtil.findMethod(FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule"), "provideAnalytics",
                            new Class<?>[]{FunctionDelegateComparator.classForName("android.content.Context")}, FunctionDelegateComparator.classForName("com.telmetia.leopard.analytics.SchlageHomeAnalytics"));
                    m.setAccessible(true);
                    moduleMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // module is the receiver for the call. context is sent as the single varargs
                // argument, matching the one Context parameter.
                return (SchlageHomeAnalytics) m.invoke(module, context);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
